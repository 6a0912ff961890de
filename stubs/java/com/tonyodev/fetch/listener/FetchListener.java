// Stand-in for Fetch 1.x (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch.listener;

/**
 * Receives the state of a download on the main thread each time it changes.
 */
public interface FetchListener {

    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
