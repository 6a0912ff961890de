// Stand-in for usb-serial-for-android 2.x (not served by Maven Central): only the members this app calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/**
 * One serial port of a UsbSerialDriver (the 2.x interface: read/write return byte counts).
 */
public interface UsbSerialPort {

    int DATABITS_7 = 7;
    int DATABITS_8 = 8;

    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;
    int PARITY_MARK = 3;
    int PARITY_SPACE = 4;

    int STOPBITS_1 = 1;
    int STOPBITS_1_5 = 3;
    int STOPBITS_2 = 2;

    UsbSerialDriver getDriver();

    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    /** Reads up to dest.length bytes; returns the number of bytes read, 0 when none came. */
    int read(final byte[] dest, final int timeoutMillis) throws IOException;

    /** Writes all of src; returns the number of bytes written. */
    int write(final byte[] src, final int timeoutMillis) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    boolean getCD() throws IOException;

    boolean getCTS() throws IOException;

    boolean getDSR() throws IOException;

    boolean getDTR() throws IOException;

    void setDTR(boolean value) throws IOException;

    boolean getRI() throws IOException;

    boolean getRTS() throws IOException;

    void setRTS(boolean value) throws IOException;

    boolean purgeHwBuffers(boolean flushReadBuffers, boolean flushWriteBuffers) throws IOException;
}
