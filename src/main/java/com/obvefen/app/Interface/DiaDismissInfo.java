package com.obvefen.app.Interface;

/**
 * Told when a dialog has been dismissed.
 */
public interface DiaDismissInfo {

    void onDismiss();
}
