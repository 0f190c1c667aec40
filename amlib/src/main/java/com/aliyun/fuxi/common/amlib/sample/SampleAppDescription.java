package com.aliyun.fuxi.common.amlib.sample;

import java.util.HashMap;

/**
 * The app description that Gson reads; the field names are the JSON keys.
 */
public class SampleAppDescription {
    private HashMap<String, SampleTaskDescription> Tasks;

    /**
     * @return role name -> task
     */
    public HashMap<String, SampleTaskDescription> getTasks() {
        return Tasks;
    }
}
