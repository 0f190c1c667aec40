package com.aliyun.fuxi.common.amlib;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The workers of one role to start, each with its process, and those to stop.
 */
public class WorkerList {
    final LinkedHashMap<String, WorkerProcessInfo> toStart = new LinkedHashMap<String, WorkerProcessInfo>();
    final ArrayList<String> toStop = new ArrayList<String>();

    public void start(String workerName, WorkerProcessInfo processInfo) {
        toStart.put(workerName, processInfo);
    }

    public void stop(String workerName) {
        toStop.add(workerName);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
