/*
 * Listener for Bluetooth discovery and bonding events; DialogBluetooth calls onDevicePaired and
 * onDeviceUnpaired.
 */
package com.obvefen.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface DiscoveryCallback {
    void onDeviceFound(BluetoothDevice device);

    void onDeviceUnpaired(BluetoothDevice device);
    void onDevicePaired(BluetoothDevice device);

    void onDiscoveryStarted();

    void onDiscoveryFinished();

    void onError(String error);
}
