/*
 * Callback contract whose connection-related events pass the affected BluetoothDevice, some with a
 * string.
 */
package com.obvefen.bluetooth

import android.bluetooth.BluetoothDevice

interface DeviceCallback {
    fun onConnectError(device: BluetoothDevice, message:String)
    /**
     * Message and error callbacks carry only a string, with no device reference.
     */
    fun onMessage(message: String)
    fun onError(message: String)
    fun onDeviceConnected(device: BluetoothDevice)
    fun onDeviceDisconnected(device: BluetoothDevice, message:String)
}
