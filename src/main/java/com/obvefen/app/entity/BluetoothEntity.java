/*
 * Holds a Bluetooth device together with a name and an address as three separately settable
 * values; nothing keeps the name and address in step with the device.
 */
package com.obvefen.app.entity;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BluetoothEntity implements Serializable {

    private String blueName;

    private String blueAddr;

    private BluetoothDevice device;

    /**
     * Stores each argument as given, with no null checks.
     */
    public BluetoothEntity(String blueName, String blueAddr, BluetoothDevice device) {
        this.blueName = blueName;
        this.blueAddr = blueAddr;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }


    public String getBlueName() {
        return blueName;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public String getBlueAddr() {
        return blueAddr;
    }

    public void setBlueAddr(String blueAddr) {
        this.blueAddr = blueAddr;
    }
}
