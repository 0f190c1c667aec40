/*
 * Handles a worker-list response by walking its stopped workers. Each stopped worker is removed
 * from TestAppMaster.workerToKill, and its task and tubo counts in resourceToRelease and
 * fullAssignedResource are reduced by one. Each worker also adds to a FuxiResourceRequest for its
 * task. All the per-task requests are sent together in one AppMasterLib.requireResource call. The
 * whole pass holds TestAppMaster.mutex, which the assignment callback also uses.
 */
package com.aliyun.fuxi.common.amlib.test;

import com.aliyun.fuxi.common.amlib.AppMasterLib;
import com.aliyun.fuxi.common.amlib.EventCallback;
import com.aliyun.fuxi.common.amlib.EventInfo;
import com.aliyun.fuxi.common.amlib.FuxiResourceRequest;
import com.aliyun.fuxi.common.amlib.SendWorkerListResponseEventInfo;
import com.aliyun.fuxi.common.amlib.WorkerId;

import java.util.HashMap;

class SendWorkerListResponseEventCallback extends EventCallback{


    @Override
    public void handle(EventInfo eventInfo) {
        System.out.println("eventInfo=>" +eventInfo);
        SendWorkerListResponseEventInfo responseEventInfo = (SendWorkerListResponseEventInfo) eventInfo;
        // Keyed by task name, so every stopped worker of the same task goes through the same
        // request object.
        HashMap<String,FuxiResourceRequest> resReq = new HashMap<String, FuxiResourceRequest>();
        FuxiResourceRequest req;
        
        TestAppMaster.mutex.lock();
        try{
            for(String workerName: responseEventInfo.getStopWorkerList())
            {
                // The parsed roleName serves as the task key and machineName as the tubo key in
                // every shared map.
                WorkerId workerId = WorkerId.fromString(workerName);
                String taskName = workerId.roleName;
                String tuboName = workerId.machineName;
                
                TestAppMaster.workerToKill.get(taskName).remove(workerName);
                System.out.println("stop a worker, workerName=>" + workerName);    
                req = resReq.get(taskName);
                if(req == null)
                {
                    req = new FuxiResourceRequest();
                    resReq.put(taskName, req);
                    // A new request starts from the task's unfulfilled count, or 0 when the entry
                    // is missing, since the assignment callback removes non-positive counts. For
                    // example, 4 unfulfilled gives setMaxSlotCount(4).
                    if(TestAppMaster.unfulfilledRequests.containsKey(taskName)) {
                        req.setMaxSlotCount(TestAppMaster.unfulfilledRequests.get(taskName));
                    }
                    else {
                        req.setMaxSlotCount(0);
                    }
                }
                // Lowers the pending release count by one per stopped worker: 2 is stored back as
                // 1, and 1 removes the tubo key. An emptied task map is then removed as well.
                int count = TestAppMaster.resourceToRelease.get(taskName).get(tuboName);
                count--;
                if(count <= 0)
                {
                    TestAppMaster.resourceToRelease.get(taskName).remove(tuboName);
                }else
                {
                    TestAppMaster.resourceToRelease.get(taskName).put(tuboName, count);
                }
                if(TestAppMaster.resourceToRelease.get(taskName).size() == 0)
                {
                    TestAppMaster.resourceToRelease.remove(taskName);
                }
                HashMap<String,Integer> fullAssignedResource = TestAppMaster.fullAssignedResource.get(taskName);
                if(fullAssignedResource != null)
                {
                    Integer tuboCount = fullAssignedResource.get(tuboName);
                    // Adds a release of one on this tubo only when the tubo still has a positive
                    // assigned count.
                    if(tuboCount != null && tuboCount > 0)
                        req.release(tuboName, 1, 0);
                    if(tuboCount != null)
                    {
                        // A count of 1 drops the tubo, and the task too once its last tubo is
                        // gone; higher counts are stored one lower.
                        if(tuboCount == 1)
                        {
                            fullAssignedResource.remove(tuboName);
                            if(fullAssignedResource.size() == 0)
                            {
                                TestAppMaster.fullAssignedResource.remove(taskName);
                            }
                        }else
                        {
                            fullAssignedResource.put(tuboName, tuboCount -1);
                        }
                    }
                }
                
                System.out.println("release FuxiResourceRequest=>" + "\n" + req);
            }
            
            System.out.println("resourceToRelease=>" + TestAppMaster.resourceToRelease);
            // Sent once, after the loop, for all tasks; a response with no stopped workers sends
            // an empty map.
            AppMasterLib.getInstance().requireResource(resReq);
        }finally
        {
            TestAppMaster.mutex.unlock();
        }
    }
}
