/*
 * Identifies a worker by five fields and converts it to and from its slash-joined name; roleName
 * and machineName are public for direct reading.
 */
package com.aliyun.fuxi.common.amlib;

/**
 * Names a worker as user/app/role/machine/index, e.g. "alice/wordcount/Map/host1/0"; none of the
 * parts may hold a '/'.
 */
public class WorkerId {
    private final String userName;
    private final String appName;
    public final String roleName;
    public final String machineName;
    private final int index;

    public WorkerId(String userName, String appName, String roleName, String machineName, int index) {
        this.userName = userName;
        this.appName = appName;
        this.roleName = roleName;
        this.machineName = machineName;
        this.index = index;
    }

    /**
     * Fewer than five parts throws ArrayIndexOutOfBoundsException and a non-numeric fifth part
     * NumberFormatException; parts past the fifth are ignored.
     */
    public static WorkerId fromString(String workerName) {
        String[] parts = workerName.split("/");
        return new WorkerId(parts[0], parts[1], parts[2], parts[3], Integer.parseInt(parts[4]));
    }

    @Override
    public String toString() {
        return userName + "/" + appName + "/" + roleName + "/" + machineName + "/" + index;
    }
}
