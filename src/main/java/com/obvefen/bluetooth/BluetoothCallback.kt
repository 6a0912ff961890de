/*
 * Five no-argument notifications an implementer must override; none carry any data.
 */
package com.obvefen.bluetooth

interface BluetoothCallback {
    fun onBluetoothTurningOn()
    fun onBluetoothOn()
    fun onBluetoothTurningOff()
    fun onBluetoothOff()
    fun onUserDeniedActivation()
}
