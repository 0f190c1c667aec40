/*
 * A record of one worker made of public fields: its pid, a state code, its start time, a failure
 * code and a failure text.
 */
package com.aliyun.fuxi.common.amlib.sample;

public class SampleWorkerInfo {
    /*
     * worker进程的pid
     */
    public int pid;
    
    /**
     * Takes the SWS_ codes below; SWS_START sits at 1, so RUNNING is 2, unlike the task's
     * STS_RUNNING = 1.
     */
    public int sws;
    public int startTime;
    
    public static final int SWS_WAITING=0;
    public static final int SWS_START=1;
    public static final int SWS_RUNNING=2;
    public static final int SWS_TERMINATED=3;
    public static final int SWS_FAILED=4;
    public static final int SWS_END=5;
    
    /*
     * worker失效的原因
     */
    public int swf;
    
    /**
     * The values that swf takes.
     */
    public static final int SWF_KILLED_BY_TUBO=0;
    public static final int SWF_CRASHED=1;
    public static final int SWF_KILLED_OVERUSED=2;
    public static final int SWF_WORKER_RESTART=3;
    public static final int SWF_WORKER_REPORT_FAILURE=4;
    public static final int SWF_END=5;
    
    //失败原因
    public String failReason;
}
