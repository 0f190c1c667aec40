/*
 * Picks which launch-parameter capability string AppMasterLib.getCapability returns.
 */
package com.aliyun.fuxi.common.amlib;

public enum CapabilityType {
    PackageCapability,
    NuwaCapability
}
