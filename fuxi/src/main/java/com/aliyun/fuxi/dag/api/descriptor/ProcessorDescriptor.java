/*
 * Names the class a vertex runs as its processor; create builds one, and the rest comes from
 * EntityDescriptor.
 */
package com.aliyun.fuxi.dag.api.descriptor;

public class ProcessorDescriptor extends EntityDescriptor<ProcessorDescriptor> {
    private ProcessorDescriptor(String className) {
        super(className);
    }

    public static ProcessorDescriptor create(String className) {
        return new ProcessorDescriptor(className);
    }
}
