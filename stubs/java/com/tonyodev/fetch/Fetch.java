// Stand-in for Fetch 1.x (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.callback.FetchCall;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Downloads URLs to files over HTTP, one at a time on a background thread, and reports each
 * change of state to the listeners of every open instance on the main thread. The requests are
 * shared by all instances of the process; an instance only owns its listeners.
 */
public final class Fetch {

    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;
    public static final int STATUS_NOT_QUEUED = -900;

    public static final int DEFAULT_EMPTY_VALUE = -1;
    public static final int ERROR_UNKNOWN = -101;
    public static final int ERROR_CONNECTION_TIMEOUT = -104;
    public static final int ERROR_UNKNOWN_HOST = -105;
    public static final int ERROR_HTTP_NOT_FOUND = -106;
    public static final int ERROR_SERVER_ERROR = -109;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService DOWNLOADER = Executors.newSingleThreadExecutor();
    private static final ExecutorService CALLER = Executors.newCachedThreadPool();
    /**
     * Downloads live only in this map, so every request and its state are lost when the process
     * ends, unlike Fetch 1.x, which keeps its requests in a database and loads them again.
     */
    private static final Map<Long, Download> DOWNLOADS = new LinkedHashMap<>();
    private static final List<Fetch> INSTANCES = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;

    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch() {
    }

    public static Fetch getInstance(Context context) {
        Fetch fetch = new Fetch();
        INSTANCES.add(fetch);
        return fetch;
    }

    public void addFetchListener(FetchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFetchListener(FetchListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops this instance's listeners; downloads keep running for the other instances.
     */
    public void release() {
        listeners.clear();
        INSTANCES.remove(this);
    }

    /**
     * Queues the download and returns its id.
     */
    public long enqueue(Request request) {
        Download download;
        synchronized (DOWNLOADS) {
            long id = System.nanoTime();
            while (DOWNLOADS.containsKey(id)) {
                id++;
            }
            download = new Download(id, request.getUrl(), request.getFilePath());
            DOWNLOADS.put(id, download);
        }
        start(download);
        return download.id;
    }

    public void pause(long id) {
        Download download = find(id);
        if (download != null && (download.status == STATUS_QUEUED || download.status == STATUS_DOWNLOADING)) {
            download.status = STATUS_PAUSED;
            download.cancel();
            post(download);
        }
    }

    public void resume(long id) {
        Download download = find(id);
        if (download != null && download.status == STATUS_PAUSED) {
            start(download);
        }
    }

    public void retry(long id) {
        Download download = find(id);
        if (download != null && download.status == STATUS_ERROR) {
            start(download);
        }
    }

    /**
     * Stops the download, forgets it and deletes its file.
     */
    public void remove(long id) {
        Download download;
        synchronized (DOWNLOADS) {
            download = DOWNLOADS.remove(id);
        }
        if (download != null) {
            download.status = STATUS_REMOVED;
            download.cancel();
            new File(download.filePath).delete();
            post(download);
        }
    }

    public void removeAll() {
        List<Long> ids;
        synchronized (DOWNLOADS) {
            ids = new ArrayList<>(DOWNLOADS.keySet());
        }
        for (long id : ids) {
            remove(id);
        }
    }

    public List<RequestInfo> get() {
        List<RequestInfo> infos = new ArrayList<>();
        synchronized (DOWNLOADS) {
            for (Download d : DOWNLOADS.values()) {
                infos.add(new RequestInfo(d.id, d.status, d.progress, d.downloadedBytes, d.fileSize, d.error));
            }
        }
        return infos;
    }

    /**
     * Fetches the body of the request's URL as a String on a background thread.
     */
    public static void call(final Request request, final FetchCall<String> fetchCall) {
        CALLER.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                int error;
                try (Response response = CLIENT.newCall(new okhttp3.Request.Builder().url(request.getUrl()).build()).execute()) {
                    error = errorOf(response.code());
                    if (error == DEFAULT_EMPTY_VALUE) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    error = errorOf(e);
                }
                final String result = body;
                final int resultError = error;
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultError == DEFAULT_EMPTY_VALUE) {
                            fetchCall.onSuccess(result, request);
                        } else {
                            fetchCall.onError(resultError, request);
                        }
                    }
                });
            }
        });
    }

    private static Download find(long id) {
        synchronized (DOWNLOADS) {
            return DOWNLOADS.get(id);
        }
    }

    private static void start(final Download download) {
        download.status = STATUS_QUEUED;
        download.error = DEFAULT_EMPTY_VALUE;
        post(download);
        DOWNLOADER.execute(new Runnable() {
            @Override
            public void run() {
                download.run();
            }
        });
    }

    /**
     * Sends the download's current state to every listener of every open instance.
     */
    private static void post(Download d) {
        final long id = d.id;
        final int status = d.status;
        final int progress = d.progress;
        final long downloadedBytes = d.downloadedBytes;
        final long fileSize = d.fileSize;
        final int error = d.error;
        handler().post(new Runnable() {
            @Override
            public void run() {
                for (Fetch fetch : INSTANCES) {
                    for (FetchListener listener : fetch.listeners) {
                        listener.onUpdate(id, status, progress, downloadedBytes, fileSize, error);
                    }
                }
            }
        });
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static int errorOf(int httpCode) {
        if (httpCode >= 200 && httpCode < 300) {
            return DEFAULT_EMPTY_VALUE;
        }
        return httpCode == 404 ? ERROR_HTTP_NOT_FOUND : ERROR_SERVER_ERROR;
    }

    private static int errorOf(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return ERROR_CONNECTION_TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return ERROR_UNKNOWN_HOST;
        }
        return ERROR_UNKNOWN;
    }

    private static final class Download {
        final long id;
        final String url;
        final String filePath;
        volatile int status = STATUS_QUEUED;
        volatile int progress;
        volatile long downloadedBytes;
        volatile long fileSize = -1;
        volatile int error = DEFAULT_EMPTY_VALUE;
        volatile Call call;

        Download(long id, String url, String filePath) {
            this.id = id;
            this.url = url;
            this.filePath = filePath;
        }

        void cancel() {
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        /**
         * Downloads from where the file left off (a Range request), or from the start when the
         * server sends the whole body. Stops quietly once paused or removed.
         */
        void run() {
            synchronized (this) {
                if (status != STATUS_QUEUED) {
                    return;
                }
                status = STATUS_DOWNLOADING;
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            if (downloadedBytes > 0) {
                builder.header("Range", "bytes=" + downloadedBytes + "-");
            }
            call = CLIENT.newCall(builder.build());
            try (Response response = call.execute()) {
                int httpError = errorOf(response.code());
                if (httpError != DEFAULT_EMPTY_VALUE) {
                    fail(httpError);
                    return;
                }
                if (response.code() != 206) {
                    downloadedBytes = 0;
                }
                long length = response.body().contentLength();
                fileSize = length < 0 ? -1 : downloadedBytes + length;
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (RandomAccessFile out = new RandomAccessFile(file, "rw");
                     InputStream in = response.body().byteStream()) {
                    out.setLength(downloadedBytes);
                    out.seek(downloadedBytes);
                    byte[] buffer = new byte[8192];
                    int read;
                    while (status == STATUS_DOWNLOADING && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloadedBytes += read;
                        if (fileSize > 0) {
                            int percent = (int) (downloadedBytes * 100 / fileSize);
                            if (percent != progress) {
                                progress = percent;
                                post(this);
                            }
                        }
                    }
                }
                if (status == STATUS_DOWNLOADING) {
                    status = STATUS_DONE;
                    progress = 100;
                    fileSize = downloadedBytes;
                    post(this);
                }
            } catch (IOException e) {
                if (status == STATUS_DOWNLOADING) {
                    fail(errorOf(e));
                }
            }
            if (status == STATUS_REMOVED) {
                new File(filePath).delete();
            }
        }

        private void fail(int errorCode) {
            status = STATUS_ERROR;
            error = errorCode;
            post(this);
        }
    }
}
