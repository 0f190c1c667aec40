/*
 * Joins a source vertex and a destination vertex with an EdgeProperty and writes them into an
 * EdgePlan. The plan names the two vertices, and the property fills in the types and descriptors.
 */
package com.aliyun.fuxi.dag.api;

import com.aliyun.fuxi.dag.api.records.DagProtos;

/**
 * Data flowing from the src vertex to the dst vertex, as its property describes.
 */
public class Edge {
    private final Vertex src;
    private final Vertex dst;
    private final EdgeProperty property;

    private Edge(Vertex src, Vertex dst, EdgeProperty property) {
        this.src = src;
        this.dst = dst;
        this.property = property;
    }

    public static Edge create(Vertex src, Vertex dst, EdgeProperty property) {
        return new Edge(src, dst, property);
    }

    /**
     * Package-private, because DAG reads both ends to key its edge map by the pair of vertex
     * names.
     */
    Vertex getSrc() {
        return src;
    }

    Vertex getDst() {
        return dst;
    }

    /**
     * Only the vertex names go into the edge plan; DAG.createDag writes the vertices themselves
     * from its own vertex map.
     */
    DagProtos.EdgePlan toProto() {
        DagProtos.EdgePlan.Builder builder =
                DagProtos.EdgePlan.newBuilder().setSrcVertex(src.getName()).setDstVertex(dst.getName());
        property.writeTo(builder);
        return builder.build();
    }
}
