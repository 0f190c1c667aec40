/*
 * Copies the given configuration, optionally adds the intermediate flag as "true" or "false", and
 * build serializes that copy as the payload of a VertexManagerPluginDescriptor naming
 * VERTEX_MANAGER_CLASS. For example, a configuration holding only a ratio setting, plus the flag
 * set to false, gives a payload whose ratio pair comes first and flag pair second.
 */
package com.aliyun.fuxi.dag.api;

import com.aliyun.fuxi.common.Configuration;
import com.aliyun.fuxi.common.FuxiUtils;
import com.aliyun.fuxi.dag.api.descriptor.VertexManagerPluginDescriptor;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Builds the descriptor of the vertex manager for a recursive vertex, whose payload is the given
 * configuration with the intermediate flag.
 */
public class RecursiveBuilder {
    public static final String VERTEX_MANAGER_CLASS = "com.aliyun.fuxi.dag.app.dag.impl.RecursiveVertexManager";
    public static final String INTERMEDIATE_VERTEX_MANAGER = "fuxi.recursive-intermediate-vertex-manager";

    private final Configuration conf;

    private RecursiveBuilder(Configuration conf) {
        // Copying keeps setIntermediateVertexManager from changing the caller's configuration.
        this.conf = new Configuration(conf);
    }

    public static RecursiveBuilder createConfigBuilder(Configuration conf) {
        return new RecursiveBuilder(conf);
    }

    public RecursiveBuilder setIntermediateVertexManager(boolean intermediate) {
        // Appends the key after the copied pairs, unless the copy already has the key, in which
        // case the key keeps its earlier position with the new value.
        conf.set(INTERMEDIATE_VERTEX_MANAGER, String.valueOf(intermediate));
        return this;
    }

    /**
     * Each call serializes the copy as it stands at that moment, so a flag set after one build
     * appears only in later builds.
     */
    public VertexManagerPluginDescriptor build() {
        try {
            return VertexManagerPluginDescriptor.create(VERTEX_MANAGER_CLASS)
                    .setUserPayload(FuxiUtils.createUserPayloadFromConf(conf));
        } catch (IOException e) {
            // Turns the checked IOException into an unchecked one, so callers need not declare it.
            throw new UncheckedIOException(e);
        }
    }
}
