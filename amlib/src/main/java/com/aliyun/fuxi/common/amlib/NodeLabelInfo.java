/*
 * Collects one attitude and an ordered list of label requirements, which a role passes to
 * AppMasterLib.addRole. attitude stays null until setAttitude is called; pushReq appends, keeping
 * duplicates and call order.
 */
package com.aliyun.fuxi.common.amlib;

import java.util.ArrayList;

/**
 * The machines a role prefers or avoids: requirements on node labels and how strictly they hold.
 */
public class NodeLabelInfo {
    public enum NodeLabelAttitude {
        OPER_NONE,
        OPER_HARD_AFFINITY,
        OPER_SOFT_AFFINITY,
        OPER_HARD_UNTI_AFFINITY,
        OPER_SOFT_UNTI_AFFINITY,
        OPER_EXCLUSIVE;

        /**
         * Maps a value to the constant at that ordinal, so 1 gives OPER_HARD_AFFINITY; a value
         * below 0 or above 5 throws ArrayIndexOutOfBoundsException.
         */
        public static NodeLabelAttitude getNodeLabelAttitude(int value) {
            return values()[value];
        }
    }

    public enum NodeLabelOperator {
        OPER_NOT_EQUAL
    }

    public static class NodeLabelRequirement {
        private final String key;
        private final String value;
        private final NodeLabelOperator oper;

        public NodeLabelRequirement(String key, String value, NodeLabelOperator oper) {
            this.key = key;
            this.value = value;
            this.oper = oper;
        }
    }

    private NodeLabelAttitude attitude;
    private final ArrayList<NodeLabelRequirement> requirements = new ArrayList<NodeLabelRequirement>();

    public void setAttitude(NodeLabelAttitude attitude) {
        this.attitude = attitude;
    }

    public void pushReq(NodeLabelRequirement requirement) {
        requirements.add(requirement);
    }
}
