/*
 * Holds a class name and an optional payload and writes both into an EntityDescriptorProto. Each
 * subclass passes itself as T, so setUserPayload returns the subclass type and can be chained
 * after create.
 */
package com.aliyun.fuxi.dag.api.descriptor;

import com.aliyun.fuxi.dag.api.records.DagProtos;
import com.google.protobuf.ByteString;

/**
 * Names the class that does a part of the DAG's work, with the payload handed to it.
 */
public abstract class EntityDescriptor<T extends EntityDescriptor<T>> {
    private final String className;
    private ByteString userPayload;

    protected EntityDescriptor(String className) {
        this.className = className;
    }

    /**
     * The unchecked cast holds because each subclass declares itself as its own T.
     */
    @SuppressWarnings("unchecked")
    public T setUserPayload(ByteString userPayload) {
        this.userPayload = userPayload;
        return (T) this;
    }

    public DagProtos.EntityDescriptorProto toProto() {
        DagProtos.EntityDescriptorProto.Builder builder = DagProtos.EntityDescriptorProto.newBuilder();
        builder.setClassName(className);
        // Without a payload the proto has none, so hasUserPayload reports false, as the legacy
        // conversion test expects for the custom edge's input descriptor.
        if (userPayload != null) {
            builder.setUserPayload(userPayload);
        }
        return builder.build();
    }
}
