package com.obvefen.app.entity;

/**
 * Connection state of the VCI box, over USB or Bluetooth.
 */
public enum DeviceStatus {
    UsbNoConn,
    UsbConn,
    BlueError,
    BlueNoConn,
    BluetoothConn
}
