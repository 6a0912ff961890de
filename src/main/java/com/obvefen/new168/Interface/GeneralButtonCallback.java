/*
 * Receives a dialog's confirm or cancel choice, with that dialog passed along.
 */
package com.obvefen.new168.Interface;

import android.app.Dialog;

public interface GeneralButtonCallback {

    void confirm(Dialog dialog);

    void cancel(Dialog dialog);
}
