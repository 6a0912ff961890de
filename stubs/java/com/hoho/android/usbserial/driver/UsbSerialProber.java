// Stand-in for usb-serial-for-android 2.x (not served by Maven Central): only the members this app calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the attached devices that a driver of the probe table can handle.
 */
public class UsbSerialProber {

    private final ProbeTable mProbeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        mProbeTable = probeTable;
    }

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(getDefaultProbeTable());
    }

    public static ProbeTable getDefaultProbeTable() {
        final ProbeTable probeTable = new ProbeTable();
        probeTable.addDriver(FtdiSerialDriver.class);
        probeTable.addDriver(Stm32xxSerialDriver.class);
        return probeTable;
    }

    /**
     * Returns a driver for every device in usbManager.getDeviceList() that the table knows,
     * without opening any of them.
     */
    public List<UsbSerialDriver> findAllDrivers(final UsbManager usbManager) {
        final List<UsbSerialDriver> result = new ArrayList<UsbSerialDriver>();
        for (final UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            final UsbSerialDriver driver = probeDevice(usbDevice);
            if (driver != null) {
                result.add(driver);
            }
        }
        return result;
    }

    /** Builds the driver for the device, or returns null if no driver handles it. */
    public UsbSerialDriver probeDevice(final UsbDevice usbDevice) {
        final Class<? extends UsbSerialDriver> driverClass =
                mProbeTable.findDriver(usbDevice.getVendorId(), usbDevice.getProductId());
        if (driverClass == null) {
            return null;
        }
        try {
            final Constructor<? extends UsbSerialDriver> ctor =
                    driverClass.getConstructor(UsbDevice.class);
            return ctor.newInstance(usbDevice);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
