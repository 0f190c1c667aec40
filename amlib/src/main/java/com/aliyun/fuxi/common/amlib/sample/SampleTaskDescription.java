/*
 * Gson fills the private fields by name, and a key absent from the JSON leaves objects null and
 * numbers 0. The getters hand back the stored maps themselves. The fields match the inputs of
 * WorkerProcessInfo and AppMasterLib.addRole: program, parameters, resource, hard-limit ratio and
 * slot id.
 */
package com.aliyun.fuxi.common.amlib.sample;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * One task of the app description; the field names are the JSON keys.
 */
public class SampleTaskDescription {
    private String ExecutableUri;
    private HashMap<String, String> Parameters;
    private HashMap<String, Long> Resource;
    private double ResHardLimitRatio;
    private long SlotId;
    private int InstanceCount;
    private String TaskWorkerClassName;

    public String getExecutableUri() {
        return ExecutableUri;
    }

    public HashMap<String, String> getParameters() {
        return Parameters;
    }

    public HashMap<String, Long> getResource() {
        return Resource;
    }

    public double getResHardLimitRatio() {
        return ResHardLimitRatio;
    }

    public long getSlotId() {
        return SlotId;
    }

    public int getInstanceCount() {
        return InstanceCount;
    }

    public String getTaskWorkerClassName() {
        return TaskWorkerClassName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
