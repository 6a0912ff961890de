/*
 * Receives UsbCom's results: connSuss once a port opens, and connFaild, with or without a reason,
 * on failure.
 */
package com.obvefen.gui;

public interface UsbConnCallback {
	public void usbInsertListen();
	public void connSuss();
	public void connFaild(String message);
	public void connFaild();
}
