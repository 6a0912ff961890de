// Stand-in for usb-serial-for-android 2.x (not served by Maven Central): only the members this app calls.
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

/**
 * Driver for FTDI FT232R (0403:6001): bulk IN/OUT on the port's interface, baud rate, line
 * settings and modem lines through FTDI vendor control requests.
 */
public class FtdiSerialDriver implements UsbSerialDriver {

    private static final String TAG = FtdiSerialDriver.class.getSimpleName();

    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    public FtdiSerialDriver(UsbDevice device) {
        mDevice = device;
        // Makes a single port at interface 0 whatever the device has, while the library's driver
        // makes one port per USB interface, so multi-port FTDI chips show more ports there.
        mPort = new FtdiSerialPort(mDevice, 0);
    }

    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<Integer, int[]>();
        // Only product id 0x6001 is listed here; the library's table for vendor 0x0403 also lists
        // 0x6010, 0x6011, 0x6014 and 0x6015.
        supportedDevices.put(0x0403,
                new int[] {
                        0x6001,
                });
        return supportedDevices;
    }

    public class FtdiSerialPort extends CommonUsbSerialPort {

        private static final int USB_WRITE_TIMEOUT_MILLIS = 5000;

        // Every IN packet starts with two modem status bytes.
        private static final int MODEM_STATUS_HEADER_LENGTH = 2;

        private static final int REQTYPE_HOST_TO_DEVICE = UsbConstants.USB_TYPE_VENDOR
                | UsbConstants.USB_DIR_OUT;
        private static final int REQTYPE_DEVICE_TO_HOST = UsbConstants.USB_TYPE_VENDOR
                | UsbConstants.USB_DIR_IN;

        private static final int SIO_RESET_REQUEST = 0;
        private static final int SIO_MODEM_CTRL_REQUEST = 1;
        private static final int SIO_SET_BAUD_RATE_REQUEST = 3;
        private static final int SIO_SET_DATA_REQUEST = 4;
        private static final int SIO_GET_MODEM_STATUS_REQUEST = 5;

        private static final int SIO_RESET_SIO = 0;
        private static final int SIO_RESET_PURGE_RX = 1;
        private static final int SIO_RESET_PURGE_TX = 2;

        private static final int SIO_SET_DTR_HIGH = 0x0101;
        private static final int SIO_SET_DTR_LOW = 0x0100;
        private static final int SIO_SET_RTS_HIGH = 0x0202;
        private static final int SIO_SET_RTS_LOW = 0x0200;

        private static final int MODEM_STATUS_CTS = 0x10;
        private static final int MODEM_STATUS_DSR = 0x20;
        private static final int MODEM_STATUS_RI = 0x40;
        private static final int MODEM_STATUS_CD = 0x80;

        private UsbEndpoint mReadEndpoint;
        private UsbEndpoint mWriteEndpoint;
        private boolean mDtr = false;
        private boolean mRts = false;

        public FtdiSerialPort(UsbDevice device, int portNumber) {
            super(device, portNumber);
        }

        @Override
        public UsbSerialDriver getDriver() {
            return FtdiSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (mConnection != null) {
                throw new IOException("Already open");
            }
            mConnection = connection;
            boolean opened = false;
            try {
                for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
                    if (connection.claimInterface(mDevice.getInterface(i), true)) {
                        Log.d(TAG, "claimInterface " + i + " SUCCESS");
                    } else {
                        throw new IOException("Error claiming interface " + i);
                    }
                }
                UsbInterface usbInterface = mDevice.getInterface(mPortNumber);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                            mReadEndpoint = endpoint;
                        } else {
                            mWriteEndpoint = endpoint;
                        }
                    }
                }
                reset();
                opened = true;
            } finally {
                if (!opened) {
                    mConnection.close();
                    mConnection = null;
                }
            }
        }

        @Override
        public void close() throws IOException {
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
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            synchronized (mReadBufferLock) {
                final int readAmt = Math.min(dest.length, mReadBuffer.length);
                // On a port that is not open this call fails with a NullPointerException on
                // mConnection, whereas the library first throws an IOException saying the
                // connection is closed.
                final int totalBytesRead = mConnection.bulkTransfer(mReadEndpoint, mReadBuffer,
                        readAmt, timeoutMillis);
                // A timeout or a packet with only the status bytes carries no data.
                if (totalBytesRead <= MODEM_STATUS_HEADER_LENGTH) {
                    return 0;
                }
                return filterStatusBytes(mReadBuffer, dest, totalBytesRead,
                        mReadEndpoint.getMaxPacketSize());
            }
        }

        /**
         * Copies the payload of each maxPacketSize packet of src into dest, dropping the two status
         * bytes at the start of every packet; returns the payload length.
         */
        private int filterStatusBytes(byte[] src, byte[] dest, int totalBytesRead,
                int maxPacketSize) {
            int destPos = 0;
            for (int srcPos = 0; srcPos < totalBytesRead; srcPos += maxPacketSize) {
                final int packetLength = Math.min(maxPacketSize, totalBytesRead - srcPos);
                final int count = packetLength - MODEM_STATUS_HEADER_LENGTH;
                if (count > 0) {
                    System.arraycopy(src, srcPos + MODEM_STATUS_HEADER_LENGTH, dest, destPos,
                            count);
                    destPos += count;
                }
            }
            return destPos;
        }

        @Override
        public int write(byte[] src, int timeoutMillis) throws IOException {
            int offset = 0;
            while (offset < src.length) {
                final int writeLength;
                final int amtWritten;

                synchronized (mWriteBufferLock) {
                    final byte[] writeBuffer;

                    writeLength = Math.min(src.length - offset, mWriteBuffer.length);
                    if (offset == 0) {
                        writeBuffer = src;
                    } else {
                        // bulkTransfer does not support offsets, make a copy.
                        System.arraycopy(src, offset, mWriteBuffer, 0, writeLength);
                        writeBuffer = mWriteBuffer;
                    }

                    // Without an open port this bulkTransfer throws NullPointerException, while
                    // the library checks the connection first and throws an IOException.
                    amtWritten = mConnection.bulkTransfer(mWriteEndpoint, writeBuffer, writeLength,
                            timeoutMillis);
                }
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
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity)
                throws IOException {
            // Nothing here rejects a baud rate of zero or less: zero ends in an
            // ArithmeticException from the division in setBaudRate, whereas the library throws
            // IllegalArgumentException before sending any request.
            setBaudRate(baudRate);

            int config;
            // Five and six data bits fall into the default case and give IllegalArgumentException,
            // whereas the library throws UnsupportedOperationException for them.
            switch (dataBits) {
                case DATABITS_7:
                case DATABITS_8:
                    config = dataBits;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported dataBits value: " + dataBits);
            }
            switch (parity) {
                case PARITY_NONE:
                    break;
                case PARITY_ODD:
                    config |= 0x01 << 8;
                    break;
                case PARITY_EVEN:
                    config |= 0x02 << 8;
                    break;
                case PARITY_MARK:
                    config |= 0x03 << 8;
                    break;
                case PARITY_SPACE:
                    config |= 0x04 << 8;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown parity value: " + parity);
            }
            switch (stopBits) {
                case STOPBITS_1:
                    break;
                case STOPBITS_1_5:
                    config |= 0x01 << 11;
                    break;
                case STOPBITS_2:
                    config |= 0x02 << 11;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown stopBits value: " + stopBits);
            }
            controlOut(SIO_SET_DATA_REQUEST, config, 0, "Setting parameters failed");
        }

        /**
         * FT232R divisor: 3 MHz / baud in eighths, the fraction coded in bits 14-16 of
         * value/index.
         */
        private void setBaudRate(int baudRate) throws IOException {
            int divisor;
            int subdivisor;
            if (baudRate > 3500000) {
                throw new UnsupportedOperationException("Baud rate to high");
            } else if (baudRate >= 2500000) {
                divisor = 0;
                subdivisor = 0;
            } else if (baudRate >= 1750000) {
                divisor = 1;
                subdivisor = 0;
            } else {
                divisor = (24000000 << 1) / baudRate;
                divisor = (divisor + 1) >> 1;
                subdivisor = divisor & 0x07;
                divisor >>= 3;
                if (divisor > 0x3fff) {
                    throw new UnsupportedOperationException("Baud rate to low");
                }
            }
            int value = divisor;
            int index = 0;
            switch (subdivisor) {
                case 4: value |= 0x4000; break;
                case 2: value |= 0x8000; break;
                case 1: value |= 0xc000; break;
                case 3: index |= 1; break;
                case 5: value |= 0x4000; index |= 1; break;
                case 6: value |= 0x8000; index |= 1; break;
                case 7: value |= 0xc000; index |= 1; break;
                default: break;
            }
            controlOut(SIO_SET_BAUD_RATE_REQUEST, value, index, "Setting baudrate failed");
        }

        private void reset() throws IOException {
            controlOut(SIO_RESET_REQUEST, SIO_RESET_SIO, 0, "Reset failed");
        }

        private void controlOut(int request, int value, int index, String error)
                throws IOException {
            int result = mConnection.controlTransfer(REQTYPE_HOST_TO_DEVICE, request, value,
                    index, null, 0, USB_WRITE_TIMEOUT_MILLIS);
            if (result != 0) {
                throw new IOException(error + ": result=" + result);
            }
        }

        private int getModemStatus() throws IOException {
            byte[] data = new byte[2];
            int result = mConnection.controlTransfer(REQTYPE_DEVICE_TO_HOST,
                    SIO_GET_MODEM_STATUS_REQUEST, 0, 0, data, data.length,
                    USB_WRITE_TIMEOUT_MILLIS);
            if (result != data.length) {
                throw new IOException("Get modem status failed: result=" + result);
            }
            return data[0] & 0xff;
        }

        @Override
        public boolean getCD() throws IOException {
            return (getModemStatus() & MODEM_STATUS_CD) != 0;
        }

        @Override
        public boolean getCTS() throws IOException {
            return (getModemStatus() & MODEM_STATUS_CTS) != 0;
        }

        @Override
        public boolean getDSR() throws IOException {
            return (getModemStatus() & MODEM_STATUS_DSR) != 0;
        }

        @Override
        public boolean getDTR() throws IOException {
            return mDtr;
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            controlOut(SIO_MODEM_CTRL_REQUEST, value ? SIO_SET_DTR_HIGH : SIO_SET_DTR_LOW, 0,
                    "Set DTR failed");
            mDtr = value;
        }

        @Override
        public boolean getRI() throws IOException {
            return (getModemStatus() & MODEM_STATUS_RI) != 0;
        }

        @Override
        public boolean getRTS() throws IOException {
            return mRts;
        }

        @Override
        public void setRTS(boolean value) throws IOException {
            controlOut(SIO_MODEM_CTRL_REQUEST, value ? SIO_SET_RTS_HIGH : SIO_SET_RTS_LOW, 0,
                    "Set RTS failed");
            mRts = value;
        }

        @Override
        public boolean purgeHwBuffers(boolean flushReadBuffers, boolean flushWriteBuffers)
                throws IOException {
            if (flushReadBuffers) {
                controlOut(SIO_RESET_REQUEST, SIO_RESET_PURGE_RX, 0, "Flushing RX failed");
            }
            if (flushWriteBuffers) {
                controlOut(SIO_RESET_REQUEST, SIO_RESET_PURGE_TX, 0, "Flushing TX failed");
            }
            return true;
        }
    }
}
