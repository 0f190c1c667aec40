/*
 * Carries one resource request slot as plain state: a slot id, per-name resource amounts, the
 * FuxiResourceRequest, per-tubo assignments, three stability flags, node label info and a hardware
 * extra description. Assignments are stored as one MachineAssignment per tubo name.
 * getFullAssignment and setFullAssignment work in plain counts: the getter reduces each
 * MachineAssignment to its getTotalCount, and the setter wraps each count in a new
 * MachineAssignment. The detailed getter and setter hand over the stored map itself.
 */
package com.aliyun.fuxi.common.amlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FullResourceRequest {
    /**
     * Starts at -1 and stays there until setSlotId is called.
     */
    private long slotId = -1;
    private HashMap<String, Long> resource = new HashMap<String, Long>();
    private FuxiResourceRequest request;
    /**
     * Starts as an empty map, so getFullAssignment and setFullAssignment work without a prior
     * setDetailedFullAssignment call.
     */
    private HashMap<String, MachineAssignment> fullAssignment = new HashMap<String, MachineAssignment>();
    /**
     * The three stability flags default to false until their setters are called.
     */
    private boolean isStableWhenTuboTimeout;
    private boolean isStableWhenTuboInClusterBlacklist;
    private boolean isStableWhenTuboAlive;
    /**
     * Has no initializer, so getHardwareExtraDesc returns null until setHardwareExtraDesc is
     * called.
     */
    private HashMap<String, ArrayList<Integer>> hardwareExtraDesc;

    /**
     * @return the slotId
     */
    public long getSlotId() {
        return slotId;
    }

    /**
     * @param slotId the slotId to set
     */
    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    /**
     * @return the resource
     */
    public HashMap<String, Long> getResource() {
        return resource;
    }

    /**
     * @param resource the resource to set
     */
    public void setResource(HashMap<String, Long> resource) {
        // Stores the caller's map by reference, so later changes through either reference are seen
        // by both.
        this.resource = resource;
    }

    /**
     * @return the request
     */
    public FuxiResourceRequest getRequest() {
        return request;
    }

    /**
     * @param request the request to set
     */
    public void setRequest(FuxiResourceRequest request) {
        this.request = request;
    }

    public boolean getStableWhenTuboTimeout() {
        return isStableWhenTuboTimeout;
    }

    public void setStableWhenTuboTimeout(boolean isStableWhenTuboTimeout) {
        this.isStableWhenTuboTimeout = isStableWhenTuboTimeout;
    }

    /**
     * @return the total assigned count per tubo
     */
    public HashMap<String, Integer> getFullAssignment() {
        // A fresh map is built on each call, so editing the result does not touch the stored
        // assignments; a tubo whose MachineAssignment totals 3 appears as {"tubo"=3}.
        HashMap<String, Integer> simpleFullAssign = new HashMap<String, Integer>();
        Iterator<Map.Entry<String, MachineAssignment>> tuboIter = this.fullAssignment.entrySet().iterator();
        while (tuboIter.hasNext()) {
            Map.Entry<String, MachineAssignment> tuboEntry = tuboIter.next();
            simpleFullAssign.put(tuboEntry.getKey(), tuboEntry.getValue().getTotalCount());
        }
        return simpleFullAssign;
    }

    /**
     * @param newFullAssignment the count per tubo to add to the fullAssignment
     */
    public void setFullAssignment(HashMap<String, Integer> newFullAssignment) {
        Iterator<Map.Entry<String, Integer>> tuboIter = newFullAssignment.entrySet().iterator();
        while (tuboIter.hasNext()) {
            Map.Entry<String, Integer> tuboEntry = tuboIter.next();
            // Merges rather than replaces: with {"a"=3,"b"=1} stored, passing {"a"=2} replaces "a"
            // with a new MachineAssignment(2) and keeps "b".
            this.fullAssignment.put(tuboEntry.getKey(), new MachineAssignment(tuboEntry.getValue()));
        }
    }

    /**
     * @return the fullAssignment
     */
    public HashMap<String, MachineAssignment> getDetailedFullAssignment() {
        return fullAssignment;
    }

    /**
     * @param newFullAssignment the fullAssignment to set
     */
    public void setDetailedFullAssignment(HashMap<String, MachineAssignment> newFullAssignment) {
        // Later setFullAssignment calls write into this exact map, since it becomes the stored
        // one.
        this.fullAssignment = newFullAssignment;
    }

    public boolean getStableWhenTuboInClusterBlacklist() {
        return isStableWhenTuboInClusterBlacklist;
    }

    public void setStableWhenTuboInClusterBlacklist(boolean isStableWhenTuboInClusterBlacklist) {
        this.isStableWhenTuboInClusterBlacklist = isStableWhenTuboInClusterBlacklist;
    }

    /**
     * Null until setNodeLabelInfo is called.
     */
    private NodeLabelInfo nodeLabelInfo;

    public void setNodeLabelInfo(NodeLabelInfo nodeLabelInfo) {
        this.nodeLabelInfo = nodeLabelInfo;
    }

    public NodeLabelInfo getNodeLabelInfo() {
        return this.nodeLabelInfo;
    }

    public boolean getStableWhenTuboAlive() {
        return isStableWhenTuboAlive;
    }

    public void setStableWhenTuboAlive(boolean isStableWhenTuboAlive) {
        this.isStableWhenTuboAlive = isStableWhenTuboAlive;
    }

    public HashMap<String, ArrayList<Integer>> getHardwareExtraDesc() {
        return hardwareExtraDesc;
    }

    public void setHardwareExtraDesc(HashMap<String, ArrayList<Integer>> hardwareExtraDesc) {
        this.hardwareExtraDesc = hardwareExtraDesc;
    }
}
