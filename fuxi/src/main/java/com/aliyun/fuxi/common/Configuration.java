/*
 * Holds settings as string pairs and writes them into a ConfigurationProto whose pairs follow the
 * order in which each key was first set.
 */
package com.aliyun.fuxi.common;

import com.aliyun.fuxi.dag.api.records.DagProtos;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings as key-value strings, kept in the order they were first set.
 */
public class Configuration {
    /**
     * Setting a key again replaces its value but keeps its first position, because LinkedHashMap
     * works that way, so toProto keeps that first order.
     */
    private final LinkedHashMap<String, String> pairs;

    public Configuration() {
        pairs = new LinkedHashMap<String, String>();
    }

    public Configuration(Configuration other) {
        // Copies the map, so later sets on either configuration do not affect the other.
        pairs = new LinkedHashMap<String, String>(other.pairs);
    }

    public void set(String key, String value) {
        pairs.put(key, value);
    }

    /**
     * Stores the Float.toString form, for example 1.0f becomes "1.0".
     */
    public void setFloat(String key, float value) {
        set(key, Float.toString(value));
    }

    public DagProtos.ConfigurationProto toProto() {
        DagProtos.ConfigurationProto.Builder builder = DagProtos.ConfigurationProto.newBuilder();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            builder.addPairs(DagProtos.KeyValueProto.newBuilder().setKey(pair.getKey()).setValue(pair.getValue()));
        }
        return builder.build();
    }
}
