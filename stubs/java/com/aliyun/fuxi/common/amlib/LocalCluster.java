/*
 * Stand-in for the cluster that AppMasterLib talks to (resource master, node agents and RPC
 * transport), with this machine as its only machine. It grants slots, runs workers as local
 * processes and serves the application master's RPC over HTTP on the loopback address.
 */
package com.aliyun.fuxi.common.amlib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LocalCluster {
    static final String MACHINE = "localhost";

    private final AppMasterLib lib;
    private final HashMap<String, Process> workers = new HashMap<String, Process>();

    LocalCluster(AppMasterLib lib) {
        this.lib = lib;
    }

    /**
     * Serves each RPC as an HTTP request: the path names the method, the body is the parameter,
     * and the headers Client-Name, Token and Trace-Info carry the rest. The handler's answer is the
     * body, with 200 when it handled the method and 404 when it did not.
     *
     * @return host:port of the endpoint
     */
    String serveRpc() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    body.write(buffer, 0, n);
                }
                RpcRequest request = new RpcRequest(exchange.getRequestHeaders().getFirst("Client-Name"),
                        body.toString("UTF-8"), exchange.getRequestURI().getPath().substring(1),
                        exchange.getRemoteAddress().toString(), exchange.getRequestHeaders().getFirst("Token"),
                        exchange.getRequestHeaders().getFirst("Trace-Info"));
                StringBuffer result = new StringBuffer();
                int handled = lib.handleRpc(request, result);
                byte[] answer = result.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(handled == 1 ? 200 : 404, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        String address = "127.0.0.1:" + server.getAddress().getPort();
        System.out.println("RPC served at http://" + address + "/");
        return address;
    }

    /**
     * Takes back the slots the role's request releases, then grants what it requires on this
     * machine, so that the role holds no more than the request's max slot count.
     */
    void schedule(String roleName, FullResourceRequest role) {
        FuxiResourceRequest request = role.getRequest();
        Integer held = role.getFullAssignment().get(MACHINE);
        int count = held == null ? 0 : held;
        for (FuxiResourceRequest.Release release : request.releases) {
            count -= release.count;
        }
        int wanted = 0;
        for (FuxiResourceRequest.Require require : request.requires) {
            wanted += require.maxCount;
        }
        int granted = Math.max(0, Math.min(wanted, request.maxSlotCount - count));
        HashMap<String, Integer> total = new HashMap<String, Integer>();
        total.put(MACHINE, count + granted);
        role.setFullAssignment(total);
        if (granted > 0) {
            HashMap<String, HashMap<String, Integer>> assignment = new HashMap<String, HashMap<String, Integer>>();
            assignment.put(roleName, new HashMap<String, Integer>(Collections.singletonMap(MACHINE, granted)));
            lib.post(new AssignedResourceChangeEventInfo(assignment));
        }
    }

    /**
     * Starts the listed workers as local processes and kills those to stop, then answers with the
     * names of the workers it stopped.
     */
    void sendWorkerLists(List<FullWorkerPlan> plans) {
        ArrayList<String> stopped = new ArrayList<String>();
        for (FullWorkerPlan plan : plans) {
            WorkerList list = plan.getWorkerList();
            for (Map.Entry<String, WorkerProcessInfo> entry : list.toStart.entrySet()) {
                WorkerProcessInfo info = entry.getValue() != null ? entry.getValue() : plan.getDefaultProcessInfo();
                launch(entry.getKey(), info);
            }
            for (String workerName : list.toStop) {
                Process process;
                synchronized (workers) {
                    process = workers.remove(workerName);
                }
                if (process != null) {
                    process.destroy();
                    stopped.add(workerName);
                }
            }
        }
        lib.post(new SendWorkerListResponseEventInfo(stopped));
    }

    /**
     * Runs the worker's executable with its parameters and its name (WorkerName) in the
     * environment; a worker that ends before it is stopped is reported as crashed.
     */
    private void launch(final String workerName, WorkerProcessInfo info) {
        ProcessBuilder builder = new ProcessBuilder(info.getExecutableUri()).inheritIO();
        builder.environment().putAll(info.getParams());
        builder.environment().put("WorkerName", workerName);
        final Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (workers) {
            workers.put(workerName, process);
        }
        System.out.println("started worker " + workerName + " as " + info.getExecutableUri());
        Thread watcher = new Thread() {
            @Override
            public void run() {
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (workers) {
                    if (workers.get(workerName) != process) {
                        return;
                    }
                }
                List<WorkerFailureEntry> crashed = Collections.singletonList(new WorkerFailureEntry(workerName));
                lib.post(new WorkerFailureEventInfo(new ArrayList<WorkerFailureEntry>(), crashed,
                        new HashMap<String, WorkerFailureEntry>()));
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }
}
