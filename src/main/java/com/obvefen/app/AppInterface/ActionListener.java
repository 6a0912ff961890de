package com.obvefen.app.AppInterface;

/**
 * Download actions of the module update lists, implemented by the screens that own the Fetch
 * queue; the adapter calls updateFinished after a package is unpacked.
 */
public interface ActionListener {

    void onPauseDownload(long id);

    void onResumeDownload(long id);

    void onRemoveDownload(long id);

    void onRetryDownload(long id);

    void updateFinished(boolean isFinished);
}
