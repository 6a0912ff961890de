// Stands in for the diagnostic box (the "VCI"), a device that can't be had here: its USB wire.
// Robolectric's own ShadowUsbDeviceConnection copies every bulkTransfer, IN ones too, into its
// outgoing pipe and never fills an IN buffer (writeIncomingData only reaches UsbRequest readers),
// so the usb-serial drivers' reads could not get the box's answers. This shadow sends the bulk
// transfers of a connection to an attached VciBox to the box's UsbLink; other devices keep the
// default behaviour. Install it in the test: @Config(shadows = BoxUsbDeviceConnection.class)
// (or shadows=standin.box.BoxUsbDeviceConnection in robolectric.properties).
package standin.box;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

@Implements(UsbDeviceConnection.class)
public class BoxUsbDeviceConnection extends ShadowUsbDeviceConnection {

    @RealObject
    private UsbDeviceConnection realConnection;

    // Kept once found: after the box is unplugged, its connection's transfers fail as on a phone
    // instead of falling through to Robolectric's pipe (which blocks once full).
    private UsbLink link;

    private UsbLink link() {
        if (link == null) {
            UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
            link = UsbLink.forDevice(device);
        }
        return link;
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return super.claimInterface(intf, force);
    }

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer,
            int length, int timeout) {
        // Line settings, reset and purge requests: the box takes them all.
        return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        UsbLink link = link();
        if (link == null) {
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }
        return link.transfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length,
            int timeout) {
        UsbLink link = link();
        if (link == null) {
            return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        }
        return link.transfer(endpoint, buffer, offset, length, timeout);
    }
}
