/*
 * Holds one total count, fixed at construction; nothing here checks its sign.
 */
package com.aliyun.fuxi.common.amlib;

public class MachineAssignment {
    private final int totalCount;

    public MachineAssignment(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
