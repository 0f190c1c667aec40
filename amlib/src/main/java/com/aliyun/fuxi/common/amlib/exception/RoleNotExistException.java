/*
 * Thrown by AppMasterLib.sendWorkerList for a name addRole never stored.
 */
package com.aliyun.fuxi.common.amlib.exception;

public class RoleNotExistException extends Exception {
    public RoleNotExistException(String roleName) {
        super("Role " + roleName + " was never added");
    }
}
