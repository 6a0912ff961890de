/*
 * Receives a confirmation with a channel number and byte rate, or a cancellation.
 */
package com.obvefen.new168.Interface;

public interface JNIButtonCallback {

    void confirm(int channel, byte rate);

    void cancel();
}
