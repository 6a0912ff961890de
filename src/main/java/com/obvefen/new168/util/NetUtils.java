/*
 * Wraps one OkHttpClient in a lazily created singleton to download a file to disk and to post
 * multipart forms, both reporting percent progress. OkHttp calls back on its worker threads, and
 * each result is handed to the listener through one Handler on the main looper. Uploads wrap the
 * form body in ProgressRequestBody, whose counting sink reports progress while OkHttp writes it.
 * Network errors, a non-2xx status and I/O errors while saving all go to the listener's failure
 * method.
 */
package com.obvefen.new168.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 网络工具类: file download, multipart image upload and the connectivity check.
 * Requests run on OkHttp's threads; every listener call is delivered on the main thread.
 */
public class NetUtils {

    /**
     * Created on the first getInstance call and never reset.
     */
    private static NetUtils instance;

    /**
     * A wildcard type sent for every image part, whatever the file's real format.
     */
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * One client for all calls, so they share its connection pool and dispatcher threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Every listener call is posted through this handler, so callbacks arrive in the order they
     * were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads calling at the same time cannot create two instances.
     */
    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 下载文件 to saveDir/fileName, replacing a file of that name. Progress is reported in percent
     * whenever it changes (only when the server sends a length). A non-2xx answer or any I/O error
     * ends in onDownloadFailed.
     *
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存文件名
     */
    public void downloadFile(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        // OkHttp's builder throws IllegalArgumentException at once for a malformed URL, before any
        // callback.
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the body is read on an OkHttp worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors and timeouts, when no response was received.
                postDownloadFailed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // A failed status or missing body becomes an IOException so it takes the
                    // single failure path below; a 404 gives "Unexpected HTTP code 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("Unexpected HTTP code " + response.code());
                    }
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        // The result is not checked; if the directory cannot be made, opening the
                        // file throws FileNotFoundException, which is an IOException.
                        dir.mkdirs();
                    }
                    final File file = new File(dir, fileName);
                    // -1 when the server sends no length, which turns off progress at the check
                    // below.
                    long total = body.contentLength();
                    InputStream is = body.byteStream();
                    // Opening the stream truncates an existing file of that name.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        // Starts at -1 so the first computed percent, even 0, is posted.
                        int lastProgress = -1;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The product stays in long to avoid overflow: total 5,000,000 and
                                // sum 1,234,567 give 123,456,700 / 5,000,000 = 24. Posting only on
                                // change limits this to at most 101 posts.
                                final int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onDownloading(progress);
                                        }
                                    });
                                }
                            }
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                        is.close();
                    }
                    // Posted after the streams are closed, and after all progress posts on the
                    // same handler, so the listener sees a complete file last.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    postDownloadFailed(listener, e);
                } finally {
                    // Runs on every path and releases the connection.
                    response.close();
                }
            }
        });
    }

    /**
     * 上传头像: multipart POST of the image (part "file") and the device serial ("vci"). The
     * server's JSON answer is passed to onUploadSuccess as it is.
     */
    public void uploadImage(String url, String imagePath, String vci, OnUploadListener listener) {
        // The file is only opened when OkHttp writes the body, not here.
        File file = new File(imagePath);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("vci", vci)
                .addFormDataPart("file", file.getName(), RequestBody.create(IMAGE, file))
                .build();
        upload(url, body, listener);
    }

    /**
     * 意见反馈: multipart POST of the serial ("vci"), the kind ("type", "1" or "2"), the text
     * ("content") and every image as a "file[]" part (none is fine).
     */
    public void uploadImage(String url, List<String> imagePaths, String vci, String type, String content, OnUploadListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("vci", vci)
                .addFormDataPart("type", type)
                .addFormDataPart("content", content);
        // imagePaths must not be null; an empty list sends only the three text fields, and each
        // image repeats the "file[]" name.
        for (String path : imagePaths) {
            File file = new File(path);
            builder.addFormDataPart("file[]", file.getName(), RequestBody.create(IMAGE, file));
        }
        upload(url, builder.build(), listener);
    }

    /**
     * Shared by both upload forms; the wrapper adds progress reporting without changing the bytes
     * sent.
     */
    private void upload(String url, RequestBody body, final OnUploadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(body, listener))
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postUploadFailed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (!response.isSuccessful() || responseBody == null) {
                        throw new IOException("Unexpected HTTP code " + response.code());
                    }
                    // string() reads the whole body on the worker thread, before the response is
                    // closed, so only the text crosses to the main thread.
                    final String json = responseBody.string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadSuccess(json);
                        }
                    });
                } catch (IOException e) {
                    postUploadFailed(listener, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Used for both the enqueue failure and exceptions inside onResponse, so either arrives on the
     * main thread.
     */
    private void postDownloadFailed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    private void postUploadFailed(final OnUploadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFailed(e);
            }
        });
    }

    /**
     * Passes the body through while counting the bytes written, for onUploading (percent).
     */
    private class ProgressRequestBody extends RequestBody {

        /**
         * The real multipart body; every method forwards to it.
         */
        private final RequestBody delegate;
        private final OnUploadListener listener;

        ProgressRequestBody(RequestBody delegate, OnUploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Passed through so OkHttp can send Content-Length and the percent has a base; -1 when
            // the length is unknown.
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A fresh counter is built on every writeTo call, so a repeated write starts counting
            // from zero again.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long sum = 0;
                int lastProgress = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The bytes are forwarded first, so only bytes the underlying sink accepted
                    // are counted.
                    super.write(source, byteCount);
                    sum += byteCount;
                    if (total > 0) {
                        // With total 200,000, after 65,536 bytes this gives 6,553,600 / 200,000 =
                        // 32.
                        final int progress = (int) (sum * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUploading(progress);
                                }
                            });
                        }
                    }
                }
            };
            // The delegate writes into a BufferedSink, so a buffer sits on top of the counting
            // sink.
            BufferedSink bufferedSink = Okio.buffer(counting);
            delegate.writeTo(bufferedSink);
            // Pushes the buffered tail through the counting sink so the last bytes are counted and
            // 100 is reported.
            bufferedSink.flush();
        }
    }

    /**
     * 下载回调 (main thread)
     */
    public interface OnDownloadListener {

        /**
         * Receives the File under saveDir with the requested name.
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 0-100
         */
        void onDownloading(int progress);

        /**
         * In the shown paths this is always an IOException.
         */
        void onDownloadFailed(Exception e);
    }

    /**
     * 上传回调 (main thread)
     */
    public interface OnUploadListener {

        /**
         * The server's response text, unparsed.
         */
        void onUploadSuccess(String json);

        /**
         * @param progress 0-100
         */
        void onUploading(int progress);

        void onUploadFailed(Exception e);
    }
}
