package com.obvefen.new168.eventbus;

/**
 * -----------EventBus-----------
 * Bluetooth was switched on (true) or off (false).
 */
public class BluetoothStateChangeEvent {

    private boolean bluetoothState;

    public BluetoothStateChangeEvent(boolean bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    public boolean isBluetoothState() {
        return bluetoothState;
    }
}
