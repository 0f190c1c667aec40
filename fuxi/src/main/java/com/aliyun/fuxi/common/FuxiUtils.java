package com.aliyun.fuxi.common;

import com.google.protobuf.ByteString;

import java.io.IOException;

public class FuxiUtils {
    /**
     * @return the configuration's pairs as a serialized DagProtos.ConfigurationProto, the payload
     *         that descriptors carry
     */
    public static ByteString createUserPayloadFromConf(Configuration conf) throws IOException {
        return conf.toProto().toByteString();
    }
}
