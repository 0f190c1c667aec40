package com.aliyun.fuxi.common.amlib;

public class FuxiWorkerStatus {
    /**
     * The RPC methods a worker calls on its application master.
     */
    public enum WorkerRpcMethod {
        UpdateWorkerStatus
    }
}
