package com.aliyun.fuxi.common.amlib;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * How to run a worker: the program, the capability to fetch its package, its parameters and its
 * resource, with the ratio over that resource at which it is killed.
 */
public class WorkerProcessInfo {
    private final String executableUri;
    private final String packageCapability;
    private final HashMap<String, String> params;
    private final HashMap<String, Long> resource;
    private final double resHardLimitRatio;

    public WorkerProcessInfo(String executableUri, String packageCapability, HashMap<String, String> params,
            HashMap<String, Long> resource, double resHardLimitRatio) {
        this.executableUri = executableUri;
        this.packageCapability = packageCapability;
        this.params = params;
        this.resource = resource;
        this.resHardLimitRatio = resHardLimitRatio;
    }

    public String getExecutableUri() {
        return executableUri;
    }

    /**
     * @return the parameters themselves, so edits reach this process info
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, Long> getResource() {
        return resource;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
