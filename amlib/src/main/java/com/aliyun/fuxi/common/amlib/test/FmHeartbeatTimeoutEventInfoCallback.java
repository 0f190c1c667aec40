/*
 * Only prints each heartbeat-timeout event it receives; no state is touched.
 */
package com.aliyun.fuxi.common.amlib.test;

import com.aliyun.fuxi.common.amlib.EventCallback;
import com.aliyun.fuxi.common.amlib.EventInfo;

class FmHeartbeatTimeoutEventInfoCallback extends EventCallback{

    public void handle(EventInfo eventInfo)
    {
        System.out.println("eventInfo=>" +eventInfo);
    }
}
