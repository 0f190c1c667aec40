/*
 * Collects a vertex's name, processor, instance count, resource, settings, optional vertex manager
 * and control flag, and toProto writes them into a VertexPlan. The setters return the vertex so
 * calls can be chained. DAG keys vertices by getName and calls toProto for each vertex when it
 * builds the plan.
 */
package com.aliyun.fuxi.dag.api;

import com.aliyun.fuxi.common.Configuration;
import com.aliyun.fuxi.common.Resource;
import com.aliyun.fuxi.dag.api.descriptor.ProcessorDescriptor;
import com.aliyun.fuxi.dag.api.descriptor.VertexManagerPluginDescriptor;
import com.aliyun.fuxi.dag.api.records.DagProtos;

/**
 * The name is the vertex's identity in a DAG, so adding another vertex with the same name replaces
 * this one there.
 */
public class Vertex {
    private final String name;
    private final ProcessorDescriptor processor;
    private final int parallelism;
    private final Resource resource;
    /**
     * Starts empty and grows only through setConf; it is written to the plan even when empty.
     */
    private final Configuration conf = new Configuration();
    private VertexManagerPluginDescriptor vertexManagerPlugin;
    /**
     * False unless setControlVertex changes it, and the plan always carries its value.
     */
    private boolean controlVertex;

    private Vertex(String name, ProcessorDescriptor processor, int parallelism, Resource resource) {
        this.name = name;
        this.processor = processor;
        this.parallelism = parallelism;
        this.resource = resource;
    }

    /**
     * @param parallelism the number of instances
     * @param resource what each instance needs
     */
    public static Vertex create(String name, ProcessorDescriptor processor, int parallelism, Resource resource) {
        return new Vertex(name, processor, parallelism, resource);
    }

    public String getName() {
        return name;
    }

    /**
     * Setting the same key again replaces its value but keeps its first position in the plan.
     */
    public Vertex setConf(String key, String value) {
        conf.set(key, value);
        return this;
    }

    public Vertex setVertexManagerPlugin(VertexManagerPluginDescriptor vertexManagerPlugin) {
        this.vertexManagerPlugin = vertexManagerPlugin;
        return this;
    }

    /**
     * A control vertex is run by the application master itself rather than by workers.
     */
    public Vertex setControlVertex(boolean controlVertex) {
        this.controlVertex = controlVertex;
        return this;
    }

    /**
     * Name, control flag, parallelism and settings are always written, while the processor,
     * resource and vertex manager are left out when null, as for a control vertex created with no
     * processor or resource.
     */
    DagProtos.VertexPlan toProto() {
        DagProtos.VertexPlan.Builder builder = DagProtos.VertexPlan.newBuilder().setName(name)
                .setIsControlVertex(controlVertex).setParallelism(parallelism).setConf(conf.toProto());
        if (processor != null) {
            builder.setProcessor(processor.toProto());
        }
        if (resource != null) {
            builder.setResource(resource.toProto());
        }
        if (vertexManagerPlugin != null) {
            builder.setVertexManagerPlugin(vertexManagerPlugin.toProto());
        }
        return builder.build();
    }
}
