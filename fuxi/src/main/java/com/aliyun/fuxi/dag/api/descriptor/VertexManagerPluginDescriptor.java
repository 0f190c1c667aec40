/*
 * Names the class that manages a vertex, such as the recursive manager from RecursiveBuilder;
 * create builds one.
 */
package com.aliyun.fuxi.dag.api.descriptor;

public class VertexManagerPluginDescriptor extends EntityDescriptor<VertexManagerPluginDescriptor> {
    private VertexManagerPluginDescriptor(String className) {
        super(className);
    }

    public static VertexManagerPluginDescriptor create(String className) {
        return new VertexManagerPluginDescriptor(className);
    }
}
