/*
 * Converts a legacy JSON job description into one that carries an encoded DAG plan.
 * internalConvert reads the JSON into a JobDesc, gathers graph-level settings from sysFlags,
 * builds the graph with createDagFromJobDesc, turns it into a plan, and hands both to
 * combineDagPlanIntoJobDesc. That method writes the plan as Base64 into amParam, adds fixed flags
 * and defaults, and pretty-prints the JobDesc back to JSON. Vertices come from tasks; edges come
 * first from pipes grouped by "src:dst" and then from edgeProperties entries, all sharing one
 * running index that names the edge descriptors.
 */
package com.aliyun.fuxi.utils;

import com.aliyun.fuxi.common.Configuration;
import com.aliyun.fuxi.common.FuxiUtils;
import com.aliyun.fuxi.common.Resource;
import com.aliyun.fuxi.common.StringUtils;
import com.aliyun.fuxi.common.amlib.JobDesc;
import com.aliyun.fuxi.common.utils.ResourceUtils;
import com.aliyun.fuxi.dag.api.DAG;
import com.aliyun.fuxi.dag.api.Edge;
import com.aliyun.fuxi.dag.api.EdgeProperty;
import com.aliyun.fuxi.dag.api.RecursiveBuilder;
import com.aliyun.fuxi.dag.api.Vertex;
import com.aliyun.fuxi.dag.api.descriptor.EdgeManagerPluginDescriptor;
import com.aliyun.fuxi.dag.api.descriptor.InputDescriptor;
import com.aliyun.fuxi.dag.api.descriptor.OutputDescriptor;
import com.aliyun.fuxi.dag.api.descriptor.ProcessorDescriptor;
import com.aliyun.fuxi.dag.api.records.DagProtos;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConvertLegacyJson {
  /**
   * Shared reader used both to load the JobDesc and to decode each resourceExtraDesc value.
   */
  private static Gson gson = new Gson();
  /**
   * Task parameter flags, read through Boolean.valueOf of the value's text, so only "true" in any
   * letter case turns them on.
   */
  private static final String RECURSIVE = "IsRecursiveVertex";
  private static final String INTERMEDIATE_RECURSIVE = "IsRecursiveIntermediateVertex";

  /**
   * Collects the fields of every pipe between the same two tasks so they become one edge whose
   * payload lists them comma-joined; the four lists stay index-aligned in pipe order.
   */
  private static class EdgeConfig {
    private List<String> srcAccessPoints = new ArrayList<>();
    private List<String> dstAccessPoints = new ArrayList<>();
    private List<String> modes = new ArrayList<>();
    private List<String> carrierModes = new ArrayList<>();

    public EdgeConfig() {}

    /**
     * Must be called once per pipe, including the first, or the joined strings miss that pipe.
     */
    public void processPipe(JobDesc.PipeDesc pipe) {
      srcAccessPoints.add(pipe.getSrcAccessPointStr());
      dstAccessPoints.add(pipe.getDstAccessPointStr());
      modes.add(pipe.mode);
      carrierModes.add(pipe.carrierMode);
    }

    /**
     * For example, two pipes with source access points "a" and "b" give "a,b".
     */
    public String getSrcAccessPointStr() {
      return StringUtils.join(srcAccessPoints.toArray(new String[] {}), ',');
    }

    public String getDstAccessPointStr() {
      return StringUtils.join(dstAccessPoints.toArray(new String[] {}), ',');
    }

    public String getModeStr() {
      return StringUtils.join(modes.toArray(new String[] {}), ',');
    }

    public String getCarrierModeStr() {
      return StringUtils.join(carrierModes.toArray(new String[] {}), ',');
    }
  }
  
  /**
   * Adds all vertices before any edge because Edge.create looks up both ends by name through
   * dag.getVertex.
   */
  public static DAG createDagFromJobDesc(JobDesc jobDesc) {
    DAG dag = DAG.create(jobDesc.user, jobDesc.jobName);

    // A task parameter with this prefix becomes a vertex setting with the prefix cut off, e.g.
    // "/FuxiGraphSettings/x.y" sets "x.y".
    String prefix = "/FuxiGraphSettings/";

    // Extract tasks
    Type listType = new TypeToken<ArrayList<Integer>>() {
    }.getType();

    for (JobDesc.TaskDesc td : jobDesc.tasks.values()) {
      Vertex v;
      // Control vertices skip the resource and retry settings but still get the recursive plugin
      // and prefixed settings below.
      if (td.isControlVertex) {
        v = UtilsInternal.createControlVertex(td.name);
      } else {
        ProcessorDescriptor pd = ProcessorDescriptor.create(td.name);
        Map<String, Integer> customizedDescription = ResourceUtils.extractCustomizedDescription(td.getResource());
        Map<String, List<Integer>> resourceExtraDesc = new HashMap<String, List<Integer>>();
        // Each value is a JSON integer array, e.g. "[1,2]" becomes the list [1, 2].
        for (Map.Entry<String, String> entry : td.resourceExtraDesc.entrySet()) {
          resourceExtraDesc.put(entry.getKey(), gson.fromJson(entry.getValue(), listType));
        }
        v =
            Vertex.create(td.name, pd, td.instCount,
                Resource.newInstance(td.getResMem(), td.getResCpu(), td.getResGpu(), customizedDescription,
                    resourceExtraDesc, td.preferredLabelKey, td.preferredLabelValues));
        // Per-node concurrency and retry limits are stored as strings in the vertex configuration.
        v.setConf("fuxi.am.vertex.max.taskattempt.concurrency.per-node",
            String.valueOf(td.maxAssignCountEachMachine));
        v.setConf("fuxi.am.task.max.failed.attempts", String.valueOf(td.retryTimes));
      }

      Map<String, Object> taskParameters = jobDesc.tasks.get(td.name).params;
      Boolean isRecursive = false;
      if (taskParameters.containsKey(RECURSIVE)) {
        isRecursive = Boolean.valueOf(taskParameters.get(RECURSIVE).toString());
      }

      Boolean isIntermediate = false;
      if (taskParameters.containsKey(INTERMEDIATE_RECURSIVE)) {
        isIntermediate = Boolean.valueOf(taskParameters.get(INTERMEDIATE_RECURSIVE).toString());
      }

      // Either flag installs the recursive vertex manager with an aggregation ratio of 1.0; the
      // intermediate flag picks the intermediate variant.
      if (isRecursive || isIntermediate) {
        Configuration conf = new Configuration();
        conf.setFloat("fuxi.recursive-shuffle-aggregation-datasize-ratio", 1.0f);
        v.setVertexManagerPlugin(
            RecursiveBuilder.createConfigBuilder(conf).setIntermediateVertexManager(isIntermediate).build());
      }

      // Extract job configuration.
      // Reads from task parameters.
      for (String key : taskParameters.keySet()) {
        // Every parameter value is turned to text, though only prefixed keys are used.
        String value = taskParameters.get(key).toString();
        if (key.startsWith(prefix)) {
          v.setConf(key.substring(prefix.length()), value);
        }
      }

      dag.addVertex(v);
    }

    // First pass: group pipes by "src:dst" so each edge built in the second pass carries the
    // merged fields of all its pipes.
    Map<String, EdgeConfig> edgeId2Config = new HashMap<String, EdgeConfig>();

    for (JobDesc.PipeDesc pipe : jobDesc.pipes) {
      String edgeId = pipe.getSrcTask() + ":" + pipe.getDstTask();
      EdgeConfig edgeConfig = edgeId2Config.get(edgeId);
      if (edgeConfig == null) {
        edgeConfig = new EdgeConfig();
        edgeConfig.processPipe(pipe);
        edgeId2Config.put(edgeId, edgeConfig);
      } else {
        edgeConfig.processPipe(pipe);
      }
    }

    int index = 0;
    Set<String> edgesAdded = new HashSet<>();
    // Second pass tries one edge per pipe; a repeated pair is refused as "already defined" and
    // skipped, yet the index still advances, so pipes A:B, A:B, A:C give the A:C descriptors the
    // suffix 2.
    for (JobDesc.PipeDesc pipe : jobDesc.pipes) {
      String edgeId = pipe.getSrcTask() + ":" + pipe.getDstTask();

      Configuration inputConfig = new Configuration();
      inputConfig.set("AccessPoint", edgeId2Config.get(edgeId).getSrcAccessPointStr());
      inputConfig.set("Mode", edgeId2Config.get(edgeId).getModeStr());
      inputConfig.set("CarrierMode", edgeId2Config.get(edgeId).getCarrierModeStr());
      // The copy keeps Mode and CarrierMode; the output payload then gets destination access
      // points while the input payload keeps source ones.
      Configuration outputConfig = new Configuration(inputConfig);
      outputConfig.set("AccessPoint", edgeId2Config.get(edgeId).getDstAccessPointStr());
      // A pair with no edgeProperties entry gets a null here, which selects the default edge kind.
      EdgeProperty edgeProperty = parseEdgeProperties(index, inputConfig, outputConfig, jobDesc.edgeProperties.get(edgeId));

      Edge e =
          Edge.create(dag.getVertex(pipe.getSrcTask()), dag.getVertex(pipe.getDstTask()), edgeProperty);

      try {
        dag.addEdge(e);
        // Remembered so the later pass knows which pairs already have pipe settings.
        edgesAdded.add(edgeId);
      } catch (IllegalArgumentException ilae) {
        if (ilae.getMessage().contains("already defined")) {
          // Duplicate edge. Ignore
        } else {
          throw ilae;
        }
      }
      index++;
    }

    // Third pass: entries whose pair has no pipe add extra edges with empty payload settings;
    // entries for pairs already added are refused as duplicates.
    for (Map.Entry<String, String> entry : jobDesc.edgeProperties.entrySet()) {
      String edgeId = entry.getKey();
      // The key must split into exactly two names, so a task name holding ':' is rejected.
      String[] parts = StringUtils.split(edgeId, ':');
      if (parts.length != 2) {
        throw new RuntimeException("Invalid edge id: " + edgeId);
      }
      String srcVertex = parts[0];
      String dstVertex = parts[1];

      Configuration inputConfig = new Configuration();
      Configuration outputConfig = new Configuration();
      // Only pairs added from pipes have pipe settings; other pairs keep empty configurations.
      if (edgesAdded.contains(edgeId)) {
        inputConfig.set("AccessPoint", edgeId2Config.get(edgeId).getSrcAccessPointStr());
        inputConfig.set("Mode", edgeId2Config.get(edgeId).getModeStr());
        inputConfig.set("CarrierMode", edgeId2Config.get(edgeId).getCarrierModeStr());
        outputConfig = new Configuration(inputConfig);
        outputConfig.set("AccessPoint", edgeId2Config.get(edgeId).getDstAccessPointStr());
      }
      EdgeProperty edgeProperty = parseEdgeProperties(index, inputConfig, outputConfig, entry.getValue());

      Edge e =
          Edge.create(dag.getVertex(srcVertex), dag.getVertex(dstVertex), edgeProperty);

      try {
        dag.addEdge(e);
        edgesAdded.add(edgeId);
      } catch (IllegalArgumentException ilae) {
        if (ilae.getMessage().contains("already defined")) {
          // Duplicate edge. Ignore
        } else {
          throw ilae;
        }
      }
      index++;
    }

    return dag;
  }

  /**
   * An empty or null string gives scatter-gather, persisted, sequential; otherwise it must be
   * three enum names such as "SCATTER_GATHER, PERSISTED, SEQUENTIAL", and an unknown name makes
   * valueOf throw IllegalArgumentException.
   */
  private static EdgeProperty parseEdgeProperties(int index, Configuration inputConfig, Configuration outputConfig, String properties) {
    EdgeProperty edgeProperty;
    try {
      if (StringUtils.isNullOrEmpty(properties)) {
        edgeProperty = EdgeProperty.create(EdgeProperty.DataMovementType.SCATTER_GATHER,
            EdgeProperty.DataSourceType.PERSISTED, EdgeProperty.SchedulingType.SEQUENTIAL,
            OutputDescriptor.create("outFromSrc_" + index)
                .setUserPayload(FuxiUtils.createUserPayloadFromConf(outputConfig)),
            InputDescriptor.create("inputToDst_" + index).setUserPayload(
                FuxiUtils.createUserPayloadFromConf(inputConfig)));
      } else {
        String[] parts = StringUtils.split(properties, ',');
        if (parts.length != 3) {
          throw new RuntimeException("Invalid edge properties from json config " + properties);
        }
        EdgeProperty.DataMovementType dataMovementType = EdgeProperty.DataMovementType.valueOf(parts[0].trim());
        EdgeProperty.DataSourceType dataSourceType = EdgeProperty.DataSourceType.valueOf(parts[1].trim());
        EdgeProperty.SchedulingType schedulingType = EdgeProperty.SchedulingType.valueOf(parts[2].trim());
        // CUSTOM movement is only accepted with CONCURRENT scheduling and uses a named edge
        // manager; its descriptors get no payload, so the pipe access points are not passed on.
        if (dataMovementType.equals(EdgeProperty.DataMovementType.CUSTOM)) {
          if (schedulingType.equals(EdgeProperty.SchedulingType.CONCURRENT)) {
            edgeProperty = EdgeProperty.create(
                EdgeManagerPluginDescriptor.create("com.aliyun.fuxi.dag.app.dag.impl.SilentEdgeManager"),
                dataSourceType, schedulingType, OutputDescriptor.create("outFromSrc_" + index),
                InputDescriptor.create("inputToDst_" + index));
          } else {
            throw new UnsupportedOperationException("Edge properties combination not supported: " + properties);
          }
        } else {
          edgeProperty =
              EdgeProperty.create(dataMovementType, dataSourceType, schedulingType,
                  OutputDescriptor.create("outFromSrc_" + index).setUserPayload(
                      FuxiUtils.createUserPayloadFromConf(outputConfig)),
                  InputDescriptor.create("inputToDst_" + index).setUserPayload(
                      FuxiUtils.createUserPayloadFromConf(inputConfig)));
        }
      }

      return edgeProperty;
    } catch (IOException e) {
      throw new RuntimeException("Failed to create edge payload ", e);
    }
  }

  private static String internalConvert(JsonReader reader) {
    JobDesc jobDesc = gson.fromJson(reader, JobDesc.class);
    // sysFlags and tasks are read only after parse() has run on the loaded description.
    jobDesc.parse();

    String prefix = "/FuxiGraphSettings/";
    Configuration conf = new Configuration();
    // Only prefixed system flags become graph-level settings for the plan, with the prefix
    // removed.
    for (String key : jobDesc.sysFlags.keySet()) {
      if (key.startsWith(prefix)) {
        conf.set(key.substring(prefix.length()), jobDesc.sysFlags.get(key));
      }
    }

    DAG dag = createDagFromJobDesc(jobDesc);
    DagProtos.DagPlan plan = dag.createDag(conf, null, null, 
       true, null);

    return combineDagPlanIntoJobDesc(jobDesc, plan);
  }

  /**
   * Changes the given JobDesc in place, overwriting fixed keys in sysFlags, amParam and
   * description before printing it.
   */
  public static String combineDagPlanIntoJobDesc(final JobDesc jobDesc, DagProtos.DagPlan plan) {
    final GsonBuilder gsonBuilder = new GsonBuilder();
    // Whole-number double values are written out as long values.
    gsonBuilder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
      @Override
      public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // Gson reads untyped JSON numbers as Double, so without this 3 would print as 3.0; 3.0
        // prints as 3 while 2.5 stays 2.5.
        if (src == src.longValue())
          return new JsonPrimitive(src.longValue());
        return new JsonPrimitive(src);
      }
    });
    Gson gsonPretty = gsonBuilder.setPrettyPrinting().disableHtmlEscaping().create();

    if (jobDesc.sysFlags == null) {
      jobDesc.sysFlags = new LinkedHashMap<>();
    }
    // The log configuration path is built from the user and job name.
    String logPath = "/apsara/TempRoot/" + jobDesc.user + "/" + jobDesc.jobName + "/apsara_log_conf.json";
    jobDesc.sysFlags.put("apsara_log_conf_path", logPath);
    jobDesc.sysFlags.put("fuxi_serverbase_maxThreadNumber", "50");
    jobDesc.sysFlags.put("fuxi_serverbase_maxQueueSize", "10000");

    if (jobDesc.amParam == null) {
      jobDesc.amParam = new LinkedHashMap<>();
    }
    // The worker command line that launches the application master class.
    jobDesc.amParam.put("WORKER_PREFIX", "/usr/ali/ali-jre8u65-b17-3/bin/java -Xms256m -cp");
    jobDesc.amParam.put("WORKER_SUFFIX", "com.aliyun.fuxi.dag.app.DagAppMaster");

    // The plan's protobuf bytes are Base64-encoded so they can sit inside a JSON string.
    String base64Plan = Base64.getEncoder().encodeToString(plan.toByteArray());
    jobDesc.amParam.put("/fuxi/Base64DagPlan", base64Plan);

    // save user application folder intermediate data
    if (jobDesc.userFolder == null) {
      // Without a user folder, a fixed default folder is recorded.
      jobDesc.description.put("UserFolder", "pangu://localcluster/word_count_tmp/");
    } else {
      jobDesc.description.put("UserFolder", jobDesc.userFolder);
    }

    // save default jar.
    if (!jobDesc.description.containsKey("ExecutableUri") || jobDesc.description.get("ExecutableUri").equals("")) {
      jobDesc.description.put("ExecutableUri", "package://aos_fuxigraph/fuxi-dag.jar");
    }

    return gsonPretty.toJson(jobDesc);
  }

  @Deprecated
  public static String convertFromJsonString(String json) {
    // Both getBytes and InputStreamReader use the platform default charset, so the text reads back
    // as it was written.
    JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(json.getBytes())));
    return internalConvert(reader);
  }

  public static String convert(String legacyJsonFilePath) {
    JsonReader reader = null;
    try {
      // FileReader uses the platform default charset; only a missing file becomes a
      // RuntimeException, and other failures pass through.
      reader = new JsonReader(new FileReader(legacyJsonFilePath));
      return internalConvert(reader);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      throw new RuntimeException("Failed to read " + legacyJsonFilePath);
    } finally {
      // The reader is closed on every path; a failure while closing is only printed, so it never
      // hides the result or the first exception.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
