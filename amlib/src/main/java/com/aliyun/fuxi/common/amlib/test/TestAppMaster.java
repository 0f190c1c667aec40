/*
 * Runs a sample application master on AppMasterLib. main registers event and RPC callbacks,
 * initializes the library, builds one SampleTaskMaster per task from the app description, starts
 * the library and then drives one task through a RunTaskMaster thread. RunTaskMaster requests
 * slots, starts one worker per slot it finds in unusedResource, and once every worker has
 * terminated or failed it stops them and queues their slots in resourceToRelease. Worker reports
 * arrive through the RPC UpdateWorkerStatus method and the worker-exit callback, and they change
 * each SampleWorkerInfo.sws. BackgroundLoop rolls those states up into task and job states every
 * ten seconds, and it and RunTaskMaster take mutex around their multi-step updates of the shared
 * static maps.
 */
package com.aliyun.fuxi.common.amlib.test;

import com.aliyun.fuxi.common.AmlibInterface;
import com.aliyun.fuxi.common.amlib.AppMasterLib;
import com.aliyun.fuxi.common.amlib.CapabilityType;
import com.aliyun.fuxi.common.amlib.EventCallback;
import com.aliyun.fuxi.common.amlib.EventInfo;
import com.aliyun.fuxi.common.amlib.EventName;
import com.aliyun.fuxi.common.amlib.FuxiResourceLocation;
import com.aliyun.fuxi.common.amlib.FuxiResourceRequest;
import com.aliyun.fuxi.common.amlib.FuxiWorkerStatus;
import com.aliyun.fuxi.common.amlib.NodeLabelInfo;
import com.aliyun.fuxi.common.amlib.RpcHandlerCallback;
import com.aliyun.fuxi.common.amlib.RpcRequest;
import com.aliyun.fuxi.common.amlib.WorkerFailureEntry;
import com.aliyun.fuxi.common.amlib.WorkerFailureEventInfo;
import com.aliyun.fuxi.common.amlib.WorkerId;
import com.aliyun.fuxi.common.amlib.WorkerList;
import com.aliyun.fuxi.common.amlib.WorkerProcessInfo;
import com.aliyun.fuxi.common.amlib.exception.RoleNotExistException;
import com.aliyun.fuxi.common.amlib.sample.SampleAppDescription;
import com.aliyun.fuxi.common.amlib.sample.SampleJobState;
import com.aliyun.fuxi.common.amlib.sample.SampleTaskDescription;
import com.aliyun.fuxi.common.amlib.sample.SampleTaskMaster;
import com.aliyun.fuxi.common.amlib.sample.SampleWorkerInfo;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class TestAppMaster {

  /**
   * Answers RPC calls made to the app master; the method name selects one branch, and the replies
   * are built from the static fields below.
   */
  class TestRpcEventHandlerCallback extends RpcHandlerCallback {
    /**
     * Returns 1 after appending a reply to result, and 0 for WriteCheckpoint or any unrecognised
     * method, leaving result untouched in those cases.
     */
    @Override
    public int handle(RpcRequest request, StringBuffer result) {
      System.out.println("clientName=>" + request.getClientName());
      System.out.println("parameter=>" + request.getParameter());
      System.out.println("method=>" + request.getMethod());
      System.out.println("remoteAddress=>" + request.getRemoteAddress());
      System.out.println("token=>" + request.getToken());
      System.out.println("traceInfo=>" + request.getTraceInfo());

      String method = request.getMethod();

      // The parameter is the worker's JSON status report; if updateWorkerStatus throws on a
      // malformed report, handle exits before any reply is appended.
      if (method.equals(FuxiWorkerStatus.WorkerRpcMethod.UpdateWorkerStatus.name())) {
        updateWorkerStatus(request.getParameter());
        result.append("UpdateWorkerStatus Success");
        return 1;
      } else if (method.equals("GetJobResult")) {
        // jobState is appended through String.valueOf, so the reply is the state's toString text.
        result.append(jobState);
        return 1;
      } else if (method.equals("GetJobSimpleSummary")) {
        // The summaries stay null until BackgroundLoop's first pass runs updateJobStatus, and
        // StringBuffer.append writes a null string as the text null.
        result.append(jobSimpleSummary);
        return 1;
      } else if (method.equals("GetJobSummary")) {
        result.append(jobSummary);
        return 1;
      } else if (method.equals("GetResourceAssigned")) {
        result.append(fullAssignedResource.toString());
        return 1;
      } else if (method.equals("WriteCheckpoint")) {
        return 0;
      } else if (method
          .equals("GetAppMasterFailoverState")) {
        // isNormal starts false, so the reply is failover unless the field has been set to true.
        result.append(isNormal ? "normal" : "failover");
        return 1;
      } else if (method.equals("GetJobFailSummary")) {
        result.append(jobFailSummary.toString());
        return 1;
      }

      return 0;
    }
  }

  /**
   * Handles EVENT_WORKER_EXIT only, because of the cast below. In this class sws is set to
   * SWS_START when a worker is started, SWS_RUNNING by setWorkerRunning, SWS_TERMINATED by
   * setWorkerTerminated and SWS_FAILED by setWorkerFail. Workers with an unknown role or name are
   * skipped. swf records which list the failure came from: SWF_KILLED_BY_TUBO for killed-by-machine
   * or crash, SWF_CRASHED or SWF_KILLED_OVERUSED with a reason when an already failed worker with
   * swf SWF_WORKER_RESTART exits again, SWF_KILLED_OVERUSED for over-use kills.
   */
  class WorkerExitEventCallback extends EventCallback {

    @Override
    public void handle(EventInfo eventInfo) {
      System.out.println("eventInfo=>" + eventInfo);
      // Any EventInfo that is not a WorkerFailureEventInfo would throw ClassCastException here.
      WorkerFailureEventInfo wfef = (WorkerFailureEventInfo) eventInfo;

      // With all three lists empty there is nothing to apply, so the handler returns after logging
      // the event.
      if (wfef.getKilledByTuboList().size() == 0
          && wfef.getCrashedList().size() == 0
          && wfef.getKilledOverUsedList().size() == 0) {
        return;
      }

      // The lists are applied in this order, and the crash and over-use loops below change an
      // already SWS_FAILED worker only when its swf is SWF_WORKER_RESTART.
      for (WorkerFailureEntry entry : wfef.getKilledByTuboList()) {
        String workerName = entry.getWorkerName();
        // Worker names are built by WorkerId in RunTaskMaster, so parsing one back yields the role
        // name that keys taskMap.
        String taskName = WorkerId.fromString(workerName).roleName;
        SampleTaskMaster taskMaster = taskMap.get(taskName);
        if (taskMaster != null) {
          SampleWorkerInfo workerInfo = taskMaster.workerMap.get(workerName);
          if (workerInfo != null
              && (workerInfo.sws == SampleWorkerInfo.SWS_START
                  || workerInfo.sws == SampleWorkerInfo.SWS_RUNNING)) {
            // Only a started or running worker is failed, so a worker that already terminated
            // keeps its state.
            setWorkerFail(taskName, workerName, SampleWorkerInfo.SWF_KILLED_BY_TUBO, "");
          }
        }
      }

      for (WorkerFailureEntry entry : wfef.getCrashedList()) {
        String workerName = entry.getWorkerName();
        String taskName = WorkerId.fromString(workerName).roleName;
        SampleTaskMaster taskMaster = taskMap.get(taskName);
        if (taskMaster != null) {
          SampleWorkerInfo workerInfo = taskMaster.workerMap.get(workerName);
          if (workerInfo != null) {
            if (workerInfo.sws == SampleWorkerInfo.SWS_START
                || workerInfo.sws == SampleWorkerInfo.SWS_RUNNING) {
              setWorkerFail(taskName, workerName, SampleWorkerInfo.SWF_KILLED_BY_TUBO, "");
            } else if (workerInfo.sws == SampleWorkerInfo.SWS_FAILED) {
              // The crash is recorded for a failed worker only when its swf is SWF_WORKER_RESTART;
              // this changes swf to SWF_CRASHED and sets the reason text.
              if (workerInfo.swf == SampleWorkerInfo.SWF_WORKER_RESTART) {
                setWorkerFail(taskName, workerName, SampleWorkerInfo.SWF_CRASHED,
                    "FromWorkerRestartToCrash");
              }
            }

          }

        }
      }

      // Over-use kills arrive as a map, and only its keys, the worker names, are read.
      for (String workerName : wfef.getKilledOverUsedList().keySet()) {
        String taskName = WorkerId.fromString(workerName).roleName;
        SampleTaskMaster taskMaster = taskMap.get(taskName);
        if (taskMaster != null) {
          SampleWorkerInfo workerInfo = taskMaster.workerMap.get(workerName);
          if (workerInfo != null) {
            int sws = workerInfo.sws;
            if (sws == SampleWorkerInfo.SWS_START || sws == SampleWorkerInfo.SWS_RUNNING) {
              setWorkerFail(taskName, workerName, SampleWorkerInfo.SWF_KILLED_OVERUSED, "");
            } else if (sws == SampleWorkerInfo.SWS_FAILED) {
              if (workerInfo.swf == SampleWorkerInfo.SWF_WORKER_RESTART) {
                setWorkerFail(taskName, workerName, SampleWorkerInfo.SWF_KILLED_OVERUSED,
                    "FromWorkerRestartToOom");
              }
            }
          }
        }

      }

    }

  }

  /**
   * Status roll-up thread: every ten seconds it refreshes each task's state and then the job
   * state, and it exits once taskMap is empty, setting allDone.
   */
  class BackgroundLoop extends Thread {
    public void run() {
      while (true) {
        mutex.lock();
        try {
          // Task states are refreshed first because updateJobStatus reads each task's sts, msg and
          // failReason.
          for (SampleTaskMaster taskMaster : taskMap.values()) {
            updateTaskStatus(taskMaster);
          }
          updateJobStatus();
        } finally {
          mutex.unlock();
        }
        // mutex is released for the sleep so RunTaskMaster threads can lock it in the meantime; an
        // interrupt only cuts the wait short.
        try {
          Thread.sleep(1000 * 10);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        mutex.lock();
        try {
          // taskMap shrinks only when a RunTaskMaster thread removes its finished task, so this
          // exit comes after the last such removal.
          if (taskMap.isEmpty()) {
            System.out.println("All task finished. All Done");
            allDone = true;
            return;
          }
        } finally {
          mutex.unlock();
        }
      }
    }
  }

  /**
   * Drives one task through its life: it requests slots, starts workers as slots arrive and stops
   * them when all have finished. It then waits until the task holds no resources and drops it from
   * taskMap.
   */
  class RunTaskMaster extends Thread {

    String taskName;

    public RunTaskMaster(String roleName) {
      taskName = roleName;
      System.out.println("taskName=>" + taskName);

    }

    public void run() {
      System.out.println("runTaskMaster - step 1");
      AppMasterLib amlib = AppMasterLib.getInstance();
      // taskMap must hold taskName, which holds when the name comes from taskMap's keys as in
      // main; a missing entry throws NullPointerException on the next line.
      SampleTaskMaster taskMaster = taskMap.get(taskName);
      System.out.println("taskMaster worker info:" + taskMaster.wpi.toString());
      // Leaving STS_WAITING lets updateTaskStatus start evaluating this task.
      taskMaster.sts = SampleTaskMaster.STS_RUNNING;
      mutex.lock();
      try {
        // Seeding unfulfilledRequests with instanceCount keeps isTaskFinished false for as long as
        // this key stays in the map.
        unfulfilledRequests.put(taskName, taskMaster.instanceCount);
      } finally {
        mutex.unlock();
      }
      System.out.println("runTaskMaster - step 2");

      NodeLabelInfo nodeLabelInfo = new NodeLabelInfo();
      HashMap<String, ArrayList<Integer>> hardwareExtraDesc = new HashMap<String, ArrayList<Integer>>();
      // Registers the role with its slot id and per-worker resource, an empty NodeLabelInfo and an
      // empty hardware description map.
      amlib.addRole(taskName, taskMaster.slotId, false, taskMaster.wpi.getResource(),
          nodeLabelInfo, false, hardwareExtraDesc);

      amlib.setWorkerProcessInfo(taskName, taskMaster.wpi);

      // The unfulfilled count is passed as both numeric arguments of require and as the max slot
      // count, so instanceCount 3 asks for 3 slots at the cluster location with a cap of 3.
      FuxiResourceRequest req = new FuxiResourceRequest();
      req.require(FuxiResourceLocation.createClusterLocation(),
          unfulfilledRequests.get(taskName),
          unfulfilledRequests.get(taskName));
      req.setMaxSlotCount(unfulfilledRequests.get(taskName));
      HashMap<String, FuxiResourceRequest> resReq = new HashMap<String, FuxiResourceRequest>();
      resReq.put(taskName, req);

      System.out.println("runTaskMaster - step 3");
      System.out.println("requiring resource=>" + new Gson().toJson(resReq));
      amlib.requireResource(resReq);

      // Collects every worker name this thread starts; it later becomes the stop list and the
      // basis for the per-machine release counts.
      ArrayList<String> workerNameList = new ArrayList<String>();
      // start my worker if resource assigned and worker is not started yet
      while (true) {
        if (isTaskFinished(taskName)) {
          break;
        }

        Integer unfulRequest = unfulfilledRequests.get(taskName);
        // A non-empty map in unusedResource means slots were assigned to this task and have not
        // yet been given workers.
        if (unusedResource.get(taskName) != null
            && unusedResource.get(taskName).size() > 0) {
          mutex.lock();
          try {

            HashMap<String, Integer> unusedRes = unusedResource.get(taskName);
            HashMap<String, WorkerList> wlm = new HashMap<String, WorkerList>();
            WorkerList workerList = new WorkerList();
            String userName = amlib.getUserName();
            String appName = amlib.getAppName();
            // Starts one worker per assigned slot on each machine key. For example,
            // {"m1":2,"m2":1} starts m1 index 0, m1 index 1 and m2 index 0. Each worker is entered
            // in workerMap with sws SWS_START.
            for (String tuboName : unusedRes.keySet()) {
              for (int i = 0; i < unusedRes.get(tuboName); i++) {
                String workerName = new WorkerId(userName, appName, taskName,
                    tuboName, i).toString();
                System.out.println("wpi=>" + taskMaster.wpi);
                workerList.start(workerName, taskMaster.wpi);
                workerNameList.add(workerName);
                SampleWorkerInfo workerInfo = new SampleWorkerInfo();
                workerInfo.sws = SampleWorkerInfo.SWS_START;
                taskMaster.workerMap.put(workerName, workerInfo);
              }

            }
            wlm.put(taskName, workerList);
            System.out.println("sending workerlist wlm=>\n" + wlm);

            System.out.println("[" + taskName + "] " + "runTaskMaster - step 4");
            try {
              amlib.sendWorkerList(wlm);
            } catch (RoleNotExistException e) {
              e.printStackTrace();
            }

            // Moving the batch from unusedResource into resourceInUse keeps the next pass from
            // starting it again; for example, resourceInUse {"m1":1} merged with {"m1":2,"m2":1}
            // becomes {"m1":3,"m2":1}.
            if (resourceInUse.get(taskName) == null) {
              resourceInUse.put(taskName, new HashMap<String, Integer>());
            }

            sumMap(resourceInUse.get(taskName), unusedRes);
            unusedResource.remove(taskName);

          } finally {
            mutex.unlock();
          }
          // After starting a batch the loop re-checks at once, without sleeping.
          continue;

        } else if (unfulRequest != null
            && unfulRequest > 0) {
          // While slots are still owed it waits one second, then still falls through to the finish
          // check below.
          System.out.println("[" + taskName + "] " + "runTaskMaster - wait for "
              + unfulRequest + " resources!");
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }

        // isAllWorkersFinish is true only after instanceCount workers exist and each one is
        // terminated or failed.
        if (isAllWorkersFinish(taskName)) {
          // stop all workers
          mutex.lock();
          try {

            HashMap<String, WorkerList> wlm = new HashMap<String, WorkerList>();
            WorkerList workers = new WorkerList();
            for (String workerName : workerNameList) {
              workers.stop(workerName);
            }

            wlm.put(taskName, workers);
            // Records the stopped names per task in workerToKill.
            workerToKill.put(taskName, workerNameList);

            System.out.println("[" + taskName + "] "
                + "runTaskMaster - step 5 - stop all workers");

            // Release counts are added into any map already present for the task rather than
            // replacing it.
            if (!resourceToRelease.containsKey(taskName)) {
              resourceToRelease.put(taskName, new HashMap<String, Integer>());
            }

            HashMap<String, Integer> resource = resourceToRelease.get(taskName);
            // Counts stopped workers per machine; names on m1 index 0, m1 index 1 and m2 index 0
            // add {"m1":2,"m2":1}.
            for (String workerName : workerNameList) {
              String tuboName = WorkerId.fromString(workerName).machineName;
              Integer count = resource.get(tuboName);
              if (count == null) {
                resource.put(tuboName, 1);
              } else {
                resource.put(tuboName, count + 1);
              }

            }
            // Removing the resourceInUse entry clears one of the four keys that isTaskFinished
            // checks.
            resourceInUse.remove(taskName);

            try {
              amlib.sendWorkerList(wlm);
            } catch (RoleNotExistException e) {
              e.printStackTrace();
            }

            // The break leaves both the try and the loop, and the finally block still unlocks
            // mutex.
            break;
          } finally {
            mutex.unlock();
          }
        } else {
          // Reached when no batch was started and workers are still active; after the wait above,
          // this adds another second.
          try {
            Thread.sleep(1000);
            System.out
                .println("[" + taskName + "] runTaskMaster waiting for 1s.");
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      // Waits until none of the four maps that isTaskFinished checks holds the task; with
      // resourceInUse already removed, the unfulfilled, unused and to-release entries remain to be
      // cleared.
      while (true) {
        if (isTaskFinished(taskName)) {
          break;
        }

        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        System.out.println("[" + taskName + "] waitingForResourceToRelease.");

      }
      System.out.println("[" + taskName + "] TaskFinish.");

      mutex.lock();
      try {
        // Removing the task lets BackgroundLoop see an empty taskMap once no other task remains.
        taskMap.remove(taskName);
      } finally {
        mutex.unlock();
      }

    }
  }

  /**
   * Derives the job state from the task states and rebuilds the three summaries served over RPC;
   * its only caller, BackgroundLoop, holds mutex.
   */
  public void updateJobStatus() {
    // Nothing is computed until jobMasterInit sets jobState to SJS_RUNNING, so the summaries keep
    // their earlier values.
    if (jobState == SampleJobState.SJS_WAITING) {
      return;
    }
    HashMap<String, String> taskSimpleStatusMap = new HashMap<String, String>();
    HashMap<String, String> taskStatusMap = new HashMap<String, String>();
    HashMap<String, String> failedTaskMap = new HashMap<String, String>();
    int failedTask = 0;
    int terminatedTask = 0;
    int runningTask = 0;

    for (String roleName : taskMap.keySet()) {
      SampleTaskMaster taskMaster = taskMap.get(roleName);
      switch (taskMaster.sts) {
        case SampleTaskMaster.STS_FAILED:
          failedTask += 1;
          failedTaskMap.put(roleName, taskMaster.failReason);
          break;
        case SampleTaskMaster.STS_TERMINATED:
          terminatedTask += 1;
          break;
        // Every state other than failed and terminated counts as running, including STS_WAITING
        // for tasks never started.
        default:
          runningTask += 1;
          break;
      }
      taskSimpleStatusMap.put(roleName, Integer.toString(taskMaster.sts));
      taskStatusMap.put(roleName, taskMaster.msg);
    }
    jobSimpleSummary = taskSimpleStatusMap.toString();
    jobSummary = taskStatusMap.toString();
    jobFailSummary = failedTaskMap.toString();

    // Any failed task fails the job; otherwise one running task keeps it running, and with none it
    // is terminated. Tasks A in STS_TERMINATED and B in STS_WAITING give SJS_RUNNING, and an empty
    // taskMap gives SJS_TERMINATED.
    SampleJobState newSjs = SampleJobState.SJS_RUNNING;
    if (failedTask > 0) {
      newSjs = SampleJobState.SJS_FAILED;
    } else if (runningTask > 0) {
      newSjs = SampleJobState.SJS_RUNNING;
    } else {
      newSjs = SampleJobState.SJS_TERMINATED;
    }

    if (jobState != newSjs) {
      System.out.println("Job state changed from " + jobState + " to " + newSjs
          + ", message=>" + jobSummary);
      jobState = newSjs;
    }
  }

  /**
   * A task in STS_WAITING has not been started by RunTaskMaster and is left unchanged. Any failed
   * worker makes the task STS_FAILED. It becomes STS_TERMINATED only when the terminated count
   * equals instanceCount. Otherwise it is STS_RUNNING.
   */
  public void updateTaskStatus(SampleTaskMaster stm) {
    HashMap<String, SampleWorkerInfo> workerMap = stm.workerMap;
    if (stm.sts == SampleTaskMaster.STS_WAITING) {
      return;
    }

    // workerStatusMap never receives entries, so stm.msg is always the text {} and jobSummary
    // shows {} for each task.
    HashMap<String, String> workerStatusMap = new HashMap<String, String>();
    HashMap<String, String> failedWorkerMap = new HashMap<String, String>();
    int failedCount = 0;
    int terminatedCount = 0;

    // failedWorkerMap maps each worker name to its SampleWorkerInfo text, which becomes the task's
    // failReason and then its jobFailSummary entry.
    for (String key : workerMap.keySet()) {
      SampleWorkerInfo workerInfo = workerMap.get(key);
      switch (workerInfo.sws) {
        case SampleWorkerInfo.SWS_FAILED:
          failedCount += 1;
          failedWorkerMap.put(key, workerInfo.toString());
          break;
        case SampleWorkerInfo.SWS_TERMINATED:
          terminatedCount += 1;
          break;
        default:
          break;

      }
      // Do not use worker info to generate task message
    }

    // Termination needs an exact match: with instanceCount 3, three terminated workers give
    // STS_TERMINATED, while two terminated and one running stay STS_RUNNING.
    int newSts = SampleTaskMaster.STS_RUNNING;
    if (failedCount > 0) {
      newSts = SampleTaskMaster.STS_FAILED;
    } else if (terminatedCount == stm.instanceCount) {
      newSts = SampleTaskMaster.STS_TERMINATED;
    } else {
      newSts = SampleTaskMaster.STS_RUNNING;
    }
    stm.msg = workerStatusMap.toString();
    stm.failReason = failedWorkerMap.toString();
    if (stm.sts != newSts) {
      System.out.println("state changed from " + stm.sts + " to " + newSts
          + " message=>" + stm.msg);
      stm.sts = newSts;
    }

  }

  /**
   * Parses a worker status report. Gson reads an untyped map with JSON numbers as Double, so every
   * value must be a JSON string, and Pid and StartTime must hold decimal integers. Progress must
   * be present. A report only updates a worker whose sws is SWS_START or SWS_RUNNING; reports in
   * any other state are ignored.
   */
  void updateWorkerStatus(String workerStatus) {
    Gson gson = new Gson();

    // The get calls below are typed as String, so a non-string JSON value surfaces as a
    // ClassCastException when it is read.
    HashMap<String, String> mws = gson.fromJson(workerStatus, HashMap.class);
    System.out.println("appDesc json=>" + gson.toJson(mws));

    String workerName = mws.get("WorkerName");
    // A missing or non-integer Pid or StartTime makes Integer.parseInt throw NumberFormatException
    // before any worker is touched.
    int pid = Integer.parseInt(mws.get("Pid"));
    int startTime = Integer.parseInt(mws.get("StartTime"));
    String progress = mws.get("Progress");
    String failInfo = mws.get("FailInfo");

    WorkerId workerId = WorkerId.fromString(workerName);

    String taskName = workerId.roleName;

    SampleTaskMaster taskMaster = taskMap.get(taskName);
    if (taskMaster == null) {
      System.out.println("unkown taskName=>" + taskName);
      return;
    }

    SampleWorkerInfo workerInfo = taskMaster.workerMap.get(workerName);
    if (workerInfo == null) {
      System.out.println("unknown worker=>" + workerName);
      return;
    }

    // Reports for a worker already terminated or failed are dropped, so a late report cannot move
    // it back to running.
    if (workerInfo.sws == SampleWorkerInfo.SWS_START
        || workerInfo.sws == SampleWorkerInfo.SWS_RUNNING) {
      workerInfo.pid = pid;
      workerInfo.startTime = startTime;
      // Other Progress values still record pid and startTime but leave sws unchanged.
      if (progress.equals("Failed")) {
        setWorkerFail(taskName, workerName, SampleWorkerInfo.SWF_WORKER_REPORT_FAILURE, failInfo);
      } else if (progress.equals("Running")) {
        setWorkerRunning(taskName, workerName);
      } else if (progress.equals("Terminated")) {
        setWorkerTerminated(taskName, workerName);
      }
    }

  }

  /**
   * Precondition: taskName is in taskMap and workerName is in its workerMap, which every caller
   * checks first; otherwise the lookup throws NullPointerException. It overwrites sws, swf and
   * failReason even for a worker that had already failed.
   */
  void setWorkerFail(String taskName, String workerName, int swf,
      String failInfo) {
    SampleWorkerInfo workerInfo = taskMap.get(taskName).workerMap
        .get(workerName);
    workerInfo.sws = SampleWorkerInfo.SWS_FAILED;
    workerInfo.swf = swf;
    workerInfo.failReason = failInfo;
    System.out.println("setWorkerFail: " + workerInfo.toString());
  }

  /**
   * Same lookup precondition as setWorkerFail; only sws changes, so swf and failReason keep any
   * earlier values.
   */
  void setWorkerRunning(String taskName, String workerName) {
    SampleWorkerInfo workerInfo = taskMap.get(taskName).workerMap
        .get(workerName);
    workerInfo.sws = SampleWorkerInfo.SWS_RUNNING;
    System.out.println("SetWorkerRunning: " + workerInfo.toString());
  }

  /**
   * Same precondition; this is the state that updateTaskStatus counts toward instanceCount.
   */
  void setWorkerTerminated(String taskName, String workerName) {
    SampleWorkerInfo workerInfo = taskMap.get(taskName).workerMap
        .get(workerName);
    workerInfo.sws = SampleWorkerInfo.SWS_TERMINATED;
    System.out.println("setWorkerTerminated: " + workerInfo.toString());
  }

  /**
   * Returns false until workerMap holds at least instanceCount entries, so a partly started task
   * is never reported finished. After that, every worker must be SWS_TERMINATED or SWS_FAILED.
   */
  public boolean isAllWorkersFinish(String taskName) {
    HashMap<String, SampleWorkerInfo> workerMap = taskMap.get(taskName).workerMap;
    // taskMap must hold taskName, because the lookup above dereferences it before this check runs.
    if (workerMap == null
        || workerMap.size() < taskMap.get(taskName).instanceCount) {
      return false;
    }
    for (SampleWorkerInfo worker : workerMap.values()) {
      if (worker.sws != SampleWorkerInfo.SWS_TERMINATED
          && worker.sws != SampleWorkerInfo.SWS_FAILED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Shared by the BackgroundLoop and RunTaskMaster threads; because these fields are static,
   * threads built on fresh TestAppMaster instances see the same maps as appMaster's callbacks.
   */
  public static ReentrantLock mutex = new ReentrantLock();
  /**
   * Task name to the number of slots still wanted, seeded with instanceCount when the task starts.
   */
  public static HashMap<String, Integer> unfulfilledRequests = new HashMap<String, Integer>();
  /**
   * Task name to machine to slot count; in this class it is read only by the GetResourceAssigned
   * RPC.
   */
  public static HashMap<String, HashMap<String, Integer>> fullAssignedResource = new HashMap<String, HashMap<String, Integer>>();
  /**
   * Task name to machine to slots assigned but not yet given workers; RunTaskMaster removes the
   * entry after starting them.
   */
  public static HashMap<String, HashMap<String, Integer>> unusedResource = new HashMap<String, HashMap<String, Integer>>();
  /**
   * Task name to machine to slots running this task's workers, merged in by sumMap.
   */
  public static HashMap<String, HashMap<String, Integer>> resourceInUse = new HashMap<String, HashMap<String, Integer>>();
  /**
   * Task name to machine to slots whose workers were stopped and whose release is pending.
   */
  public static HashMap<String, HashMap<String, Integer>> resourceToRelease = new HashMap<String, HashMap<String, Integer>>();
  /**
   * Role name to task; jobMasterInit adds the entries and RunTaskMaster removes one when its task
   * ends.
   */
  private static HashMap<String, SampleTaskMaster> taskMap = new HashMap<String, SampleTaskMaster>();
  public static boolean allDone = false;
  public static HashMap<String, HashSet<String>> fullBlacklist = new HashMap<String, HashSet<String>>();
  /**
   * Task name to the names of the workers sent a stop request.
   */
  public static HashMap<String, ArrayList<String>> workerToKill = new HashMap<String, ArrayList<String>>();

  /**
   * Stays SJS_WAITING until jobMasterInit finishes, which keeps updateJobStatus idle.
   */
  public static SampleJobState jobState = SampleJobState.SJS_WAITING;
  public static String jobSimpleSummary;
  public static String jobSummary;
  public static String jobFailSummary;

  public static boolean isNormal = false;

  public static void main(String[] args) throws InterruptedException,
      JsonIOException, JsonSyntaxException, IOException {

    // This instance owns the worker-exit and RPC callbacks; since the state is static, the other
    // instances created below share it.
    TestAppMaster appMaster = new TestAppMaster();

    System.out.println("PARAMETER_FILE_PATH=>"
        + System.getenv("PARAMETER_FILE_PATH"));

    AmlibInterface amLib = AppMasterLib.getInstance();

    // Callbacks are registered before init, and jobMasterInit runs after init and before start; it
    // reads the app description, capabilities and address from the library.
    System.out.println(amLib.registerEventCallback(
        EventName.EVENT_ASSIGNED_RESOURCE_CHANGE,
        new AssignedResourceChangeEventCallback()));
    System.out.println("register assigned resource change event OK!");

    amLib.registerEventCallback(EventName.EVENT_SEND_WORKER_LIST_RESPONSE,
        new SendWorkerListResponseEventCallback());
    System.out.println("register EVENT_SEND_WORKER_LIST_RESPONSE ok!");

    amLib.registerEventCallback(EventName.EVENT_WORKER_EXIT,
        appMaster.new WorkerExitEventCallback());
    System.out.println("register EVENT_WORKER_EXIT ok!");

    amLib.registerEventCallback(EventName.EVENT_FM_HEARTBEAT_TIMEOUT,
        new FmHeartbeatTimeoutEventInfoCallback());
    System.out.println("register EVENT_FM_HEARTBEAT_TIMEOUT ok!");

    amLib.registerEventCallback(EventName.EVENT_DISABLE_OLD_APP_MASTER,
        new DisableOldAppMasterEventInfoCallback());
    System.out.println("register EVENT_DISABLE_OLD_CHILD_MASTER ok!");

    amLib.registerRpcHandlerCallback(appMaster.new TestRpcEventHandlerCallback());
    System.out.println("register rpc callback ok!");

    System.out
        .println("All registered events =>" + amLib.getRegisteredEvents());

    String[] initArgs = { "AppMasterLib" };
    amLib.init(initArgs);
    System.out.println("Init ok!");

    // parse the app description into taskMap and start the background loop
    jobMasterInit();

    amLib.start();
    System.out.println("start ok!");

    // HashMap iteration order is unspecified, so the task that runs does not follow the
    // description's order, and the other tasks stay in STS_WAITING.
    Iterator<String> iterator = taskMap.keySet().iterator();

    while (iterator.hasNext()) {

      String taskName = iterator.next();
      RunTaskMaster taskMaster = (new TestAppMaster()).new RunTaskMaster(
          taskName);
      taskMaster.start();
      break; // only the first task is run
    }

    // main never returns; the work happens in the callback and background threads.
    while (true) {
      Thread.sleep(1000);
    }
  }

  /**
   * Builds one SampleTaskMaster per task in the app description, each in STS_WAITING, then marks
   * the job running and starts the status loop.
   */
  public static void jobMasterInit() {
    AmlibInterface amLib = AppMasterLib.getInstance();

    String appDesc = amLib.getAppDescription();
    System.out.println("appDesc=>" + appDesc);

    Gson gson = new Gson();

    SampleAppDescription sad = gson.fromJson(appDesc,
        SampleAppDescription.class);
    System.out.println("appDesc json=>" + gson.toJson(sad));

    Iterator<String> iter = sad.getTasks().keySet().iterator();

    while (iter.hasNext()) {
      SampleTaskMaster stm = new SampleTaskMaster();

      String roleName = iter.next();
      SampleTaskDescription task = sad.getTasks().get(roleName);
      System.out.println("task for" + roleName + "=>\n" + task.toString());

      stm.wpi = new WorkerProcessInfo(task.getExecutableUri(),
          amLib.getCapability(CapabilityType.PackageCapability),
          task.getParameters(), 
          task.getResource(), 
          task.getResHardLimitRatio());

      stm.slotId = task.getSlotId();

      stm.instanceCount = task.getInstanceCount();

      // STS_WAITING keeps updateTaskStatus from judging the task until RunTaskMaster starts it.
      stm.sts = SampleTaskMaster.STS_WAITING;

      // Build worker parameters
      // Some JobMaster parameters come from AppMaster
      HashMap<String, String> params = stm.wpi.getParams();

      // The base entries carry the app master's address twice, the Nuwa capability and directory,
      // and the token string.
      params.put("/fuxi/ParentMaster", amLib.getAddress());
      params.put("AppMasterRpcAddress", amLib.getAddress());
      params.put("NuwaCapability",
          amLib.getCapability(CapabilityType.NuwaCapability));
      params.put("NuwaDir",
          amLib.getParameter("/fuxi/NuwaDir"));
      params.put("TokenString", amLib.getTokenString());

      // JobMaster parameters
      String serverBaseParams = gson.toJson(params);
      // Serializing before clear keeps the five base entries in ServerBaseParam; afterwards the
      // map holds only ServerBaseParam and ClassName.
      params.clear();
      params.put("ServerBaseParam", serverBaseParams);
      params.put("ClassName", task.getTaskWorkerClassName());
      System.out.println("params=>" + gson.toJson(params));

      System.out.println("instancecount=>" + stm.instanceCount);
      System.out.println("rolename=>" + roleName);

      // Enqueue task
      taskMap.put(roleName, stm);

    }

    // Set only after every task is in taskMap, so updateJobStatus never works on a partly filled
    // map.
    jobState = SampleJobState.SJS_RUNNING;

    // start background loop after all tasks are registered
    BackgroundLoop bgl = (new TestAppMaster()).new BackgroundLoop();
    bgl.start();
  }

  /**
   * Adds toMerge's counts into result key by key and inserts keys that result lacks; toMerge
   * itself is not modified.
   */
  public static void sumMap(HashMap<String, Integer> result,
      HashMap<String, Integer> toMerge) {
    for (String key : toMerge.keySet()) {
      Integer left = result.get(key);
      if (left != null) {
        result.put(key, left + toMerge.get(key));
      } else {
        result.put(key, toMerge.get(key));
      }
    }
  }

  /**
   * Subtracts key by key and removes any key whose count would reach zero or below; keys missing
   * from result are ignored. For example, {"m1":3,"m2":1} minus {"m1":1,"m2":2} leaves {"m1":2}.
   */
  public static void substractMap(HashMap<String, Integer> result,
      HashMap<String, Integer> toSub) {
    for (String key : toSub.keySet()) {
      Integer left = result.get(key);
      if (left != null) {
        Integer right = toSub.get(key);
        if (left <= right) {
          result.remove(key);
        } else {
          result.put(key, left - right);
        }

      }
    }
  }

  /**
   * True only when none of the four maps holds the key; presence alone counts, so an entry of 0 or
   * an empty map still reports the task as unfinished.
   */
  public static boolean isTaskFinished(String taskName) {
    if (unfulfilledRequests.containsKey(taskName)) {
      System.out.println("Task " + taskName + " need more resouces!");
      return false;
    }

    if (unusedResource.containsKey(taskName)) {
      System.out.println("Task " + taskName + " has unused resouces!");
      return false;
    }

    if (resourceInUse.containsKey(taskName)) {
      System.out.println("Task " + taskName + " Task is running!");
      return false;
    }

    if (resourceToRelease.containsKey(taskName)) {
      System.out.println("Task " + taskName + " need to release resouces!");
      return false;
    }

    return true;
  }
}
