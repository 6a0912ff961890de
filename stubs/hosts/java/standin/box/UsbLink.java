// Stands in for the diagnostic box (the "VCI"), a device that can't be had here: its USB side.
// The box as Android's USB host shows it under Robolectric: a UsbDevice with the ids UsbCom looks
// for (FTDI 0403:6001 "VCI 2.0": one vendor interface; STM32 0483:5710 "VCI 3.0": a CDC pair, the
// data interface last), bulk IN 0x81 / OUT 0x02, 64-byte packets, listed by ShadowUsbManager and
// announced by broadcast. Its bulk traffic runs through BoxUsbDeviceConnection (a shadow the
// test must install), which hands it to transfer() here.
package standin.box;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

final class UsbLink {

    private static final int MAX_PACKET = 64;
    private static final String USB_SERIAL = "VCI00001";
    // FT232R modem status bytes at the start of every IN packet (CTS/DSR clear, THRE|TEMT set).
    private static final byte FTDI_STATUS_0 = 0x01;
    private static final byte FTDI_STATUS_1 = 0x60;
    // Robolectric's SystemClock.sleep passes no real time, so a write waits (at most this long)
    // until the answer has reached the app's reader, as a real box answers within the app's 1 s.
    private static final long HANDOVER_MILLIS = 1000;

    private static final Map<String, UsbLink> LINKS = new HashMap<String, UsbLink>();
    private static int nextAddress = 2;

    final UsbDevice device;
    private final VciBox box;
    private final boolean ftdi;
    private final Context context;

    private final Object lock = new Object();
    private byte[] queued = new byte[0];
    private boolean attached = true;
    // Count of IN transfers started, and its value when the queue was last emptied.
    private long reads;
    private long drainedAt = -1;

    private UsbLink(VciBox box, Context context, UsbDevice device, boolean ftdi) {
        this.box = box;
        this.context = context;
        this.device = device;
        this.ftdi = ftdi;
    }

    static UsbLink attach(VciBox box, Context context, boolean vci2) {
        String name = "/dev/bus/usb/001/" + String.format("%03d", nextAddress++);
        UsbDevice device = vci2 ? ftdiDevice(name) : stm32Device(name);
        UsbLink link = new UsbLink(box, context, device, vci2);
        synchronized (LINKS) {
            LINKS.put(name, link);
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Plugged in with the user's permission already given ("always allow").
        Shadows.shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device));
        return link;
    }

    static UsbLink forDevice(UsbDevice device) {
        if (device == null) {
            return null;
        }
        synchronized (LINKS) {
            return LINKS.get(device.getDeviceName());
        }
    }

    void detach() {
        synchronized (lock) {
            attached = false;
            lock.notifyAll();
        }
        synchronized (LINKS) {
            LINKS.remove(device.getDeviceName());
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Shadows.shadowOf(usbManager).removeUsbDevice(device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /**
     * One bulk transfer of the app. OUT: the bytes go to the box, its answer is queued. IN: waits
     * up to timeout for queued answer bytes; -1 when none came (or the box is unplugged).
     */
    int transfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint == null) {
            return -1;
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            return write(buffer, offset, length);
        }
        return read(buffer, offset, length, timeout, endpoint.getMaxPacketSize());
    }

    private int write(byte[] buffer, int offset, int length) {
        synchronized (lock) {
            if (!attached) {
                return -1;
            }
            byte[] answer = box.receive(buffer, offset, length);
            if (answer.length > 0) {
                byte[] joined = new byte[queued.length + answer.length];
                System.arraycopy(queued, 0, joined, 0, queued.length);
                System.arraycopy(answer, 0, joined, queued.length, answer.length);
                queued = joined;
                long end = System.currentTimeMillis() + HANDOVER_MILLIS;
                long left = HANDOVER_MILLIS;
                lock.notifyAll();
                while (attached && (queued.length > 0 || reads <= drainedAt) && left > 0) {
                    waitLock(left);
                    left = end - System.currentTimeMillis();
                }
            }
            return length;
        }
    }

    private int read(byte[] buffer, int offset, int length, int timeout, int maxPacket) {
        synchronized (lock) {
            reads++;
            lock.notifyAll();
            long end = System.currentTimeMillis() + (timeout > 0 ? timeout : Long.MAX_VALUE / 2);
            long left = end - System.currentTimeMillis();
            while (attached && queued.length == 0 && left > 0) {
                waitLock(left);
                left = end - System.currentTimeMillis();
            }
            if (!attached || queued.length == 0) {
                return -1;
            }
            int count = ftdi ? packFtdi(buffer, offset, length, maxPacket) : packPlain(buffer, offset, length);
            if (queued.length == 0) {
                drainedAt = reads;
            }
            lock.notifyAll();
            return count;
        }
    }

    private int packPlain(byte[] buffer, int offset, int length) {
        int count = Math.min(length, queued.length);
        System.arraycopy(queued, 0, buffer, offset, count);
        take(count);
        return count;
    }

    /** Packets of maxPacket bytes, each two status bytes then data. */
    private int packFtdi(byte[] buffer, int offset, int length, int maxPacket) {
        int out = 0;
        while (queued.length > 0 && length - out > 2) {
            int count = Math.min(Math.min(maxPacket, length - out) - 2, queued.length);
            buffer[offset + out] = FTDI_STATUS_0;
            buffer[offset + out + 1] = FTDI_STATUS_1;
            System.arraycopy(queued, 0, buffer, offset + out + 2, count);
            take(count);
            out += count + 2;
        }
        return out;
    }

    private void take(int count) {
        byte[] rest = new byte[queued.length - count];
        System.arraycopy(queued, count, rest, 0, rest.length);
        queued = rest;
    }

    private void waitLock(long millis) {
        try {
            lock.wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the device as the USB host describes it ----

    private static UsbDevice ftdiDevice(String name) {
        UsbInterface serial = usbInterface(0, UsbConstants.USB_CLASS_VENDOR_SPEC, 0xFF, 0xFF,
                bulk(0x81), bulk(0x02));
        return usbDevice(name, 0x0403, 0x6001, "FTDI", "VCI 2.0", serial);
    }

    private static UsbDevice stm32Device(String name) {
        UsbInterface control = usbInterface(0, UsbConstants.USB_CLASS_COMM, 0x02, 0x01,
                endpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 16));
        UsbInterface data = usbInterface(1, UsbConstants.USB_CLASS_CDC_DATA, 0, 0,
                bulk(0x81), bulk(0x02));
        return usbDevice(name, 0x0483, 0x5710, "STMicroelectronics", "VCI 3.0", control, data);
    }

    private static UsbEndpoint bulk(int address) {
        return endpoint(address, UsbConstants.USB_ENDPOINT_XFER_BULK, MAX_PACKET, 0);
    }

    private static UsbEndpoint endpoint(int address, int attributes, int maxPacket, int interval) {
        return ReflectionHelpers.callConstructor(UsbEndpoint.class,
                ClassParameter.from(int.class, address),
                ClassParameter.from(int.class, attributes),
                ClassParameter.from(int.class, maxPacket),
                ClassParameter.from(int.class, interval));
    }

    private static UsbInterface usbInterface(int id, int interfaceClass, int subclass, int protocol,
            UsbEndpoint... endpoints) {
        UsbInterface usbInterface = ReflectionHelpers.callConstructor(UsbInterface.class,
                ClassParameter.from(int.class, id),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, interfaceClass),
                ClassParameter.from(int.class, subclass),
                ClassParameter.from(int.class, protocol));
        ReflectionHelpers.callInstanceMethod(usbInterface, "setEndpoints",
                ClassParameter.from(Parcelable[].class, endpoints));
        return usbInterface;
    }

    private static UsbDevice usbDevice(String name, int vendorId, int productId, String manufacturer,
            String product, UsbInterface... interfaces) {
        UsbConfiguration configuration = ReflectionHelpers.callConstructor(UsbConfiguration.class,
                ClassParameter.from(int.class, 1),
                ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, 0x80),
                ClassParameter.from(int.class, 50));
        ReflectionHelpers.callInstanceMethod(configuration, "setInterfaces",
                ClassParameter.from(Parcelable[].class, interfaces));
        // The device's USB serial string (not the VCI serial), read through a hidden binder interface.
        Class<?> serialReader = ReflectionHelpers.loadClass(UsbDevice.class.getClassLoader(),
                "android.hardware.usb.IUsbSerialReader");
        Object reader = Proxy.newProxyInstance(serialReader.getClassLoader(), new Class<?>[]{serialReader},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getSerial".equals(method.getName()) ? USB_SERIAL : null;
                    }
                });
        return ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, name),
                ClassParameter.from(int.class, vendorId),
                ClassParameter.from(int.class, productId),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, manufacturer),
                ClassParameter.from(String.class, product),
                ClassParameter.from(String.class, "1.00"),
                ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[]{configuration}),
                ClassParameter.from(serialReader, reader),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
    }
}
