package com.aliyun.fuxi.common.amlib;

/**
 * Called on the library's event thread, one event at a time.
 */
public abstract class EventCallback {
    public abstract void handle(EventInfo eventInfo);
}
