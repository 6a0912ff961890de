package com.obvefen.app.update;

import com.obvefen.gui.UsbCom;

/**
 * Device-side helper of the EPS158 update over the USB link.
 */
public class Eps158PlcUpdate {

    private UsbCom usbCom;

    public Eps158PlcUpdate(UsbCom usbCom) {
        this.usbCom = usbCom;
    }

    /**
     * Drops the log bytes the box has queued on the USB link, so the next read (the serial query
     * of ConnDevices.setSn) sees only its own reply.
     */
    public void stopLog() {
        usbCom.purge();
    }
}
