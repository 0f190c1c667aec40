package com.aliyun.fuxi.common.amlib.test;

import com.aliyun.fuxi.common.amlib.AssignedResourceChangeEventInfo;
import com.aliyun.fuxi.common.amlib.EventCallback;
import com.aliyun.fuxi.common.amlib.EventInfo;

import java.util.HashMap;

/**
 * Adds each new assignment into TestAppMaster's totals and lowers unfulfilledRequests, all under
 * mutex.
 */
class AssignedResourceChangeEventCallback extends EventCallback{

    @Override
    public void handle(EventInfo eventInfo) {
        // Checked before the lock is taken, so once allDone is set, events change nothing.
        if(TestAppMaster.allDone)
        {
            System.out.println("all done.");
            return;
        }
        
        System.out.println("\nReceived AssignedResourceChangeEventInfo=>" + eventInfo);
        AssignedResourceChangeEventInfo resChangeEventInfo = (AssignedResourceChangeEventInfo) eventInfo;
        TestAppMaster.mutex.lock();
        // Every path, including the early return on an empty assignment, passes through finally
        // and releases mutex.
        try{
            /*
             * 将新分配的资源累加到fullAssignedResource
             */
            for(String first : resChangeEventInfo.assignment.keySet())
            {
                if(TestAppMaster.fullAssignedResource.get(first) == null)
                {
                    TestAppMaster.fullAssignedResource.put(first, new HashMap<String,Integer>());
                }
                TestAppMaster.sumMap(TestAppMaster.fullAssignedResource.get(first), resChangeEventInfo.assignment.get(first));
            }
            /*
             * 没有新分配的资源时跳过，否则更新未使用的资源和未满足的请求数
             */
            if(resChangeEventInfo.assignment.size()== 0)
                return;
            // Walks only this event's tasks, so second is what this event newly assigned.
            for(String first : resChangeEventInfo.assignment.keySet())
            {
                HashMap<String,Integer> second = resChangeEventInfo.assignment.get(first);
                if(TestAppMaster.unusedResource.get(first) == null)
                {
                    TestAppMaster.unusedResource.put(first, new HashMap<String,Integer>());
                }
                TestAppMaster.sumMap(TestAppMaster.unusedResource.get(first), second);
                
                int totalNewRes=0;
                for(int assign:second.values())
                {
                    totalNewRes+=assign;
                }
                if(totalNewRes == 0)
                {
                    System.out.println("No new resouce!");
                    continue;
                }
                
                System.out.println("before - unfulfilledRequests=>" +TestAppMaster.unfulfilledRequests);
                System.out.println("first=>" +first);
                // A task without an entry has nothing unfulfilled. With 5 unfulfilled and 3 new, 2
                // is stored; with 7 new, the result is -2 and the entry is removed.
                Integer unfulfilled = TestAppMaster.unfulfilledRequests.get(first);
                int unfulfillReqs = (unfulfilled == null ? 0 : unfulfilled) - totalNewRes;
                if(unfulfillReqs <= 0)
                {
                    TestAppMaster.unfulfilledRequests.remove(first);
                }else
                {
                    TestAppMaster.unfulfilledRequests.put(first, unfulfillReqs);
                }
                System.out.println("after- unfulfilledRequests=>" +TestAppMaster.unfulfilledRequests);
            }
        }finally
        {
            TestAppMaster.mutex.unlock();
        }
    }
}
