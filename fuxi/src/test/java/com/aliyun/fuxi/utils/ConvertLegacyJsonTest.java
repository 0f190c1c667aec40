/*
 * Feeds legacy job JSON, either the example file or strings built by job and task, to
 * ConvertLegacyJson. It decodes the Base64 DagPlan under amParam in the result and checks names,
 * vertices, resources, vertex managers and edges. The settings and payload helpers turn
 * configurations into ordered maps, so assertions that compare their toString also check pair
 * order. assertRejected checks the exact exception class thrown for bad edgeProperties entries.
 */
package com.aliyun.fuxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aliyun.fuxi.dag.api.RecursiveBuilder;
import com.aliyun.fuxi.dag.api.records.DagProtos;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;

import org.junit.Test;

import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConvertLegacyJsonTest {
    @Test
    public void convertsTheExampleJobIntoItsDag() throws Exception {
        // The example path is relative, so it resolves against the directory the test runs in.
        DagProtos.DagPlan plan = planOf(ConvertLegacyJson.convert("example/legacy_job.json"));

        assertEquals("word_count", plan.getName());
        assertEquals("alice", plan.getUser());
        // settings keeps the pairs in proto order, so this string comparison fails if the order
        // changes.
        assertEquals("{fuxi.am.dag.priority=1}", settings(plan.getDagConf()).toString());

        DagProtos.VertexPlan map = vertex(plan, "Map");
        assertFalse(map.getIsControlVertex());
        assertEquals("Map", map.getProcessor().getClassName());
        assertEquals(4, map.getParallelism());
        assertEquals("{fuxi.am.vertex.max.taskattempt.concurrency.per-node=2, fuxi.am.task.max.failed.attempts=3, "
                + "fuxi.am.vertex.language=java}", settings(map.getConf()).toString());
        // Map sets neither recursive flag, so it gets no vertex manager.
        assertFalse(map.hasVertexManagerPlugin());

        DagProtos.ResourceProto resource = vertex(plan, "Reduce").getResource();
        assertEquals(2048, resource.getMemory());
        assertEquals(200, resource.getCpu());
        // Memory and CPU go to their own fields, which leaves SSD as the only customized amount,
        // hence a count of 1.
        assertEquals("SSD", resource.getCustomizedDescription(0).getName());
        assertEquals(10, resource.getCustomizedDescription(0).getAmount());
        assertEquals(1, resource.getCustomizedDescriptionCount());
        assertEquals(Arrays.asList(0, 1), resource.getResourceExtraDesc(0).getValuesList());
        assertEquals("rack", resource.getPreferredLabelKey());
        assertEquals(Arrays.asList("r1", "r2"), resource.getPreferredLabelValuesList());
        DagProtos.EntityDescriptorProto manager = vertex(plan, "Reduce").getVertexManagerPlugin();
        assertEquals(RecursiveBuilder.VERTEX_MANAGER_CLASS, manager.getClassName());
        // The ratio pair comes before the flag because RecursiveBuilder appends the flag to its
        // copy of the configuration that already holds the ratio.
        assertEquals("{fuxi.recursive-shuffle-aggregation-datasize-ratio=1.0, "
                + "fuxi.recursive-intermediate-vertex-manager=false}", payload(manager.getUserPayload()).toString());

        DagProtos.VertexPlan report = vertex(plan, "Report");
        assertTrue(report.getIsControlVertex());
        assertFalse(report.hasProcessor());

        // The two Map pipes make one edge; Reduce:Report comes from edgeProperties alone.
        assertEquals(2, plan.getEdgesCount());
        DagProtos.EdgePlan shuffle = plan.getEdges(0);
        assertEquals("Map>Reduce SCATTER_GATHER PERSISTED SEQUENTIAL", describe(shuffle));
        assertEquals("{AccessPoint=words,counts, Mode=AllToAll,AllToAll, CarrierMode=File,Memory}",
                payload(shuffle.getInputDescriptor().getUserPayload()).toString());
        assertEquals("{AccessPoint=words_in,counts_in, Mode=AllToAll,AllToAll, CarrierMode=File,Memory}",
                payload(shuffle.getOutputDescriptor().getUserPayload()).toString());
        // Descriptor class names end in an index: _0 on this edge and _2 on the edge below.
        assertEquals("inputToDst_0", shuffle.getInputDescriptor().getClassName());
        assertEquals("outFromSrc_0", shuffle.getOutputDescriptor().getClassName());

        DagProtos.EdgePlan custom = plan.getEdges(1);
        assertEquals("Reduce>Report CUSTOM PERSISTED CONCURRENT", describe(custom));
        // A CUSTOM edge that comes from edgeProperties alone gets this manager and an input
        // descriptor with no payload.
        assertEquals("com.aliyun.fuxi.dag.app.dag.impl.SilentEdgeManager", custom.getEdgeManager().getClassName());
        assertFalse(custom.getInputDescriptor().hasUserPayload());
        assertEquals("inputToDst_2", custom.getInputDescriptor().getClassName());
    }

    @Test
    public void edgePropertiesSetTheTypesOfPipedAndUnpipedEdges() throws Exception {
        // Three tasks, one pipe from A to B, and edgeProperties for A:B and B:C, where B:C has no
        // pipe.
        DagProtos.DagPlan plan = planOf(ConvertLegacyJson.convertFromJsonString(job(
                task("A", "") + "," + task("B", "") + "," + task("C", ""),
                "{\"srcTask\":\"A\",\"srcAccessPoint\":\"a1\",\"dstTask\":\"B\",\"dstAccessPoint\":\"b1\","
                        + "\"mode\":\"m\",\"carrierMode\":\"c\"}",
                "\"A:B\":\"ONE_TO_ONE, PERSISTED, CONCURRENT\",\"B:C\":\" SCATTER_GATHER,PERSISTED,SEQUENTIAL \"")));

        // B:C has no pipe but still becomes an edge because edgeProperties names it.
        assertEquals(2, plan.getEdgesCount());
        // The spaces after the commas in "ONE_TO_ONE, PERSISTED, CONCURRENT" do not stop the types
        // from being read.
        assertEquals("A>B ONE_TO_ONE PERSISTED CONCURRENT", describe(plan.getEdges(0)));
        assertEquals("{AccessPoint=a1, Mode=m, CarrierMode=c}",
                payload(plan.getEdges(0).getInputDescriptor().getUserPayload()).toString());
        // Leading and trailing spaces around the whole value are accepted as well.
        assertEquals("B>C SCATTER_GATHER PERSISTED SEQUENTIAL", describe(plan.getEdges(1)));
        // An edge without a pipe still gets a payload on its output descriptor, an empty
        // configuration.
        assertEquals("{}", payload(plan.getEdges(1).getOutputDescriptor().getUserPayload()).toString());
        // SCATTER_GATHER is not CUSTOM, so this edge has no manager.
        assertFalse(plan.getEdges(1).hasEdgeManager());
    }

    @Test
    public void badEdgePropertiesAreRejected() {
        String tasks = task("A", "") + "," + task("B", "");
        // CUSTOM cannot be given through edgeProperties; it must fail with exactly
        // UnsupportedOperationException.
        assertRejected(UnsupportedOperationException.class, job(tasks, "", "\"A:B\":\"CUSTOM,PERSISTED,SEQUENTIAL\""));
        // A value with two types instead of three must fail with a plain RuntimeException.
        assertRejected(RuntimeException.class, job(tasks, "", "\"A:B\":\"ONE_TO_ONE,PERSISTED\""));
        // The key must have exactly two task names, so both "A:B:C" and "AB" with no colon are
        // rejected.
        assertRejected(RuntimeException.class, job(tasks, "", "\"A:B:C\":\"\""));
        assertRejected(RuntimeException.class, job(tasks, "", "\"AB\":\"\""));
    }

    @Test
    public void recursiveFlagsPickTheVertexManager() throws Exception {
        DagProtos.DagPlan plan = planOf(ConvertLegacyJson.convertFromJsonString(job(
                task("Inner", "\"IsRecursiveIntermediateVertex\":true") + ","
                        + task("Plain", "\"IsRecursiveVertex\":\"no\""), "", "")));

        DagProtos.EntityDescriptorProto manager = vertex(plan, "Inner").getVertexManagerPlugin();
        assertEquals("true", payload(manager.getUserPayload()).get(RecursiveBuilder.INTERMEDIATE_VERTEX_MANAGER));
        assertFalse(vertex(plan, "Plain").hasVertexManagerPlugin());
    }

    /**
     * Compares exact classes, so a subclass such as IllegalArgumentException fails where
     * RuntimeException is expected.
     */
    private static void assertRejected(Class<? extends RuntimeException> expected, String json) {
        try {
            ConvertLegacyJson.convertFromJsonString(json);
            // fail throws AssertionError, an Error, so the RuntimeException catch below does not
            // swallow it.
            fail("converted " + json);
        } catch (RuntimeException e) {
            assertEquals(expected, e.getClass());
        }
    }

    private static String task(String name, String params) {
        // Each task has one instance, Memory 1 and CPU 1, and params is inserted as raw JSON text
        // inside the params object.
        return "\"" + name + "\":{\"instCount\":1,\"params\":{" + params + "},\"resource\":{\"Memory\":1,\"CPU\":1}}";
    }

    private static String job(String tasks, String pipes, String edgeProperties) {
        // The fragments are pasted in unescaped, and empty strings give an empty pipes array and
        // an empty edgeProperties object.
        return "{\"user\":\"u\",\"jobName\":\"j\",\"tasks\":{" + tasks + "},\"pipes\":[" + pipes
                + "],\"edgeProperties\":{" + edgeProperties + "},\"description\":{}}";
    }

    private static DagProtos.DagPlan planOf(String convertedJob) throws Exception {
        // The converter's output is JSON whose amParam object holds the serialized plan as Base64
        // under "/fuxi/Base64DagPlan".
        String base64 = JsonParser.parseString(convertedJob).getAsJsonObject().getAsJsonObject("amParam")
                .get("/fuxi/Base64DagPlan").getAsString();
        return DagProtos.DagPlan.parseFrom(Base64.getDecoder().decode(base64));
    }

    private static DagProtos.VertexPlan vertex(DagProtos.DagPlan plan, String name) {
        for (DagProtos.VertexPlan vertex : plan.getVerticesList()) {
            if (vertex.getName().equals(name)) {
                return vertex;
            }
        }
        // Throwing AssertionError fails the test with the missing vertex's name instead of
        // returning null.
        throw new AssertionError("no vertex " + name);
    }

    /**
     * Produces text such as "A>B ONE_TO_ONE PERSISTED CONCURRENT" so one assertion checks the ends
     * and all three types.
     */
    private static String describe(DagProtos.EdgePlan edge) {
        return edge.getSrcVertex() + ">" + edge.getDstVertex() + " " + edge.getDataMovementType() + " "
                + edge.getDataSourceType() + " " + edge.getSchedulingType();
    }

    private static Map<String, String> settings(DagProtos.ConfigurationProto conf) {
        // A LinkedHashMap keeps the pair order, and a repeated key keeps its first position with
        // its last value.
        Map<String, String> settings = new LinkedHashMap<String, String>();
        for (DagProtos.KeyValueProto pair : conf.getPairsList()) {
            settings.put(pair.getKey(), pair.getValue());
        }
        return settings;
    }

    private static Map<String, String> payload(ByteString userPayload) throws Exception {
        // Payloads are read as ConfigurationProto, the form FuxiUtils.createUserPayloadFromConf
        // writes.
        return settings(DagProtos.ConfigurationProto.parseFrom(userPayload));
    }
}
