/*
 * Holds three capability strings that are set only in the constructor and read back through
 * getters, with no setters.
 */
package com.aliyun.fuxi.common.amlib.sample;

public class ClusterCapbility {
    private String PackageCapability;
    private String PanguCapability;
    private String NuwaCapability;

    /**
     * Stores the arguments as given, null included.
     */
    public ClusterCapbility(String packageCap, String panguCap, String nuwaCap) {

        this.PackageCapability=packageCap;
        this.PanguCapability=panguCap;
        this.NuwaCapability=nuwaCap;
    }

    public String getPackageCapability() {
        return PackageCapability;
    }

    public String getPanguCapability() {
        return PanguCapability;
    }

    public String getNuwaCapability() {
        return NuwaCapability;
    }
}
