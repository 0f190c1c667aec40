/*
 * Checks that a CartesianProductConfigProto with every field filled survives serializing and
 * parsing unchanged, including the order of repeated fields. It also checks that parsing rejects
 * bytes without isPartitioned, which the parser treats as a required field.
 */
package com.aliyun.fuxi.runtime.cartesianproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class CartesianProductUserPayloadTest {
    @Test
    public void writtenConfigParsesBackAndNeedsIsPartitioned() throws Exception {
        CartesianProductConfigProto config = CartesianProductConfigProto.newBuilder().setIsPartitioned(true)
                .addSources("left").addSources("right").addNumPartitions(4).addNumPartitions(2)
                .setFilterClassName("Filter").setFilterUserPayload(ByteString.copyFromUtf8("payload"))
                .setMinFraction(0.25f).setMaxParallelism(8).setMinOpsPerWorker(1000L).addNumChunks(3)
                .setEnableGrouping(true).setGroupingFraction(0.5f).build();

        // Parses back the same bytes, so the equality check covers every field set above.
        CartesianProductConfigProto parsed = CartesianProductConfigProto.parseFrom(config.toByteArray());
        assertEquals(config, parsed);
        // Index 1 checks that repeated fields keep the order in which they were added: "left" then
        // "right", and 4 then 2.
        assertEquals("right", parsed.getSources(1));
        assertEquals(2, parsed.getNumPartitions(1));
        assertEquals(1000L, parsed.getMinOpsPerWorker());

        // buildPartial skips the required-field check that build would make, so bytes without
        // isPartitioned can still be written.
        byte[] withoutIsPartitioned = CartesianProductConfigProto.newBuilder().addSources("left").buildPartial()
                .toByteArray();
        try {
            // The parser checks required fields and reports a missing one with
            // InvalidProtocolBufferException, which the empty catch accepts as success.
            CartesianProductConfigProto.parseFrom(withoutIsPartitioned);
            fail("a config without isPartitioned was parsed");
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
