/*
 * Checks that TestTypeConversion.convertNodeLabelInfo2String writes the attitude's constant name,
 * then every requirement as key, operator and value, in the order pushReq received them.
 */
package com.aliyun.fuxi.common.amlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TestTypeConversionTest {
    @Test
    public void nativeConversionReadsAttitudeAndEveryRequirement() {
        NodeLabelInfo info = new NodeLabelInfo();
        info.setAttitude(NodeLabelInfo.NodeLabelAttitude.OPER_HARD_AFFINITY);
        info.pushReq(new NodeLabelInfo.NodeLabelRequirement("rack", "r1",
                NodeLabelInfo.NodeLabelOperator.OPER_NOT_EQUAL));
        info.pushReq(new NodeLabelInfo.NodeLabelRequirement("zone", "z2",
                NodeLabelInfo.NodeLabelOperator.OPER_NOT_EQUAL));

        // The two requirements appear bracketed and comma-separated, rack before zone, matching
        // their push order.
        assertEquals("attitude=OPER_HARD_AFFINITY requirements=[rack OPER_NOT_EQUAL r1, zone OPER_NOT_EQUAL z2]",
                TestTypeConversion.convertNodeLabelInfo2String(info));
    }
}
