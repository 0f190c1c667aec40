/*
 * Holds an edge's data movement, data source and scheduling types, its output and input
 * descriptors, and an optional edge manager. The two factories differ only in whether a manager is
 * given; the one that takes a manager always sets the CUSTOM type. writeTo copies everything into
 * an EdgePlan builder and writes each enum value as its constant name.
 */
package com.aliyun.fuxi.dag.api;

import com.aliyun.fuxi.dag.api.descriptor.EdgeManagerPluginDescriptor;
import com.aliyun.fuxi.dag.api.descriptor.InputDescriptor;
import com.aliyun.fuxi.dag.api.descriptor.OutputDescriptor;
import com.aliyun.fuxi.dag.api.records.DagProtos;

/**
 * How data moves along an edge, where it is kept meanwhile, and when the consumer is scheduled;
 * the output descriptor writes the data at the src vertex and the input descriptor reads it at
 * the dst vertex.
 */
public class EdgeProperty {
    /**
     * The plan carries these constants as name() strings, so renaming a constant changes the plan
     * text, for example "SCATTER_GATHER".
     */
    public enum DataMovementType {
        ONE_TO_ONE,
        SCATTER_GATHER,
        /**
         * Routed by the edge's edge manager.
         */
        CUSTOM
    }

    public enum DataSourceType {
        PERSISTED
    }

    public enum SchedulingType {
        SEQUENTIAL,
        CONCURRENT
    }

    private final DataMovementType dataMovementType;
    /**
     * Null unless the manager factory built this property, and then writeTo leaves the edge
     * manager out of the plan.
     */
    private final EdgeManagerPluginDescriptor edgeManager;
    private final DataSourceType dataSourceType;
    private final SchedulingType schedulingType;
    private final OutputDescriptor outputDescriptor;
    private final InputDescriptor inputDescriptor;

    private EdgeProperty(DataMovementType dataMovementType, EdgeManagerPluginDescriptor edgeManager,
            DataSourceType dataSourceType, SchedulingType schedulingType, OutputDescriptor outputDescriptor,
            InputDescriptor inputDescriptor) {
        this.dataMovementType = dataMovementType;
        this.edgeManager = edgeManager;
        this.dataSourceType = dataSourceType;
        this.schedulingType = schedulingType;
        this.outputDescriptor = outputDescriptor;
        this.inputDescriptor = inputDescriptor;
    }

    public static EdgeProperty create(DataMovementType dataMovementType, DataSourceType dataSourceType,
            SchedulingType schedulingType, OutputDescriptor outputDescriptor, InputDescriptor inputDescriptor) {
        // This factory sets no manager, so the resulting plan has no edge manager for any movement
        // type passed in.
        return new EdgeProperty(dataMovementType, null, dataSourceType, schedulingType, outputDescriptor,
                inputDescriptor);
    }

    /**
     * A CUSTOM edge, routed by the given edge manager.
     */
    public static EdgeProperty create(EdgeManagerPluginDescriptor edgeManager, DataSourceType dataSourceType,
            SchedulingType schedulingType, OutputDescriptor outputDescriptor, InputDescriptor inputDescriptor) {
        // Supplying a manager fixes the movement type to CUSTOM; the caller cannot choose another
        // type.
        return new EdgeProperty(DataMovementType.CUSTOM, edgeManager, dataSourceType, schedulingType,
                outputDescriptor, inputDescriptor);
    }

    void writeTo(DagProtos.EdgePlan.Builder builder) {
        // None of these values are checked for null, so a null type or descriptor throws
        // NullPointerException when name() or toProto is called here.
        builder.setDataMovementType(dataMovementType.name()).setDataSourceType(dataSourceType.name())
                .setSchedulingType(schedulingType.name()).setOutputDescriptor(outputDescriptor.toProto())
                .setInputDescriptor(inputDescriptor.toProto());
        // Only a property built with a manager reaches this branch.
        if (edgeManager != null) {
            builder.setEdgeManager(edgeManager.toProto());
        }
    }
}
