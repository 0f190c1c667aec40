/*
 * Names one worker in a WorkerFailureEventInfo list; the name cannot change once set.
 */
package com.aliyun.fuxi.common.amlib;

public class WorkerFailureEntry {
    private final String workerName;

    public WorkerFailureEntry(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerName() {
        return workerName;
    }
}
