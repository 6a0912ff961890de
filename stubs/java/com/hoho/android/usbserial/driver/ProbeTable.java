// Stand-in for usb-serial-for-android 2.x (not served by Maven Central): only the members this app calls.
package com.hoho.android.usbserial.driver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps (vendor id, product id) pairs to the driver class that handles them.
 */
public class ProbeTable {

    private final Map<String, Class<? extends UsbSerialDriver>> mProbeTable =
            new LinkedHashMap<String, Class<? extends UsbSerialDriver>>();

    public ProbeTable addProduct(int vendorId, int productId,
            Class<? extends UsbSerialDriver> driverClass) {
        mProbeTable.put(key(vendorId, productId), driverClass);
        return this;
    }

    /**
     * Adds every product listed by the driver's static getSupportedDevices() method.
     */
    @SuppressWarnings("unchecked")
    public ProbeTable addDriver(Class<? extends UsbSerialDriver> driverClass) {
        final Map<Integer, int[]> devices;
        try {
            Method method = driverClass.getMethod("getSupportedDevices");
            devices = (Map<Integer, int[]>) method.invoke(null);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        for (Map.Entry<Integer, int[]> entry : devices.entrySet()) {
            final int vendorId = entry.getKey();
            for (int productId : entry.getValue()) {
                addProduct(vendorId, productId, driverClass);
            }
        }
        return this;
    }

    /** Returns the driver class for the pair, or null if none handles it. */
    public Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return mProbeTable.get(key(vendorId, productId));
    }

    private static String key(int vendorId, int productId) {
        return vendorId + ":" + productId;
    }
}
