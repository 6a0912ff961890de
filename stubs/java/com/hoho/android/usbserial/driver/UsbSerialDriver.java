// Stand-in for usb-serial-for-android 2.x (not served by Maven Central): only the members this app calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * A driver bound to one attached UsbDevice, giving access to its serial ports.
 */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
