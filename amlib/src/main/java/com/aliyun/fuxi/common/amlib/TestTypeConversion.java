/*
 * Loads the native amlib library and repeatedly converts two NodeLabelInfo objects to strings
 * through the native convertNodeLabelInfo2String, printing each result. One object has only an
 * attitude set; the other has ten requirements. The loop in main has no exit, so the program runs
 * until it is stopped from outside.
 */
package com.aliyun.fuxi.common.amlib;

public class TestTypeConversion {
    static {
        // Runs when the class is first initialized, before main; without it, the native method
        // call fails with UnsatisfiedLinkError.
        System.loadLibrary("amlib");
    }

    public native static String convertNodeLabelInfo2String(NodeLabelInfo nodeLabelInfo);

    private static NodeLabelInfo prepareEmptyNodeLabelInfo() {
        NodeLabelInfo info = new NodeLabelInfo();
        // The attitude is looked up by number, and no requirements are pushed, so the requirement
        // list stays empty.
        NodeLabelInfo.NodeLabelAttitude atti = NodeLabelInfo.NodeLabelAttitude.getNodeLabelAttitude(5);
        info.setAttitude(atti);
        return info;
    }

    private static NodeLabelInfo prepareValidNodeLabelInfo() {
        NodeLabelInfo info = new NodeLabelInfo();
        // Pushes key0/value0 through key9/value9, each paired with OPER_NOT_EQUAL.
        for (int id = 0; id < 10; ++id) {
            String key = "key" + id;
            String value = "value" + id;
            NodeLabelInfo.NodeLabelOperator oper = NodeLabelInfo.NodeLabelOperator.OPER_NOT_EQUAL;
            NodeLabelInfo.NodeLabelRequirement req = new NodeLabelInfo.NodeLabelRequirement(key, value, oper);
            info.pushReq(req);
        }
        NodeLabelInfo.NodeLabelAttitude atti = NodeLabelInfo.NodeLabelAttitude.OPER_SOFT_UNTI_AFFINITY;
        info.setAttitude(atti);
        return info;
    }

    public static void main(String[] args) throws NullPointerException {
        while (true) {
            // step 1: prepare an empty NodeLabelInfo
            System.out.println("prepare an empty NodeLabelInfo");
            NodeLabelInfo emptyNodeLabelInfo = prepareEmptyNodeLabelInfo();
            System.out.println(convertNodeLabelInfo2String(emptyNodeLabelInfo));

            // step 2: prepare a valid NodeLabelInfo
            System.out.println("prepare a valid NodeLabelInfo");
            NodeLabelInfo validNodeLabelInfo = prepareValidNodeLabelInfo();
            System.out.println(convertNodeLabelInfo2String(validNodeLabelInfo));
        }
    }

}
