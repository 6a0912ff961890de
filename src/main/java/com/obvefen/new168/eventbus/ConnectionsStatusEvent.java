package com.obvefen.new168.eventbus;

import com.obvefen.app.entity.DeviceStatus;

/**
 * -----------EventBus-----------
 * New connection state of the box and the drawable id of its status icon.
 */
public class ConnectionsStatusEvent {

    private int resId;
    private DeviceStatus deviceStatus;

    public ConnectionsStatusEvent(int resId, DeviceStatus deviceStatus) {
        this.resId = resId;
        this.deviceStatus = deviceStatus;
    }

    public int getResId() {
        return resId;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }
}
