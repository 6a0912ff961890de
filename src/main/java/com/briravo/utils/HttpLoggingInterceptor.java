/*
 * Wraps each OkHttp call and returns the Response it got from the chain. At NONE it only forwards
 * the request. At BODY it sends the method, URL, headers and body of the request to the Logger,
 * forwards the request and times it, then logs the reply the same way. Each header line and each
 * body reaches the Logger as its own message. The level can be changed from another thread between
 * calls.
 */
package com.briravo.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and reply through the given Logger: nothing at NONE (the default); at BODY
 * the request line, headers and body, then the status line, headers and body of the reply.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    /**
     * volatile, so a setLevel on one thread is seen by the next intercept on any other thread.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        logger.log("--> " + request.method() + ' ' + request.url());
        logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // The body is written into a separate Buffer and read out as text, so the request
            // passed on is unchanged.
            logger.log(buffer.readString(charsetOf(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // Rethrown after logging, so the caller still gets the same IOException.
            throw e;
        }
        // Covers only chain.proceed, not the request logging before it; e.g. 150,000,000 ns
        // becomes 150 ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // Reads the whole body into the source's buffer and logs a copy, so the caller can
            // still read it.
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            logger.log(source.buffer().clone().readString(charsetOf(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // Falls back to UTF-8 when there is no Content-Type or it names no charset;
        // "application/json; charset=ISO-8859-1" gives ISO-8859-1.
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
