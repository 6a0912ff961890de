/*
 * Receives connection progress for the device: a connecting notice, and success or failure with
 * the resulting status and an optional message.
 */
package com.obvefen.gui;

import com.obvefen.app.entity.DeviceStatus;

public interface ConnDeviceCallback {
    // 设备连接中
    void connecting();

    void connFaild(DeviceStatus deviceStatus);

    void connSucc(DeviceStatus deviceStatus);

    void connFaild(DeviceStatus deviceStatus,String str);
}
