package com.aliyun.fuxi.common.amlib;

public abstract class RpcHandlerCallback {
    /**
     * @param result the answer is appended here
     * @return 1 when the method was handled, 0 when it was not
     */
    public abstract int handle(RpcRequest request, StringBuffer result);
}
