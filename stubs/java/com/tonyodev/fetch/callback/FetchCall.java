// Stand-in for Fetch 1.x (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch.callback;

import com.tonyodev.fetch.request.Request;

/**
 * Result of Fetch.call, delivered on the main thread.
 */
public interface FetchCall<T> {

    void onSuccess(T response, Request request);

    void onError(int error, Request request);
}
