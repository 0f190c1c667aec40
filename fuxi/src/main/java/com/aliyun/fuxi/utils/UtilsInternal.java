package com.aliyun.fuxi.utils;

import com.aliyun.fuxi.dag.api.Vertex;

public class UtilsInternal {
    /**
     * @return a vertex of one instance with no processor or resource of its own, marked in the
     *         plan as a control vertex
     */
    public static Vertex createControlVertex(String name) {
        return Vertex.create(name, null, 1, null).setControlVertex(true);
    }
}
