package com.aliyun.fuxi.common.amlib;

import com.google.gson.Gson;

/**
 * An event from the cluster; its name picks the callback that handles it.
 */
public class EventInfo {
    private final EventName eventName;

    public EventInfo(EventName eventName) {
        this.eventName = eventName;
    }

    public EventName getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
