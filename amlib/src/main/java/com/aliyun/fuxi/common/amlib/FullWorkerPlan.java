package com.aliyun.fuxi.common.amlib;

/**
 * Both fields stay null until set. The getters return the stored objects themselves.
 */
public class FullWorkerPlan {
    private WorkerProcessInfo defaultProcessInfo;
    private WorkerList  workerList;

    /**
     * @return the defaultProcessInfo
     */
    public WorkerProcessInfo getDefaultProcessInfo() {
        return defaultProcessInfo;
    }

    /**
     * @param defaultProcessInfo the defaultProcessInfo to set
     */
    public void setDefaultProcessInfo(WorkerProcessInfo defaultProcessInfo) {
        this.defaultProcessInfo = defaultProcessInfo;
    }

    /**
     * @return the workerList
     */
    public WorkerList getWorkerList() {
        return workerList;
    }

    /**
     * @param workerList the workerList to set
     */
    public void setWorkerList(WorkerList workerList) {
        this.workerList = workerList;
    }

}
