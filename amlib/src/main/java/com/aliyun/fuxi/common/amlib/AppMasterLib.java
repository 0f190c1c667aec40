/*
 * Holds the application master's state in one shared instance: launch parameters, registered
 * callbacks, roles with their worker plans, and a queue of cluster events. Callbacks and the RPC
 * handler are registered first. init then loads the parameters and starts a LocalCluster, keeping
 * its RPC address, and start drains the queue on a daemon thread. The cluster calls back through
 * post and handleRpc, and the synchronized addRole, requireResource and sendWorkerList push role
 * changes to it. The parameter getters need init to have run, since parameters stays null until
 * then.
 */
package com.aliyun.fuxi.common.amlib;

import com.aliyun.fuxi.common.AmlibInterface;
import com.aliyun.fuxi.common.amlib.exception.RoleNotExistException;
import com.aliyun.fuxi.common.amlib.sample.ClusterCapbility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The application master's side of the cluster, one per process. init reads the launch parameters
 * from the JSON file named by the environment variable PARAMETER_FILE_PATH and opens the RPC
 * endpoint; start hands the cluster's events to the registered callbacks, in order, one at a time
 * on an event thread of its own. Each role is kept as a FullResourceRequest, with its process info
 * and latest worker list in a FullWorkerPlan.
 */
public class AppMasterLib implements AmlibInterface {
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way in,
     * so every caller shares one set of callbacks, roles and events.
     */
    private static final AppMasterLib INSTANCE = new AppMasterLib();

    /**
     * The parameter file; the field names are the JSON keys.
     */
    private static class LaunchParameters {
        private String UserName;
        private String AppName;
        private String TokenString;
        private ClusterCapbility Capabilities;
        private HashMap<String, String> Parameters;
        private JsonObject AppDescription;
    }

    private final EnumMap<EventName, EventCallback> callbacks = new EnumMap<EventName, EventCallback>(EventName.class);
    /**
     * Unbounded, so post never blocks; events posted before start wait here and are handed out in
     * arrival order once the dispatcher runs.
     */
    private final BlockingQueue<EventInfo> events = new LinkedBlockingQueue<EventInfo>();
    /**
     * roles and workerPlans are filled together by addRole and share the same keys.
     */
    private final HashMap<String, FullResourceRequest> roles = new HashMap<String, FullResourceRequest>();
    private final HashMap<String, FullWorkerPlan> workerPlans = new HashMap<String, FullWorkerPlan>();
    private RpcHandlerCallback rpcHandler;
    private LaunchParameters parameters;
    private LocalCluster cluster;
    private String address;

    private AppMasterLib() {
    }

    public static AppMasterLib getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean registerEventCallback(EventName eventName, EventCallback callback) {
        // put returns the callback it displaced, so null means the event had none before.
        return callbacks.put(eventName, callback) == null;
    }

    @Override
    public Set<EventName> getRegisteredEvents() {
        return callbacks.keySet();
    }

    @Override
    public void registerRpcHandlerCallback(RpcHandlerCallback callback) {
        rpcHandler = callback;
    }

    /**
     * @param args the program's arguments, name first; nothing in them is read
     */
    @Override
    public void init(String[] args) throws IOException {
        // An unset variable leaves path null and FileInputStream then throws; the reader is closed
        // whether or not Gson succeeds.
        String path = System.getenv("PARAMETER_FILE_PATH");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            parameters = new Gson().fromJson(reader, LaunchParameters.class);
        }
        // The cluster is given this instance so it can post events and route RPC calls back; the
        // address serveRpc returns is what getAddress reports.
        cluster = new LocalCluster(this);
        address = cluster.serveRpc();
    }

    @Override
    public void start() {
        Thread dispatcher = new Thread("amlib-events") {
            @Override
            public void run() {
                try {
                    // One event at a time, so a slow callback delays every event behind it; an
                    // event whose name has no callback is taken and dropped.
                    while (true) {
                        EventInfo event = events.take();
                        EventCallback callback = callbacks.get(event.getEventName());
                        if (callback != null) {
                            callback.handle(event);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the dispatcher for good, and later events stay queued with
                    // nothing to take them.
                    e.printStackTrace();
                }
            }
        };
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    /**
     * May be called before start; the event waits in the queue until the dispatcher takes it.
     */
    void post(EventInfo event) {
        events.add(event);
    }

    /**
     * Runs on the caller's thread, not the event thread; registerRpcHandlerCallback must have been
     * called first.
     */
    int handleRpc(RpcRequest request, StringBuffer result) {
        return rpcHandler.handle(request, result);
    }

    @Override
    public String getAppDescription() {
        return parameters.AppDescription.toString();
    }

    @Override
    public String getCapability(CapabilityType type) {
        // Any type other than PackageCapability yields the Nuwa capability.
        return type == CapabilityType.PackageCapability ? parameters.Capabilities.getPackageCapability()
                : parameters.Capabilities.getNuwaCapability();
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getParameter(String key) {
        return parameters.Parameters.get(key);
    }

    @Override
    public String getTokenString() {
        return parameters.TokenString;
    }

    public String getUserName() {
        return parameters.UserName;
    }

    public String getAppName() {
        return parameters.AppName;
    }

    /**
     * Adding a name again replaces its request and starts a fresh worker plan, so process info set
     * earlier for it is lost.
     */
    public synchronized void addRole(String roleName, long slotId, boolean stableWhenTuboTimeout,
            HashMap<String, Long> resource, NodeLabelInfo nodeLabelInfo, boolean stableWhenTuboInClusterBlacklist,
            HashMap<String, ArrayList<Integer>> hardwareExtraDesc) {
        FullResourceRequest role = new FullResourceRequest();
        role.setSlotId(slotId);
        role.setStableWhenTuboTimeout(stableWhenTuboTimeout);
        role.setResource(resource);
        role.setNodeLabelInfo(nodeLabelInfo);
        role.setStableWhenTuboInClusterBlacklist(stableWhenTuboInClusterBlacklist);
        role.setHardwareExtraDesc(hardwareExtraDesc);
        roles.put(roleName, role);
        workerPlans.put(roleName, new FullWorkerPlan());
    }

    public synchronized void setWorkerProcessInfo(String roleName, WorkerProcessInfo processInfo) {
        // The role must have been added, or get returns null.
        workerPlans.get(roleName).setDefaultProcessInfo(processInfo);
    }

    /**
     * @param requests role name -> the change to its slots; newly assigned slots come back as
     *            EVENT_ASSIGNED_RESOURCE_CHANGE
     */
    public synchronized void requireResource(HashMap<String, FuxiResourceRequest> requests) {
        for (Map.Entry<String, FuxiResourceRequest> entry : requests.entrySet()) {
            // Each named role must have been added; its stored request is replaced before the
            // cluster schedules it.
            FullResourceRequest role = roles.get(entry.getKey());
            role.setRequest(entry.getValue());
            cluster.schedule(entry.getKey(), role);
        }
    }

    /**
     * Starts and stops workers; the answer, naming the workers stopped, comes back as
     * EVENT_SEND_WORKER_LIST_RESPONSE.
     */
    public synchronized void sendWorkerList(HashMap<String, WorkerList> workerLists) throws RoleNotExistException {
        ArrayList<FullWorkerPlan> plans = new ArrayList<FullWorkerPlan>();
        for (Map.Entry<String, WorkerList> entry : workerLists.entrySet()) {
            FullWorkerPlan plan = workerPlans.get(entry.getKey());
            // Roles before the missing one have already taken their new lists when this throws,
            // though nothing reaches the cluster.
            if (plan == null) {
                throw new RoleNotExistException(entry.getKey());
            }
            plan.setWorkerList(entry.getValue());
            plans.add(plan);
        }
        cluster.sendWorkerLists(plans);
    }
}
