/*
 * Folds each assigned-resource change event into TestAppMaster's shared per-task, per-tubo maps.
 * fullAssignedResource and unusedResource grow by the newly assigned counts, and the task's
 * unfulfilledRequests entry shrinks by the total new count. All updates run under
 * TestAppMaster.mutex. The worker-list response callback takes the same lock, so the two callbacks
 * never interleave their changes to these maps. After TestAppMaster.allDone is set, events are
 * only logged and dropped.
 */
package com.aliyun.fuxi.common.amlib.test;

import com.aliyun.fuxi.common.amlib.AssignedResourceChangeEventInfo;
import com.aliyun.fuxi.common.amlib.EventCallback;
import com.aliyun.fuxi.common.amlib.EventInfo;

import java.util.HashMap;

class AssignedResourceChangeEventCallback extends EventCallback{

    @Override
    public void handle(EventInfo eventInfo) {
        // Checked before taking the lock, so a finished run never touches the shared maps.
        if(TestAppMaster.allDone)
        {
            System.out.println("all done.");
            return;
        }
        
        System.out.println("\nReceived AssignedResourceChangeEventInfo=>" + eventInfo);
        // The cast throws ClassCastException for any other EventInfo subtype.
        AssignedResourceChangeEventInfo resChangeEventInfo = (AssignedResourceChangeEventInfo) eventInfo;
        TestAppMaster.mutex.lock();
        // The finally block unlocks on every exit, including the early return when the event has
        // no tasks.
        try{
            /*
             * 将新分配的资源累加到fullAssignedResource
             */
            for(String taskName : resChangeEventInfo.assignment.keySet())
            {
                // Creates the task's inner map the first time the task is seen, so sumMap gets a
                // non-null first argument.
                if(TestAppMaster.fullAssignedResource.get(taskName) == null)
                {
                    TestAppMaster.fullAssignedResource.put(taskName, new HashMap<String,Integer>());
                }
                TestAppMaster.sumMap(TestAppMaster.fullAssignedResource.get(taskName), resChangeEventInfo.assignment.get(taskName));
            }
            /*
             * 没有新分配的资源时跳过，否则更新未使用的资源和未满足的请求数
             */
            if(resChangeEventInfo.assignment.size()== 0)
                return;
            // Walks only this event's tasks, so newAssignment is what this event newly assigned.
            for(String taskName : resChangeEventInfo.assignment.keySet())
            {
                HashMap<String,Integer> newAssignment = resChangeEventInfo.assignment.get(taskName);
                // Same lazy creation as above, this time for unusedResource.
                if(TestAppMaster.unusedResource.get(taskName) == null)
                {
                    TestAppMaster.unusedResource.put(taskName, new HashMap<String,Integer>());
                }
                TestAppMaster.sumMap(TestAppMaster.unusedResource.get(taskName), newAssignment);
                
                // Adds up the counts over all tubos, so {t1=2, t2=1} gives 3. A total of 0 means
                // the task is listed with nothing new, and unfulfilledRequests is left as it was.
                int totalNewRes=0;
                for(int assign:newAssignment.values())
                {
                    totalNewRes+=assign;
                }
                if(totalNewRes == 0)
                {
                    System.out.println("No new resouce!");
                    continue;
                }
                
                System.out.println("before - unfulfilledRequests=>" +TestAppMaster.unfulfilledRequests);
                System.out.println("first=>" +taskName);
                // A task without an entry has nothing unfulfilled. With 5 unfulfilled and 3 new, 2
                // is stored; with 7 new, the result is -2 and the entry is removed.
                Integer unfulfilled = TestAppMaster.unfulfilledRequests.get(taskName);
                int unfulfillReqs = (unfulfilled == null ? 0 : unfulfilled) - totalNewRes;
                if(unfulfillReqs <= 0)
                {
                    // Removing the entry instead of storing zero or a negative number makes a
                    // missing key the only sign of "nothing unfulfilled". The worker-list response
                    // callback reads that as 0.
                    TestAppMaster.unfulfilledRequests.remove(taskName);
                }else
                {
                    TestAppMaster.unfulfilledRequests.put(taskName, unfulfillReqs);
                }
                System.out.println("after- unfulfilledRequests=>" +TestAppMaster.unfulfilledRequests);
            }
        }finally
        {
            TestAppMaster.mutex.unlock();
        }
    }
}
