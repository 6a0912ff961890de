// Stands in for the diagnostic box (the "VCI"), a device that can't be had here: its frame responder.
// Frames are A5 A5 LEN_hi LEN_lo <LEN bytes> 55; LEN counts from the command byte up to the CRC
// when there is one (CRC-16/CCITT, init FFFF, over the bytes from LEN_hi up to the CRC, big-endian).
// It answers F2 (serial), F0 (version), D0 (board type), the firmware exchange of DialogDiagUpdate
// and, for the diagnosis stand-in, the vehicle's ECU behind the box:
//   E0 <channel>  -> E0 <channel> <value u16 BE>            a live value
//   E1            -> E1 <count> <count x 5 ASCII chars>     the stored fault codes
//   E2            -> E2                                     clears them
//   E3 <item>     -> E3 <item> <ASCII text>                 version string: 0 software, 1 hardware,
//                                                           2 part number (no answer for others)
// Every other frame is taken silently.
// attachUsb / attachBluetooth present it to the app the way Android does under Robolectric.
package standin.box;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VciBox {

    /** D0 answers: the new board flashes with IAP flag FB, the old one with FC after FB 02 / FC 02. */
    public static final int BOARD_NEW = 0x00;
    public static final int BOARD_OLD = 0x01;

    /** IAP answers: 07 accepts; the app treats any other code as a failure. */
    static final int IAP_OK = 0x07;
    static final int IAP_ERROR = 0x08;
    /** What the old board says after FB 02 (DialogDiagUpdate.java:317 looks for 09). */
    static final int BOOT_ENTERED = 0x09;

    private static final int KEEP_FRAMES = 100;

    private String serial = "123456061234";
    private String version = "1.20";
    private int boardType = BOARD_NEW;
    private boolean answering = true;
    private final List<String> faultCodes = new ArrayList<String>(Arrays.asList("P20EE", "P203F", "P20B9", "U029D"));
    private String[] ecuVersions = {"V2.3.1", "H1.0", "DCU-168-SCR"};
    private final Map<Integer, Integer> heldValues = new HashMap<Integer, Integer>();

    // Bytes of a frame not complete yet.
    private byte[] rx = new byte[0];
    private final List<byte[]> frames = new ArrayList<byte[]>();
    private final List<byte[]> replies = new ArrayList<byte[]>();

    // Firmware exchange
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private int firmwareSize = -1;
    private int blocks;
    private int crcErrors;
    private boolean bootEntered;
    private boolean brandConfirmed;
    private boolean verified;
    private String verifyText;
    private boolean activated;

    private final long start = System.nanoTime();

    private UsbLink usbLink;
    private BluetoothLink bluetoothLink;

    // ---- settings ----

    public synchronized void setSerial(String serial) {
        this.serial = serial;
    }

    public synchronized String getSerial() {
        return serial;
    }

    /** Four characters "x.yz", sent at bytes 6-9 of the F0 answer. */
    public synchronized void setVersion(String version) {
        this.version = version;
    }

    public synchronized String getVersion() {
        return version;
    }

    /** BOARD_NEW or BOARD_OLD, the D0 answer. */
    public synchronized void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public synchronized int getBoardType() {
        return boardType;
    }

    /** false: the box takes every frame but never answers (a box that is switched off). */
    public synchronized void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public synchronized boolean isAnswering() {
        return answering;
    }

    /** The ECU's stored fault codes, five characters each ("P20EE"); E2 clears them. */
    public synchronized void setFaultCodes(String... codes) {
        faultCodes.clear();
        faultCodes.addAll(Arrays.asList(codes));
    }

    public synchronized List<String> getFaultCodes() {
        return new ArrayList<String>(faultCodes);
    }

    /** The ECU's version strings (ASCII) that E3 0 / 1 / 2 report. */
    public synchronized void setEcuVersions(String software, String hardware, String partNumber) {
        ecuVersions = new String[]{software, hardware, partNumber};
    }

    /** Holds a channel's raw reading at this value instead of letting it swing. */
    public synchronized void setChannelValue(int channel, int raw) {
        heldValues.put(channel, raw);
    }

    // ---- state for tests ----

    /** The last frames received (up to 100), oldest first. */
    public synchronized List<byte[]> getFrames() {
        return new ArrayList<byte[]>(frames);
    }

    public synchronized byte[] getLastFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    /** The answers sent for the frames above, oldest first. */
    public synchronized List<byte[]> getReplies() {
        return new ArrayList<byte[]>(replies);
    }

    public synchronized void clearFrames() {
        frames.clear();
        replies.clear();
    }

    /** Firmware bytes received in data blocks since the last IAP header. */
    public synchronized byte[] getFirmware() {
        return firmware.toByteArray();
    }

    /** Size announced by the last IAP header, -1 before any. */
    public synchronized int getFirmwareSize() {
        return firmwareSize;
    }

    public synchronized int getBlockCount() {
        return blocks;
    }

    public synchronized int getCrcErrors() {
        return crcErrors;
    }

    public synchronized boolean isBootEntered() {
        return bootEntered;
    }

    public synchronized boolean isBrandConfirmed() {
        return brandConfirmed;
    }

    public synchronized boolean isVerified() {
        return verified;
    }

    /** The four bytes of the verify frame (sn[1] '.' sn[3] sn[4]), null before it came. */
    public synchronized String getVerifyText() {
        return verifyText;
    }

    public synchronized boolean isActivated() {
        return activated;
    }

    /**
     * Raw readings behind E0, {middle, swing} per channel, as stubs/native/diag-lib.c numbers
     * them: an idling engine with SCR (rpm, coolant raw-40, battery raw/10 V, urea level %, urea
     * temperature raw-40, pump kPa, NOx up/down ppm, exhaust raw-40, dosing mL/h, EGR raw/10 %).
     */
    private static final int[][] CHANNELS = {
            {800, 40}, {125, 3}, {276, 4}, {65, 1}, {65, 2}, {900, 30},
            {400, 80}, {40, 15}, {290, 20}, {300, 60}, {350, 50}
    };

    /** The value E0 reports for a channel now: the held one, else it swings slowly (4 s period) around its middle. */
    public synchronized int channelValue(int channel) {
        if (heldValues.containsKey(channel)) {
            return heldValues.get(channel) & 0xFFFF;
        }
        int[] range = channel < CHANNELS.length ? CHANNELS[channel] : new int[]{1000, 200};
        double seconds = (System.nanoTime() - start) / 1e9;
        double wave = Math.sin(2 * Math.PI * seconds / 4.0 + channel);
        return ((int) Math.round(range[0] + range[1] * wave)) & 0xFFFF;
    }

    // ---- presenting it ----

    /** Plugs the box in as VCI 3.0 (STM32, 0483:5710). */
    public void attachUsb(Context context) {
        attachUsb(context, false);
    }

    /** Plugs the box in: vci2 = FTDI 0403:6001 ("VCI 2.0"), else STM32 0483:5710 ("VCI 3.0"). */
    public synchronized void attachUsb(Context context, boolean vci2) {
        if (usbLink != null) {
            usbLink.detach();
        }
        usbLink = UsbLink.attach(this, context, vci2);
    }

    public synchronized void detachUsb() {
        if (usbLink != null) {
            usbLink.detach();
            usbLink = null;
        }
    }

    public synchronized android.hardware.usb.UsbDevice getUsbDevice() {
        return usbLink == null ? null : usbLink.device;
    }

    /**
     * Switches the box's Bluetooth on under the given MAC, named by its serial. bonded: the phone
     * already paired with it (the adapter lists it), else it can be found by discovery and paired.
     */
    public synchronized android.bluetooth.BluetoothDevice attachBluetooth(Context context, String mac, boolean bonded) {
        if (bluetoothLink != null) {
            bluetoothLink.detach();
        }
        bluetoothLink = BluetoothLink.attach(this, context, mac, bonded);
        return bluetoothLink.device;
    }

    /** Answers a running discovery: ACTION_FOUND for the box. false if the adapter is not discovering. */
    public synchronized boolean showInDiscovery() {
        return bluetoothLink != null && bluetoothLink.showInDiscovery();
    }

    /** Switches the box's Bluetooth off: an open link drops. */
    public synchronized void detachBluetooth() {
        if (bluetoothLink != null) {
            bluetoothLink.detach();
            bluetoothLink = null;
        }
    }

    // ---- the responder ----

    /** Takes bytes sent to the box; returns the bytes it answers (often none). */
    public synchronized byte[] receive(byte[] data, int offset, int length) {
        byte[] joined = new byte[rx.length + length];
        System.arraycopy(rx, 0, joined, 0, rx.length);
        System.arraycopy(data, offset, joined, rx.length, length);
        rx = joined;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            // Resynchronise on A5 A5.
            while (pos < rx.length && (rx[pos] & 0xFF) != 0xA5) {
                pos++;
            }
            if (pos + 1 < rx.length && (rx[pos + 1] & 0xFF) != 0xA5) {
                pos++;
                continue;
            }
            if (rx.length - pos < 4) {
                break;
            }
            int len = ((rx[pos + 2] & 0xFF) << 8) | (rx[pos + 3] & 0xFF);
            int total = len + 5;
            if (rx.length - pos < total) {
                break;
            }
            if ((rx[pos + total - 1] & 0xFF) != 0x55 || len == 0) {
                pos++;
                continue;
            }
            byte[] frame = new byte[total];
            System.arraycopy(rx, pos, frame, 0, total);
            pos += total;
            byte[] reply = handle(frame);
            remember(frame, reply);
            if (reply != null && answering) {
                out.write(reply, 0, reply.length);
            }
        }
        byte[] rest = new byte[rx.length - pos];
        System.arraycopy(rx, pos, rest, 0, rest.length);
        rx = rest;
        return out.toByteArray();
    }

    private void remember(byte[] frame, byte[] reply) {
        frames.add(frame);
        replies.add(reply != null && answering ? reply : new byte[0]);
        if (frames.size() > KEEP_FRAMES) {
            frames.remove(0);
            replies.remove(0);
        }
    }

    private byte[] handle(byte[] frame) {
        int len = frame.length - 5;
        int cmd = frame[4] & 0xFF;
        int sub = len > 1 ? frame[5] & 0xFF : -1;
        if (!answering) {
            return null;
        }
        switch (cmd) {
            case 0xF2:
                return frame(cmd, serial.getBytes(StandardCharsets.US_ASCII));
            case 0xF0: {
                byte[] body = new byte[5];
                body[0] = 0x00;
                System.arraycopy(version.getBytes(StandardCharsets.US_ASCII), 0, body, 1, 4);
                return frame(cmd, body);
            }
            case 0xD0:
                return frame(cmd, new byte[]{(byte) boardType});
            case 0xE0:
                if (len == 2) {
                    int value = channelValue(sub);
                    return frame(cmd, new byte[]{(byte) sub, (byte) (value >>> 8), (byte) value});
                }
                return null;
            case 0xE1: {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                body.write(faultCodes.size());
                for (String code : faultCodes) {
                    body.write(code.getBytes(StandardCharsets.US_ASCII), 0, 5);
                }
                return frame(cmd, body.toByteArray());
            }
            case 0xE2:
                faultCodes.clear();
                return frame(cmd, new byte[0]);
            case 0xE3:
                if (len == 2 && sub < ecuVersions.length) {
                    byte[] text = ecuVersions[sub].getBytes(StandardCharsets.US_ASCII);
                    byte[] body = new byte[text.length + 1];
                    body[0] = (byte) sub;
                    System.arraycopy(text, 0, body, 1, text.length);
                    return frame(cmd, body);
                }
                return null;
            case 0xFF:
                if (len == 2 && sub == 0x00) {
                    activated = true;
                    return frame(cmd, new byte[]{0x01});
                }
                return null;
            case 0xFB:
            case 0xFC:
                return iap(frame, cmd, sub, len);
            default:
                // FD (lock) and the rest: taken without an answer.
                return null;
        }
    }

    private byte[] iap(byte[] frame, int flag, int sub, int len) {
        if (len == 2 && sub == 0x02) {
            if (flag == 0xFB) {
                bootEntered = true;
                return frame(flag, new byte[]{BOOT_ENTERED});
            }
            brandConfirmed = true;
            return frame(flag, new byte[]{IAP_OK});
        }
        if (len < 4) {
            return null;
        }
        int crcAt = frame.length - 3;
        int crc = ((frame[crcAt] & 0xFF) << 8) | (frame[crcAt + 1] & 0xFF);
        if (crc != crc16(frame, 2, crcAt)) {
            crcErrors++;
            return frame(flag, new byte[]{IAP_ERROR});
        }
        switch (sub) {
            case 0x01:
                // Header: size u32 BE
                firmwareSize = ((frame[6] & 0xFF) << 24) | ((frame[7] & 0xFF) << 16)
                        | ((frame[8] & 0xFF) << 8) | (frame[9] & 0xFF);
                firmware.reset();
                blocks = 0;
                verified = false;
                verifyText = null;
                activated = false;
                return frame(flag, new byte[]{IAP_OK});
            case 0x03:
                if (firmwareSize < 0 || firmware.size() + (crcAt - 6) > firmwareSize) {
                    return frame(flag, new byte[]{IAP_ERROR});
                }
                firmware.write(frame, 6, crcAt - 6);
                blocks++;
                return frame(flag, new byte[]{IAP_OK});
            case 0x05:
                verifyText = new String(frame, 6, crcAt - 6, StandardCharsets.US_ASCII);
                verified = firmware.size() == firmwareSize;
                return frame(flag, new byte[]{(byte) (verified ? IAP_OK : IAP_ERROR)});
            default:
                return null;
        }
    }

    /** A5 A5 LEN <cmd> <body> 55 */
    static byte[] frame(int cmd, byte[] body) {
        int len = body.length + 1;
        byte[] out = new byte[len + 5];
        out[0] = (byte) 0xA5;
        out[1] = (byte) 0xA5;
        out[2] = (byte) (len >>> 8);
        out[3] = (byte) len;
        out[4] = (byte) cmd;
        System.arraycopy(body, 0, out, 5, body.length);
        out[out.length - 1] = 0x55;
        return out;
    }

    /** CRC-16/CCITT (poly 1021, init FFFF, no reflection) over buf[from, to). */
    static int crc16(byte[] buf, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
