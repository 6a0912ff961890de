/*
 * Keeps one USB serial link to a device whose vendor and product ids match LinyingConfig, shared
 * through the instance() singleton. init finds a matching driver, asks for permission, closes any
 * earlier port and connection, then opens the new one and starts a SerialInputOutputManager on a
 * single background thread. That reader pushes each incoming byte into a shared queue, which
 * recvData drains and purge clears under the same lock, while sendData writes to the port
 * directly. Results are reported through UsbConnCallback, and registetUsb installs a receiver that
 * reruns init on attach.
 */
package com.obvefen.gui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class UsbCom {

	enum VCI_VERSION {
		VCI_2, VCI_3
	}

	public static UsbCom usbCom;
	private final String TAG = "UsbCom";
	private UsbManager mUsbManager;
	private UsbDeviceConnection connection;
	private UsbSerialPort sPort = null;
	public UsbConnCallback usbConnCallback;
	private Context context = null;
	private SerialInputOutputManager mSerialIoManager;
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Unbounded queue of single Byte values filled by the reader thread; every access locks on the
	 * queue itself, so a recvData batch is taken without new bytes arriving part way through.
	 */
	private BlockingQueue queue = new LinkedBlockingQueue();
	private final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	/**
	 * Set only by usbInsert, so it stays null until that has run, and then names the last matching
	 * device found.
	 */
	public VCI_VERSION vciVersion;

	private UsbCom() {
		context = LinyingApplication.instance;
	}

	public static UsbCom instance() {
		if (usbCom == null) {
			usbCom = new UsbCom();
		}
		return usbCom;
	}

	/**
	 * 请求usb设备权限
	 * @param usbDevice
	 */
	void requestUserPermission(UsbDevice usbDevice) {
		PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
				ACTION_USB_PERMISSION), 0);
		mUsbManager.requestPermission(usbDevice, mPermissionIntent);
	}

	/**
	 * 停止监听vci返回的数据
	 */
	void stopIoManager() {
		if (mSerialIoManager != null) {
			Log.i(TAG, "Stopping io manager ..");
			mSerialIoManager.stop();
			mSerialIoManager = null;
		}
	}

	/**
	 * 监听vci返回的数据
	 */
	void startIoManager() {
		if (sPort != null) {
			Log.i(TAG, "Starting io manager ..");
			// The null check keeps a second reader from being submitted while one is running;
			// onRunError clears the field so a later call can start a fresh one.
			if(mSerialIoManager==null){
				mSerialIoManager = new SerialInputOutputManager(sPort, mListener);
				mExecutor.submit(mSerialIoManager);
			}
		}
	}

	void onDeviceStateChange() {
		stopIoManager();
		startIoManager();
	}

	final SerialInputOutputManager.Listener mListener = new SerialInputOutputManager.Listener() {

		@Override
		public void onRunError(Exception e) {
			Log.d(TAG, "Runner stopped.");
			mSerialIoManager = null;
		}

		@Override
		public void onNewData(final byte[] data) {
			synchronized (queue) {
				for (int index = 0; index < data.length; index++) {
					queue.offer(data[index]);
				}
			}
		}
	};

	public void close() {
		if (sPort == null) {
			return;
		}
		try {
			sPort.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (usbConnCallback != null) {
			usbConnCallback.connFaild();
		}
	}

	boolean openPort() {
		try {
			sPort.open(connection);
			// 115200 baud, 8 data bits, 1 stop bit and parity value 0 of the serial library.
			sPort.setParameters(115200, 8, 1, 0);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void registetUsb() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		context.registerReceiver(usbReceiver, filter);
	}

	public boolean usbInsert() {
		boolean res = false;
		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> usbDevices = mUsbManager.getDeviceList();
		for (UsbDevice device : usbDevices.values()) {
			// Both checks run for every device, so if devices of both kinds are attached the one
			// seen last decides vciVersion.
			if (device.getVendorId() == LinyingConfig.vid && device.getProductId() == LinyingConfig.pid) {
				vciVersion = VCI_VERSION.VCI_2;
				res = true;
			}
			if (device.getVendorId() == LinyingConfig.vid3 && device.getProductId() == LinyingConfig.pid3) {
				vciVersion = VCI_VERSION.VCI_3;
				res = true;
			}
		}
		return res;
	}
	
	public void init() {
		UsbSerialPort _sPort = null;
		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);
		for (Iterator<UsbSerialDriver> iterator = availableDrivers.iterator(); iterator.hasNext();) {
			UsbSerialDriver usbSerialDriver = (UsbSerialDriver) iterator.next();
			List<UsbSerialPort> ports = usbSerialDriver.getPorts();
			// Only the first port of each driver is compared, and the loop stops at the first
			// driver whose device matches either id pair.
			if (ports.get(0).getDriver().getDevice().getVendorId() == LinyingConfig.vid && ports.get(0).getDriver().getDevice().getProductId() == LinyingConfig.pid) {
				// vci2.0
				_sPort = ports.get(0);
				break;
			}
			if (ports.get(0).getDriver().getDevice().getVendorId() == LinyingConfig.vid3 && ports.get(0).getDriver().getDevice().getProductId() == LinyingConfig.pid3) {
				// vci3.0
				_sPort = ports.get(0);
				break;
			}
		}
		if (_sPort == null) {
			if (usbConnCallback != null) {
				usbConnCallback.connFaild("no found usb devices");
			}
			return;
		} 
		// The permission request returns at once; opening continues below, and a null from
		// openDevice is reported through connFaild().
		requestUserPermission(_sPort.getDriver().getDevice());
		stopIoManager();
		if (sPort != null) {
			try {
				sPort.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			connection.close();
		}
		sPort = _sPort;
		connection = mUsbManager.openDevice(sPort.getDriver().getDevice());
		if (connection == null) {
			sPort = null;
			if (usbConnCallback != null) {
				usbConnCallback.connFaild();
			}
			return;
		}
		if (!openPort()) {
			connection.close();
			sPort = null;
			if (usbConnCallback != null) {
				usbConnCallback.connFaild("openPort usb faild");
			}
			return;
		}
		// Stops any old reader and starts one on the newly opened port before success is reported.
		onDeviceStateChange();
		if (usbConnCallback != null) {
			usbConnCallback.connSuss();
		}
	}

	private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A detach is only reported; the port and connection are left as they are until the
			// next init.
			if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
				if (usbConnCallback != null) {
					usbConnCallback.connFaild("usb spigot pull out");
				}
			}
			if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
				// init runs for any attached device and searches for a matching one itself.
				init();
			}
		}
	};

	/**
	 * 接收vci返回的数据
	 * 
	 * @param count 最多读取的字节数
	 * @return 缓存中的数据，无数据时返回null
	 */
	public byte[] recvData(int count) {
		if (sPort == null) {
			return null;
		}
		synchronized (queue) {
			if (queue.isEmpty()) {
				return null;
			}
			// Takes at most count bytes in arrival order: with 5 queued, count 3 returns 3 and
			// leaves 2, while count 10 returns all 5.
			int size = count > queue.size() ? queue.size() : count;
			byte[] revec = new byte[size];
			for (int index = 0; index < revec.length; index++) {
				revec[index] = (Byte) queue.poll();
			}
			return revec;
		}
	}

	/**
	 * 向vci发送数据
	 * 
	 * @param data
	 * @return
	 */
	public int sendData(byte[] data) {
		return sendData(data, data.length);
	}

	/**
	 * 向vci发送数据
	 * 
	 * @param data
	 * @param size
	 * @return
	 */
	public int sendData(byte[] data, int size) {
		if (sPort == null) {
			return 0;
		}
		int sended = 0;
		// Only the first size bytes are sent; a size above data.length makes arraycopy throw
		// outside the try block.
		byte[] buffer = new byte[size];
		System.arraycopy(data, 0, buffer, 0, buffer.length);
		try {
			sended = sPort.write(buffer, 2000);
		} catch (Exception e) {
			sended = 0;
			e.printStackTrace();
		}
		// For VCI 3 each send also restarts the reader if onRunError had cleared it.
		if (vciVersion == VCI_VERSION.VCI_3) {
			startIoManager();
		}
		return sended;
	}

	/**
	 * vci数据接口缓存清除
	 */
	public void purge() {
		synchronized (queue) {
			queue.clear();
		}
	}

	public void setUsbConnCallback(UsbConnCallback usbConnCallback) {
		this.usbConnCallback = usbConnCallback;
	}

}
