/*
 * A record of one sample task made of public fields: its slot id, instance count, worker process
 * description, per-name worker info, status code and message texts.
 */
package com.aliyun.fuxi.common.amlib.sample;

import com.aliyun.fuxi.common.amlib.WorkerProcessInfo;

import java.util.HashMap;

public class SampleTaskMaster {
    /*
     * 为task分配的资源标识slotId
     */
    public long slotId;
    /*
     * task的实例个数
     */
    public int  instanceCount;
    
    /*
     * worker的进程描述
     */
    public WorkerProcessInfo wpi;
    
    /*
     * task下worker的状态
     */
    public HashMap<String, SampleWorkerInfo> workerMap=new HashMap<String, SampleWorkerInfo>();
    
    /**
     * Holds one of the STS_ codes below, which follow the same order as SampleJobState, from
     * WAITING = 0 to END = 4.
     */
    public int sts;
    public static final int STS_WAITING=0;
    public static final int STS_RUNNING=1;
    public static final int STS_TERMINATED=2;
    public static final int STS_FAILED=3;
    public static final int STS_END=4;

    //提示信息
    public String msg;
    
    //失败原因
    public String failReason;
}
