/*
 * Holds one vertex instance's resource needs as newInstance receives them, and toProto writes them
 * into a ResourceProto. Memory, CPU and GPU are always set. Each named amount and each extra
 * description becomes one proto entry, in its map's iteration order. The preferred label key and
 * values are added only when they are non-null.
 */
package com.aliyun.fuxi.common;

import com.aliyun.fuxi.dag.api.records.DagProtos;

import java.util.List;
import java.util.Map;

/**
 * What each instance of a vertex needs: memory, CPU and GPU, other amounts by name, extra
 * descriptions as lists of integers, and the machine label it prefers.
 */
public class Resource {
    private final int memory;
    private final int cpu;
    private final int gpu;
    /**
     * Must not be null, because toProto iterates it without a check; the same holds for
     * resourceExtraDesc.
     */
    private final Map<String, Integer> customizedDescription;
    private final Map<String, List<Integer>> resourceExtraDesc;
    /**
     * May be null, and then the plan has no preferred label key; the same holds for the values
     * list below.
     */
    private final String preferredLabelKey;
    private final List<String> preferredLabelValues;

    /**
     * The maps and list are stored as given, not copied, so changes the caller makes after
     * newInstance appear in later toProto output.
     */
    private Resource(int memory, int cpu, int gpu, Map<String, Integer> customizedDescription,
            Map<String, List<Integer>> resourceExtraDesc, String preferredLabelKey, List<String> preferredLabelValues) {
        this.memory = memory;
        this.cpu = cpu;
        this.gpu = gpu;
        this.customizedDescription = customizedDescription;
        this.resourceExtraDesc = resourceExtraDesc;
        this.preferredLabelKey = preferredLabelKey;
        this.preferredLabelValues = preferredLabelValues;
    }

    public static Resource newInstance(int memory, int cpu, int gpu, Map<String, Integer> customizedDescription,
            Map<String, List<Integer>> resourceExtraDesc, String preferredLabelKey, List<String> preferredLabelValues) {
        return new Resource(memory, cpu, gpu, customizedDescription, resourceExtraDesc, preferredLabelKey,
                preferredLabelValues);
    }

    public DagProtos.ResourceProto toProto() {
        DagProtos.ResourceProto.Builder builder =
                DagProtos.ResourceProto.newBuilder().setMemory(memory).setCpu(cpu).setGpu(gpu);
        // For a HashMap the order of these entries is unspecified, so readers of the plan should
        // look amounts up by name.
        for (Map.Entry<String, Integer> amount : customizedDescription.entrySet()) {
            builder.addCustomizedDescription(
                    DagProtos.ResourceAmountProto.newBuilder().setName(amount.getKey()).setAmount(amount.getValue()));
        }
        // Each name keeps its whole list, so a name mapped to [0, 1] yields values 0 and 1 in that
        // order.
        for (Map.Entry<String, List<Integer>> desc : resourceExtraDesc.entrySet()) {
            builder.addResourceExtraDesc(
                    DagProtos.ResourceExtraDescProto.newBuilder().setName(desc.getKey()).addAllValues(desc.getValue()));
        }
        if (preferredLabelKey != null) {
            builder.setPreferredLabelKey(preferredLabelKey);
        }
        if (preferredLabelValues != null) {
            // An empty list adds nothing, just like null.
            builder.addAllPreferredLabelValues(preferredLabelValues);
        }
        return builder.build();
    }
}
