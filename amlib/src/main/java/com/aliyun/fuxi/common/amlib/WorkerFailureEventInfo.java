package com.aliyun.fuxi.common.amlib;

import java.util.HashMap;
import java.util.List;

/**
 * The workers that ended without being stopped, by cause.
 */
public class WorkerFailureEventInfo extends EventInfo {
    private final List<WorkerFailureEntry> killedByTuboList;
    private final List<WorkerFailureEntry> crashedList;
    private final HashMap<String, WorkerFailureEntry> killedOverUsedList;

    public WorkerFailureEventInfo(List<WorkerFailureEntry> killedByTuboList, List<WorkerFailureEntry> crashedList,
            HashMap<String, WorkerFailureEntry> killedOverUsedList) {
        super(EventName.EVENT_WORKER_EXIT);
        this.killedByTuboList = killedByTuboList;
        this.crashedList = crashedList;
        this.killedOverUsedList = killedOverUsedList;
    }

    public List<WorkerFailureEntry> getKilledByTuboList() {
        return killedByTuboList;
    }

    public List<WorkerFailureEntry> getCrashedList() {
        return crashedList;
    }

    /**
     * @return the workers killed for using more than their resource, keyed by worker name
     */
    public HashMap<String, WorkerFailureEntry> getKilledOverUsedList() {
        return killedOverUsedList;
    }
}
