package com.aliyun.fuxi.common.amlib;

import java.util.List;

public class SendWorkerListResponseEventInfo extends EventInfo {
    private final List<String> stopWorkerList;

    /**
     * @param stopWorkerList the names of the workers that were stopped
     */
    public SendWorkerListResponseEventInfo(List<String> stopWorkerList) {
        super(EventName.EVENT_SEND_WORKER_LIST_RESPONSE);
        this.stopWorkerList = stopWorkerList;
    }

    public List<String> getStopWorkerList() {
        return stopWorkerList;
    }
}
