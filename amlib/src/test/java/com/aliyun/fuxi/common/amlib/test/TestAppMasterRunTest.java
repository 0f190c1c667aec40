/*
 * Starts TestAppMaster in a separate JVM that uses this test's class path and runs in the parent
 * folder, pointed at the sample parameter file through PARAMETER_FILE_PATH, and sends all its
 * output to a temporary file. The test polls that file until the completion line appears or a
 * minute passes. It then checks that the sample task finished, takes the RPC address the log
 * announces, and calls GetResourceAssigned over HTTP, expecting an empty JSON object. The child
 * process is destroyed in the finally block whatever the outcome.
 */
package com.aliyun.fuxi.common.amlib.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs TestAppMaster as the README does, from the project's top folder, on the sample parameter
 * file.
 */
public class TestAppMasterRunTest {
    @Test
    public void sampleRunsItsTaskToTheEnd() throws Exception {
        File output = File.createTempFile("app-master", ".out");
        output.deleteOnExit();
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), TestAppMaster.class.getName());
        // ".." makes the relative parameter path resolve from the project's top folder when the
        // test runs in the module folder, and merging stderr into stdout lets one file hold the
        // whole log.
        builder.directory(new File("..")).redirectErrorStream(true).redirectOutput(output);
        builder.environment().put("PARAMETER_FILE_PATH", "stubs/app_master_params.json");
        Process appMaster = builder.start();
        try {
            String log = "";
            long deadline = System.currentTimeMillis() + 60000;
            // If the deadline passes first, the loop stops and the asserts below fail, printing
            // the log collected so far.
            while (!log.contains("All task finished. All Done") && System.currentTimeMillis() < deadline) {
                Thread.sleep(500);
                // Rereads the whole file on each pass because the child keeps appending to it.
                log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
            }
            assertTrue(log, log.contains("[SampleTask] TaskFinish."));
            assertTrue(log, log.contains("All task finished. All Done"));

            Matcher address = Pattern.compile("RPC served at (http://\\S+/)").matcher(log);
            assertTrue(log, address.find());
            HttpURLConnection call = (HttpURLConnection) new URL(address.group(1) + "GetResourceAssigned")
                    .openConnection();
            assertEquals(200, call.getResponseCode());
            try (InputStream in = call.getInputStream(); Scanner answer = new Scanner(in, "UTF-8")) {
                // With "\\A" as the delimiter, a single next() returns the entire response body.
                assertEquals("{}", answer.useDelimiter("\\A").next());
            }
        } finally {
            appMaster.destroy();
        }
    }
}
