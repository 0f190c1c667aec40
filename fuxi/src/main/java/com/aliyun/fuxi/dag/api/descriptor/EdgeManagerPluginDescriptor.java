/*
 * Names the edge manager class that routes a CUSTOM edge; only create builds it, and the payload
 * and proto come from EntityDescriptor.
 */
package com.aliyun.fuxi.dag.api.descriptor;

public class EdgeManagerPluginDescriptor extends EntityDescriptor<EdgeManagerPluginDescriptor> {
    private EdgeManagerPluginDescriptor(String className) {
        super(className);
    }

    public static EdgeManagerPluginDescriptor create(String className) {
        return new EdgeManagerPluginDescriptor(className);
    }
}
