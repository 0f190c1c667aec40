/*
 * Carries the six strings of one incoming RPC call to RpcHandlerCallback.handle through
 * AppMasterLib.handleRpc; each is fixed at construction and only has a getter.
 */
package com.aliyun.fuxi.common.amlib;

public class RpcRequest {
    private final String clientName;
    private final String parameter;
    private final String method;
    private final String remoteAddress;
    private final String token;
    private final String traceInfo;

    /**
     * parameter comes before method here, and all six arguments are Strings, so swapped arguments
     * still compile.
     */
    public RpcRequest(String clientName, String parameter, String method, String remoteAddress, String token,
            String traceInfo) {
        this.clientName = clientName;
        this.parameter = parameter;
        this.method = method;
        this.remoteAddress = remoteAddress;
        this.token = token;
        this.traceInfo = traceInfo;
    }

    public String getClientName() {
        return clientName;
    }

    public String getParameter() {
        return parameter;
    }

    public String getMethod() {
        return method;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getToken() {
        return token;
    }

    public String getTraceInfo() {
        return traceInfo;
    }
}
