package com.aliyun.fuxi.common;

import com.aliyun.fuxi.common.amlib.CapabilityType;
import com.aliyun.fuxi.common.amlib.EventCallback;
import com.aliyun.fuxi.common.amlib.EventName;
import com.aliyun.fuxi.common.amlib.RpcHandlerCallback;

import java.io.IOException;
import java.util.Set;

/**
 * What an application master uses of its library: callbacks are registered first, then init reads
 * the launch parameters and opens the RPC endpoint, and start begins handing events to the
 * callbacks.
 */
public interface AmlibInterface {
    /**
     * @return false when the callback replaces one registered earlier for the same event
     */
    boolean registerEventCallback(EventName eventName, EventCallback callback);

    Set<EventName> getRegisteredEvents();

    void registerRpcHandlerCallback(RpcHandlerCallback callback);

    void init(String[] args) throws IOException;

    void start();

    String getAppDescription();

    String getCapability(CapabilityType type);

    /**
     * @return host:port of the application master's RPC endpoint
     */
    String getAddress();

    String getParameter(String key);

    String getTokenString();
}
