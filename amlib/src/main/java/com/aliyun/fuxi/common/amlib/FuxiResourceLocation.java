package com.aliyun.fuxi.common.amlib;

/**
 * Where slots are wanted; a cluster location lets any machine serve them.
 */
public class FuxiResourceLocation {
    private final String level;

    private FuxiResourceLocation(String level) {
        this.level = level;
    }

    public static FuxiResourceLocation createClusterLocation() {
        return new FuxiResourceLocation("cluster");
    }
}
