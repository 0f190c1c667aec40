package com.aliyun.fuxi.common.amlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A legacy job description as Gson reads it; the JSON keys are the field names. parse() fills in
 * what the JSON does not state.
 */
public class JobDesc {
    public String user;
    public String jobName;
    public Map<String, TaskDesc> tasks;
    public List<PipeDesc> pipes;
    /**
     * "src:dst" -> "MOVEMENT,SOURCE,SCHEDULING"
     */
    public Map<String, String> edgeProperties;
    public Map<String, String> sysFlags;
    public Map<String, String> amParam;
    public String userFolder;
    public Map<String, Object> description;

    public static class TaskDesc {
        /**
         * The task's key in tasks, set by parse().
         */
        public transient String name;
        public boolean isControlVertex;
        public int instCount;
        public Map<String, Object> params;
        /**
         * Amounts by name: "Memory", "CPU", "GPU" and any other the task needs.
         */
        public Map<String, Integer> resource;
        /**
         * Each value is a JSON array of integers, e.g. "[1,2]".
         */
        public Map<String, String> resourceExtraDesc;
        public String preferredLabelKey;
        public List<String> preferredLabelValues;
        public int maxAssignCountEachMachine;
        public int retryTimes;

        public Map<String, Integer> getResource() {
            return resource;
        }

        public int getResMem() {
            return resource.getOrDefault("Memory", 0);
        }

        public int getResCpu() {
            return resource.getOrDefault("CPU", 0);
        }

        public int getResGpu() {
            return resource.getOrDefault("GPU", 0);
        }
    }

    /**
     * A pipe from an access point of one task to an access point of another.
     */
    public static class PipeDesc {
        public String srcTask;
        public String srcAccessPoint;
        public String dstTask;
        public String dstAccessPoint;
        public String mode;
        public String carrierMode;

        public String getSrcTask() {
            return srcTask;
        }

        public String getDstTask() {
            return dstTask;
        }

        public String getSrcAccessPointStr() {
            return srcAccessPoint;
        }

        public String getDstAccessPointStr() {
            return dstAccessPoint;
        }
    }

    /**
     * Names each task after its key, and gives pipes, edgeProperties, sysFlags and each task's
     * resourceExtraDesc an empty value where the JSON leaves them out.
     */
    public void parse() {
        for (Map.Entry<String, TaskDesc> entry : tasks.entrySet()) {
            entry.getValue().name = entry.getKey();
            if (entry.getValue().resourceExtraDesc == null) {
                entry.getValue().resourceExtraDesc = new HashMap<String, String>();
            }
        }
        if (pipes == null) {
            pipes = new ArrayList<PipeDesc>();
        }
        if (edgeProperties == null) {
            edgeProperties = new HashMap<String, String>();
        }
        if (sysFlags == null) {
            sysFlags = new LinkedHashMap<String, String>();
        }
    }
}
