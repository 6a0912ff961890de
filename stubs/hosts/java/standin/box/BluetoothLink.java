// Stands in for the diagnostic box (the "VCI"), a device that can't be had here: its Bluetooth side.
// The box as Android's Bluetooth stack shows it under Robolectric: the adapter's remote device for
// its MAC, named by its serial, bonded or found by discovery (pairing completes when the app calls
// createBond). Robolectric hands every createRfcommSocketToServiceRecord the one socket held by
// ShadowBluetoothDevice; this link puts a fresh socket there before each connect, takes what the
// app writes to it (ShadowBluetoothSocket.setOutputStream), hands it to the box on its own thread
// and feeds the answers to the socket's input (getInputStreamFeeder). Closing the socket, or
// switching the box off, ends the app's read with end of stream.
package standin.box;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class BluetoothLink implements Runnable {

    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final long POLL_MILLIS = 10;
    // Robolectric's SystemClock.sleep passes no real time, so a write waits (at most this long)
    // until the answer has been read by the app, as a real box answers within the app's 1 s.
    private static final long HANDOVER_MILLIS = 1000;

    final BluetoothDevice device;
    private final VciBox box;
    private final Context context;
    private final BluetoothAdapter adapter;
    private final LinkedBlockingQueue<Chunk> chunks = new LinkedBlockingQueue<Chunk>();
    private final Thread thread;
    private volatile boolean running = true;
    private boolean bonded;

    // The socket the next connect gets, and the one connected now.
    private BluetoothSocket offered;
    private BluetoothSocket served;

    /** Bytes the app wrote, waiting for the box thread. */
    private static final class Chunk {
        final BluetoothSocket socket;
        final byte[] data;
        final CountDownLatch done = new CountDownLatch(1);

        Chunk(BluetoothSocket socket, byte[] data) {
            this.socket = socket;
            this.data = data;
        }
    }

    private BluetoothLink(VciBox box, Context context, BluetoothDevice device, BluetoothAdapter adapter) {
        this.box = box;
        this.context = context;
        this.device = device;
        this.adapter = adapter;
        thread = new Thread(this, "VciBox-Bluetooth");
        thread.setDaemon(true);
    }

    static BluetoothLink attach(VciBox box, Context context, String mac, boolean bonded) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The app reaches the box through adapter.getRemoteDevice(mac): the same object is named here.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadows.shadowOf(device);
        shadowDevice.setName(box.getSerial());
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // The box accepts pairing.
        shadowDevice.setCreatedBond(true);
        shadowDevice.setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        BluetoothLink link = new BluetoothLink(box, context, device, adapter);
        link.bonded = bonded;
        link.setBonded(bonded);
        link.offer();
        link.thread.start();
        return link;
    }

    private void setBonded(boolean bonded) {
        ShadowBluetoothAdapter shadowAdapter = Shadows.shadowOf(adapter);
        Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>();
        Set<BluetoothDevice> current = adapter.getBondedDevices();
        if (current != null) {
            devices.addAll(current);
        }
        if (bonded) {
            devices.add(device);
        } else {
            devices.remove(device);
        }
        shadowAdapter.setBondedDevices(devices);
    }

    boolean showInDiscovery() {
        if (!adapter.isDiscovering()) {
            return false;
        }
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_NAME, device.getName())
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        return true;
    }

    void detach() {
        running = false;
        thread.interrupt();
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Puts a fresh socket where createRfcommSocketToServiceRecord takes it from. */
    private void offer() {
        ShadowBluetoothDevice.reset();
        try {
            offered = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final BluetoothSocket socket = offered;
        Shadows.shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (!running || !socket.isConnected()) {
                    throw new IOException("socket closed");
                }
                byte[] data = new byte[len];
                System.arraycopy(b, off, data, 0, len);
                Chunk chunk = new Chunk(socket, data);
                chunks.offer(chunk);
                try {
                    chunk.done.await(HANDOVER_MILLIS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Override
    public void run() {
        while (running) {
            track();
            Chunk chunk;
            try {
                chunk = chunks.poll(POLL_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (chunk != null) {
                answer(chunk);
            }
        }
        if (served != null) {
            hangUp(served);
            served = null;
        }
        Chunk chunk;
        while ((chunk = chunks.poll()) != null) {
            chunk.done.countDown();
        }
    }

    /** Follows the app's pairing, connects and closes. */
    private void track() {
        watchBond();
        if (offered.isConnected()) {
            // The app connected: serve that socket, the next connect gets a new one.
            if (served != null) {
                hangUp(served);
            }
            served = offered;
            offer();
        }
        if (served != null && !served.isConnected()) {
            hangUp(served);
            served = null;
        }
    }

    private void answer(Chunk chunk) {
        try {
            track();
            byte[] reply = box.receive(chunk.data, 0, chunk.data.length);
            if (reply.length == 0 || chunk.socket != served || !served.isConnected()) {
                return;
            }
            ShadowBluetoothSocket shadowSocket = Shadows.shadowOf(served);
            shadowSocket.getInputStreamFeeder().write(reply);
            shadowSocket.getInputStreamFeeder().flush();
            // Wait until the app's reader has taken the answer out of the socket.
            InputStream input = served.getInputStream();
            long end = System.currentTimeMillis() + HANDOVER_MILLIS;
            while (input.available() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(1);
            }
            Thread.sleep(POLL_MILLIS);
        } catch (IOException e) {
            // The app's reader went away: the answer is lost, as on a dropped link.
        } catch (InterruptedException e) {
            running = false;
        } finally {
            chunk.done.countDown();
        }
    }

    /** End of stream for the app's reader of this socket. */
    private void hangUp(BluetoothSocket socket) {
        try {
            Shadows.shadowOf(socket).getInputStreamFeeder().close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** createBond by the app (ShadowBluetoothDevice sets BONDED): the stack announces it. */
    private void watchBond() {
        if (bonded || device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return;
        }
        bonded = true;
        setBonded(true);
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
    }
}
