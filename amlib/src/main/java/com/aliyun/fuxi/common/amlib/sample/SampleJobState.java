/*
 * Job states used by the sample, starting at SJS_WAITING on submission and followed by SJS_END.
 */
package com.aliyun.fuxi.common.amlib.sample;

public enum SampleJobState {
    /*
     * 作业被提交时的状态，必然为起始状态
     */
    SJS_WAITING,
    /*
     * 作业开始运行
     */
    SJS_RUNNING,
    /*
     * 作业被取消
     */
    SJS_TERMINATED,
    /*
     * 作业执行失败
     */
    SJS_FAILED,
    SJS_END
}
