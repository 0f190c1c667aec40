/*
 * All tests share the AppMasterLib singleton, and only the first test registers callbacks and runs
 * init. The end-to-end test registers TestAppMaster's callbacks and starts a task master. It then
 * holds back start to show that events queue, and drives two workers through status calls over
 * HTTP until the task finishes. The other tests call a callback or a helper type directly on the
 * test thread.
 */
package com.aliyun.fuxi.common.amlib.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aliyun.fuxi.common.amlib.AppMasterLib;
import com.aliyun.fuxi.common.amlib.AssignedResourceChangeEventInfo;
import com.aliyun.fuxi.common.amlib.EventName;
import com.aliyun.fuxi.common.amlib.FullResourceRequest;
import com.aliyun.fuxi.common.amlib.WorkerId;
import com.aliyun.fuxi.common.amlib.WorkerList;
import com.aliyun.fuxi.common.amlib.exception.RoleNotExistException;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The library's rules, and TestAppMaster's callbacks running in this process on the parameter file
 * that the build names in PARAMETER_FILE_PATH: two workers of the task Sleeper that stay up until
 * they are stopped.
 */
public class AppMasterLibTest {
    /**
     * Must match the task name in the parameter file, since every map the test reads is keyed by
     * it.
     */
    private static final String ROLE = "Sleeper";

    @Test
    public void eventsWaitForStartAndReportsEndTheWorkers() throws Exception {
        AppMasterLib amlib = AppMasterLib.getInstance();
        TestAppMaster appMaster = new TestAppMaster();
        amlib.registerEventCallback(EventName.EVENT_ASSIGNED_RESOURCE_CHANGE, new AssignedResourceChangeEventCallback());
        amlib.registerEventCallback(EventName.EVENT_SEND_WORKER_LIST_RESPONSE, new SendWorkerListResponseEventCallback());
        amlib.registerEventCallback(EventName.EVENT_WORKER_EXIT, appMaster.new WorkerExitEventCallback());
        amlib.registerRpcHandlerCallback(appMaster.new TestRpcEventHandlerCallback());
        amlib.init(new String[] {"AppMasterLib"});
        TestAppMaster.jobMasterInit();
        appMaster.new RunTaskMaster(ROLE).start();

        // No grant can reach the callback yet because the dispatcher is not running, so
        // unfulfilledRequests still holds the 2 slots asked for.
        Thread.sleep(2000);
        assertEquals("the slots were granted before start", Integer.valueOf(2),
                TestAppMaster.unfulfilledRequests.get(ROLE));

        amlib.start();
        // One 20-second deadline covers both waits below, the second getting only the time the
        // first left.
        long deadline = System.currentTimeMillis() + 20000;
        while (!TestAppMaster.resourceInUse.containsKey(ROLE) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue("no workers were started", TestAppMaster.resourceInUse.containsKey(ROLE));
        assertFalse(appMaster.isAllWorkersFinish(ROLE));

        // Worker 0 runs and terminates, worker 1 fails.
        String machine = TestAppMaster.resourceInUse.get(ROLE).keySet().iterator().next();
        // Each row is the sequence of Progress values sent for the worker of that index, and every
        // call must return 200.
        String[][] reports = {{"Running", "Terminated"}, {"Failed"}};
        for (int index = 0; index < 2; index++) {
            // Both workers are named on the first machine holding the role's slots, with user and
            // app from the launch parameters, so the names must match those the workers were
            // started under.
            String worker = new WorkerId(amlib.getUserName(), amlib.getAppName(), ROLE, machine, index).toString();
            for (String progress : reports[index]) {
                assertEquals(200, call(amlib.getAddress(), "UpdateWorkerStatus", "{\"WorkerName\":\"" + worker
                        + "\",\"Pid\":\"1\",\"StartTime\":\"1\",\"Progress\":\"" + progress
                        + "\",\"FailInfo\":\"x\"}"));
            }
        }
        assertTrue(appMaster.isAllWorkersFinish(ROLE));
        // A method the RPC handler does not take is expected to answer 404.
        assertEquals(404, call(amlib.getAddress(), "WriteCheckpoint", ""));

        // With both failed, the task stops its workers and gives their slots back.
        while (!TestAppMaster.isTaskFinished(ROLE) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(TestAppMaster.isTaskFinished(ROLE));
    }

    @Test
    public void grantsOfLaterEventsAreCountedOnce() {
        String task = "Granted";
        AssignedResourceChangeEventCallback callback = new AssignedResourceChangeEventCallback();
        // Holding mutex keeps a finished job's BackgroundLoop from setting allDone meanwhile.
        TestAppMaster.mutex.lock();
        try {
            TestAppMaster.allDone = false;
            TestAppMaster.unfulfilledRequests.put(task, 2);
            // The callback is called on the test thread, bypassing the event queue, so each call's
            // effect is visible at once.
            callback.handle(grant(task));
            assertEquals(Integer.valueOf(1), TestAppMaster.unfulfilledRequests.get(task));
            callback.handle(grant(task));
            assertFalse(TestAppMaster.unfulfilledRequests.containsKey(task));
            // A grant beyond the request finds no unfulfilled entry left.
            callback.handle(grant(task));
            // Each grant puts one slot on m1, and all three are counted, including the one past
            // the request: 3.
            assertEquals("{m1=3}", TestAppMaster.unusedResource.get(task).toString());
            assertEquals("{m1=3}", TestAppMaster.fullAssignedResource.get(task).toString());
        } finally {
            TestAppMaster.mutex.unlock();
        }
    }

    @Test
    public void workerListsOfRolesNeverAddedAreRefused() {
        HashMap<String, WorkerList> lists = new HashMap<String, WorkerList>();
        lists.put("NoSuchRole", new WorkerList());
        try {
            // No init is needed here, because the missing role throws before the cluster is
            // reached.
            AppMasterLib.getInstance().sendWorkerList(lists);
            fail("a worker list for a role never added was sent");
        } catch (RoleNotExistException expected) {
        }
    }

    @Test
    public void workerNamesGiveBackRoleAndMachine() {
        // Round trip through the slash-joined name: "user/app/Map/host7/3" splits back into its
        // parts.
        WorkerId id = WorkerId.fromString(new WorkerId("user", "app", "Map", "host7", 3).toString());
        assertEquals("Map", id.roleName);
        assertEquals("host7", id.machineName);
    }

    @Test
    public void fullAssignmentMergesPerMachine() {
        FullResourceRequest request = new FullResourceRequest();
        HashMap<String, Integer> first = new HashMap<String, Integer>();
        first.put("m1", 2);
        first.put("m2", 1);
        request.setFullAssignment(first);
        HashMap<String, Integer> second = new HashMap<String, Integer>();
        second.put("m1", 5);
        // The second map's m1 replaces 2 with 5 rather than adding to it, and m2, absent from the
        // second map, keeps 1.
        request.setFullAssignment(second);
        assertEquals("{m1=5, m2=1}", request.getFullAssignment().toString());
    }

    /**
     * Builds an event granting one slot on machine m1 to the given task.
     */
    private static AssignedResourceChangeEventInfo grant(String task) {
        HashMap<String, Integer> slots = new HashMap<String, Integer>();
        slots.put("m1", 1);
        HashMap<String, HashMap<String, Integer>> assignment = new HashMap<String, HashMap<String, Integer>>();
        assignment.put(task, slots);
        return new AssignedResourceChangeEventInfo(assignment);
    }

    private static int call(String address, String method, String parameter) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/" + method)
                .openConnection();
        // setDoOutput makes HttpURLConnection send a POST; the method name is the path and the
        // parameter is the body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(parameter.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode returns error statuses such as 404 instead of throwing, which the 404
        // check relies on.
        return connection.getResponseCode();
    }
}
