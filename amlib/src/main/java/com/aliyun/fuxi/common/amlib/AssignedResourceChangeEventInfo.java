/*
 * Carries one round of newly assigned slots under EVENT_ASSIGNED_RESOURCE_CHANGE; the map is kept
 * as given and left public for callbacks to read.
 */
package com.aliyun.fuxi.common.amlib;

import java.util.HashMap;

public class AssignedResourceChangeEventInfo extends EventInfo {
    /**
     * role -> machine -> count of slots newly assigned there
     */
    public HashMap<String, HashMap<String, Integer>> assignment;

    public AssignedResourceChangeEventInfo(HashMap<String, HashMap<String, Integer>> assignment) {
        super(EventName.EVENT_ASSIGNED_RESOURCE_CHANGE);
        this.assignment = assignment;
    }
}
