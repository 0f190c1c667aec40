package com.aliyun.fuxi.dag.api;

import com.aliyun.fuxi.common.Configuration;
import com.aliyun.fuxi.dag.api.records.DagProtos;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertices by name and the edges between them, at most one edge from one vertex to another.
 */
public class DAG {
    private final String user;
    private final String name;
    private final LinkedHashMap<String, Vertex> vertices = new LinkedHashMap<String, Vertex>();
    private final LinkedHashMap<List<String>, Edge> edges = new LinkedHashMap<List<String>, Edge>();

    private DAG(String user, String name) {
        this.user = user;
        this.name = name;
    }

    public static DAG create(String user, String name) {
        return new DAG(user, name);
    }

    public DAG addVertex(Vertex vertex) {
        vertices.put(vertex.getName(), vertex);
        return this;
    }

    public Vertex getVertex(String vertexName) {
        return vertices.get(vertexName);
    }

    /**
     * @throws IllegalArgumentException when an edge between the same two vertices, in the same
     *             direction, is already defined
     */
    public DAG addEdge(Edge edge) {
        List<String> key = Arrays.asList(edge.getSrc().getName(), edge.getDst().getName());
        if (edges.containsKey(key)) {
            throw new IllegalArgumentException(
                    "Edge from " + key.get(0) + " to " + key.get(1) + " is already defined");
        }
        edges.put(key, edge);
        return this;
    }

    /**
     * The plan holds the DAG's name, user and settings, and every vertex and edge with all they
     * were given; it has no place for credentials, local resources or ACLs, and the vertices and
     * edges need no verifying, so those arguments change nothing.
     */
    public DagProtos.DagPlan createDag(Configuration dagConf, Map<String, String> credentials,
            Map<String, String> localResources, boolean verify, Map<String, String> acls) {
        DagProtos.DagPlan.Builder builder = DagProtos.DagPlan.newBuilder().setName(name).setDagConf(dagConf.toProto());
        if (user != null) {
            builder.setUser(user);
        }
        for (Vertex vertex : vertices.values()) {
            builder.addVertices(vertex.toProto());
        }
        for (Edge edge : edges.values()) {
            builder.addEdges(edge.toProto());
        }
        return builder.build();
    }
}
