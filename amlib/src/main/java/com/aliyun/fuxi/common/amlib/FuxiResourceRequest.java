/*
 * Built by the application master and handed to AppMasterLib.requireResource, which stores it on
 * the role's FullResourceRequest before scheduling. require and release append, so calls
 * accumulate in order and duplicates are kept; maxSlotCount stays 0 unless set. The fields are
 * package-private so other classes of this package read them directly, and toString serializes all
 * of them through Gson.
 */
package com.aliyun.fuxi.common.amlib;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One change to a role's slots: slots to require, slots to give back, and the most slots the role
 * may hold.
 */
public class FuxiResourceRequest {
    static class Require {
        final FuxiResourceLocation location;
        final int minCount;
        final int maxCount;

        Require(FuxiResourceLocation location, int minCount, int maxCount) {
            this.location = location;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }
    }

    static class Release {
        final String machineName;
        final int count;
        /**
         * Priority is stored as given; nothing here orders releases by it.
         */
        final int priority;

        Release(String machineName, int count, int priority) {
            this.machineName = machineName;
            this.count = count;
            this.priority = priority;
        }
    }

    final ArrayList<Require> requires = new ArrayList<Require>();
    final ArrayList<Release> releases = new ArrayList<Release>();
    int maxSlotCount;

    public void require(FuxiResourceLocation location, int minCount, int maxCount) {
        requires.add(new Require(location, minCount, maxCount));
    }

    public void release(String machineName, int count, int priority) {
        releases.add(new Release(machineName, count, priority));
    }

    public void setMaxSlotCount(int maxSlotCount) {
        this.maxSlotCount = maxSlotCount;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
