/*
 * USB serial driver for devices matching one vendor/product pair, exposing a single port that
 * moves raw bytes over bulk endpoints. open claims every interface of the device, then takes the
 * bulk IN and OUT endpoints from the last interface. read and write use those endpoints with
 * buffers and locks inherited from CommonUsbSerialPort. Line settings, control-line setters and
 * buffer purging are accepted but do nothing, and the control-line getters return fixed values.
 * open must succeed before read or write, and close clears the connection so the port can be
 * opened again.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Stm32xxSerialDriver implements UsbSerialDriver {

    private static final String TAG = Stm32xxSerialDriver.class.getSimpleName();

    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    /**
     * Only port 0 is created; getPorts returns it as a single-element list.
     */
    public Stm32xxSerialDriver(UsbDevice device) {
        mDevice = device;
        mPort = new Stm32xxSerialPort(mDevice, 0);
    }

    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    /**
     * Maps a vendor ID to the product IDs this driver accepts; here there is one vendor with one
     * product.
     */
    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<Integer, int[]>();
        supportedDevices.put(0x0483,
                new int[] {
                        0x5710,
                });
        return supportedDevices;
    }

    public class Stm32xxSerialPort extends CommonUsbSerialPort {

        private UsbEndpoint mReadEndpoint;
        private UsbEndpoint mWriteEndpoint;

        private static final int  FLUSH_READ_CODE = 0x0a;
        private static final int  FLUSH_WRITE_CODE = 0x05;

        public Stm32xxSerialPort(UsbDevice device, int portNumber) {
            super(device, portNumber);
        }

        @Override
        public UsbSerialDriver getDriver() {
            return Stm32xxSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            // Refuses a second open before close, so the existing connection is never replaced.
            if (mConnection != null) {
                throw new IOException("Already opened.");
            }

            mConnection = connection;
            boolean opened = false;
            UsbInterface lastinterface;
            try {
                for (int i = 0; i < mDevice.getInterfaceCount(); i++)
                {
                    lastinterface = mDevice.getInterface(i);

                    boolean claim = false;
                    // A failed claim is only logged; the loop goes on and open can still complete.
                    claim = mConnection.claimInterface(lastinterface, true);

                    if (claim)
                        Log.d(TAG, "claimInterface " + i + " SUCCESS");
                    else
                        Log.d(TAG, "claimInterface " + i + " FAIL");
                }

                // Endpoints are taken from the last interface only
                lastinterface = mDevice.getInterface(mDevice.getInterfaceCount() - 1);

                // Non-bulk endpoints are skipped. If the last interface has several bulk endpoints
                // in one direction, the later one wins.
                for (int i = 0; i < lastinterface.getEndpointCount(); ++i) {
                    UsbEndpoint currentEndpoint = lastinterface.getEndpoint(i);

                    if (currentEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (currentEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                            mReadEndpoint = currentEndpoint;
                        } else {
                            mWriteEndpoint = currentEndpoint;
                        }
                    }

                }
                opened = true;
            } finally {
                // Reached only when an exception escaped the try block; close then clears
                // mConnection so a later open is not refused.
                if (!opened) {
                    try {
                        close();
                    } catch (IOException e) {
                        // Ignore IOExceptions during close()
                    }
                }
            }

        }

        @Override
        public void close() throws IOException {
            // Closing twice throws. The finally block clears mConnection even if the platform
            // close throws.
            if (mConnection == null) {
                throw new IOException("Already closed");
            }
            try {
                mConnection.close();
            } finally {
                mConnection = null;
            }
        }

        @Override
        public int read(final byte[] dest, final int timeoutMillis) throws IOException {
            final int numBytesRead;
            synchronized (mReadBufferLock) {
                // Asks for no more than both arrays can hold; a 64-byte dest with a larger
                // internal buffer requests 64 bytes.
                int readAmt = Math.min(dest.length, mReadBuffer.length);
                // The transfer fills the shared read buffer, so the lock stops a concurrent read
                // from overwriting data before it is copied out.
                numBytesRead = mConnection.bulkTransfer(mReadEndpoint, mReadBuffer, readAmt,
                        timeoutMillis);
                if (numBytesRead < 0) {
                    // A failed transfer is reported as no data read
                    return 0;
                }
                System.arraycopy(mReadBuffer, 0, dest, 0, numBytesRead);
            }
            return numBytesRead;
        }

        @Override
        public int write(byte[] src, int timeoutMillis) throws IOException {
            // Sends src in chunks no larger than mWriteBuffer. For 100 bytes with a 64-byte
            // buffer, the first 64 go straight from src, then the remaining 36 are copied into the
            // buffer and sent.
            int offset = 0;

            while (offset < src.length) {
                final int writeLength;
                final int amtWritten;

                synchronized (mWriteBufferLock) {
                    final byte[] writeBuffer;

                    writeLength = Math.min(src.length - offset, mWriteBuffer.length);
                    if (offset == 0) {
                        // At offset 0 the chunk starts at index 0 of src, so src is passed without
                        // copying.
                        writeBuffer = src;
                    } else {
                        // bulkTransfer does not support offsets, make a copy.
                        System.arraycopy(src, offset, mWriteBuffer, 0, writeLength);
                        writeBuffer = mWriteBuffer;
                    }

                    amtWritten = mConnection.bulkTransfer(mWriteEndpoint, writeBuffer, writeLength, timeoutMillis);
                }
                // Zero or a negative count (error or timeout) aborts with the offset reached. A
                // partial transfer only advances the offset by the bytes actually sent, and the
                // rest is retried.
                if (amtWritten <= 0) {
                    throw new IOException("Error writing " + writeLength
                            + " bytes at offset " + offset + " length=" + src.length);
                }

                Log.d(TAG, "Wrote amt=" + amtWritten + " attempted=" + writeLength);
                offset += amtWritten;
            }
            return offset;
        }


        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        }

        @Override
        public boolean getCD() throws IOException {
            return false;
        }

        @Override
        public boolean getCTS() throws IOException {
            return false;
        }

        @Override
        public boolean getDSR() throws IOException {
            return false;
        }

        /**
         * DTR and RTS always report true, and their setters do nothing. CD, CTS, DSR and RI always
         * report false.
         */
        @Override
        public boolean getDTR() throws IOException {
            return  true;
        }

        @Override
        public void setDTR(boolean value) throws IOException {
        }

        @Override
        public boolean getRI() throws IOException {
            return false;
        }

        @Override
        public boolean getRTS() throws IOException {
            return true;
        }

        @Override
        public void setRTS(boolean value) throws IOException {
        }

        /**
         * Reports success without clearing any buffer, whatever the flags.
         */
        @Override
        public boolean purgeHwBuffers(boolean flushReadBuffers, boolean flushWriteBuffers) throws IOException {
            return true;
        }
    }
}
