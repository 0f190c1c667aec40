/*
 * Names the class that writes an edge's data at its source vertex; create builds one.
 */
package com.aliyun.fuxi.dag.api.descriptor;

public class OutputDescriptor extends EntityDescriptor<OutputDescriptor> {
    private OutputDescriptor(String className) {
        super(className);
    }

    public static OutputDescriptor create(String className) {
        return new OutputDescriptor(className);
    }
}
