// Stands in for the app's HTTP API and its file hosts, which can't be had here: the plumbing.
// A loopback HTTP proxy: plain-HTTP requests with absolute URIs are answered directly, CONNECT
// host:443 is answered with 200 and the TLS server side is then done on that socket with a key
// made at start by the JDK's keytool (SAN = every host the app names). start() points the JVM's
// standard proxy and trust store properties at it, so OkHttp and HttpURLConnection reach it with
// the URLs the code names left as written.
package standin.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Accepts each connection on a pool of eight threads, reads one request, hands it to the
 * subclass's handle and writes the answer with Connection: close, so every connection carries
 * exactly one request and response.
 */
public abstract class HttpProxyServer {

    /**
     * Every host the app's code names; all go into the certificate's SAN.
     */
    public static final String[] HOSTS = {
            "service.example", "app.vendor.example", "diag.example", "update-server.example", "update.example",
            "support.example", "help.example", "temp.example", "temp.vendor.example", "www.vendor.example",
            "docs.example", "api.server.example", "test.server.example"
    };

    private static final String PASSWORD = "standin";
    private static final String[] PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"
    };

    /** Made once per JVM, so clients built while an earlier server ran still trust a later one. */
    private static SSLContext sslContext;
    private static SSLSocketFactory clientFactory;
    private static File trustStore;

    private ServerSocket serverSocket;
    private ExecutorService pool;
    private Thread acceptThread;
    private SSLSocketFactory savedFactory;
    private final Map<String, String> savedProperties = new HashMap<>();

    /**
     * Answers one request. The returned response is sent and the connection closed.
     */
    protected abstract Response handle(Request request);

    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        makeKeys();
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool = new ThreadPoolExecutor(8, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "standin-http-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        String port = String.valueOf(serverSocket.getLocalPort());
        setProperty("http.proxyHost", "127.0.0.1");
        setProperty("http.proxyPort", port);
        setProperty("https.proxyHost", "127.0.0.1");
        setProperty("https.proxyPort", port);
        setProperty("http.nonProxyHosts", "");
        setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The JDK's default SSLContext reads the trust store properties only once, on first use;
        // HttpURLConnection (Glide, the firmware download) gets a factory that trusts the key even
        // if that happened before start().
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientFactory);
        System.out.println("[standin-http] proxy listening on 127.0.0.1:" + port);
    }

    /**
     * Closes the listener and puts the proxy and trust store properties back as they were.
     */
    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pool.shutdownNow();
        serverSocket = null;
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        for (String key : PROPERTIES) {
            String old = savedProperties.remove(key);
            if (old == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, old);
            }
        }
    }

    public synchronized int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    private void setProperty(String key, String value) {
        if (!savedProperties.containsKey(key)) {
            String old = System.getProperty(key);
            if (old != null) {
                savedProperties.put(key, old);
            }
        }
        System.setProperty(key, value);
    }

    /**
     * keytool makes the RSA key pair with every host in the SAN; the certificate alone is then
     * written to a second PKCS12 file that serves as the JVM's trust store.
     */
    private static synchronized void makeKeys() throws IOException {
        if (sslContext != null) {
            return;
        }
        File dir = Files.createTempDirectory("standin-http").toFile();
        File keyStore = new File(dir, "server.p12");
        trustStore = new File(dir, "trust.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < HOSTS.length; i++) {
            san.append(i == 0 ? "" : ",").append("dns:").append(HOSTS[i]);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        ProcessBuilder builder = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext", san.toString(),
                "-keystore", keyStore.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(process.getInputStream(), output);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output.toString("UTF-8"));
            }
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            InputStream in = new FileInputStream(keyStore);
            try {
                keys.load(in, PASSWORD.toCharArray());
            } finally {
                in.close();
            }
            Certificate certificate = keys.getCertificate("standin");
            KeyStore trust = KeyStore.getInstance("PKCS12", "SUN");
            trust.load(null, null);
            trust.setCertificateEntry("standin", certificate);
            OutputStream out = new FileOutputStream(trustStore);
            try {
                trust.store(out, PASSWORD.toCharArray());
            } finally {
                out.close();
            }
            // The first TLS provider does the server side too: with Conscrypt as provider 1 (as
            // Robolectric installs it) SunJSSE's handshake classes fail to initialise.
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(factory.getKeyManagers(), null, null);
            TrustManagerFactory trusting = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trusting.init(trust);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, trusting.getTrustManagers(), null);
            clientFactory = client.getSocketFactory();
            sslContext = server;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        keyStore.deleteOnExit();
        trustStore.deleteOnExit();
        dir.deleteOnExit();
    }

    private void acceptLoop() {
        ServerSocket listener = serverSocket;
        while (!listener.isClosed()) {
            try {
                final Socket socket = listener.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                // closed by stop()
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(30000);
            InputStream in = socket.getInputStream();
            String line = readLine(in);
            if (line == null) {
                return;
            }
            String[] parts = line.split(" ");
            if (parts.length < 3) {
                return;
            }
            if ("CONNECT".equals(parts[0])) {
                readHeaders(in);
                String authority = parts[1];
                String host = authority.contains(":") ? authority.substring(0, authority.lastIndexOf(':')) : authority;
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                InputStream sslIn = ssl.getInputStream();
                String sslLine = readLine(sslIn);
                if (sslLine != null) {
                    exchange(sslLine, sslIn, ssl.getOutputStream(), "https", host);
                }
                ssl.close();
            } else {
                exchange(line, in, socket.getOutputStream(), "http", null);
            }
        } catch (IOException e) {
            System.out.println("[standin-http] connection dropped: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void exchange(String requestLine, InputStream in, OutputStream out, String scheme, String host) throws IOException {
        String[] parts = requestLine.split(" ");
        Request request = new Request();
        request.method = parts[0];
        request.scheme = scheme;
        request.headers = readHeaders(in);
        String target = parts[1];
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int start = target.indexOf("://") + 3;
            int slash = target.indexOf('/', start);
            request.host = slash < 0 ? target.substring(start) : target.substring(start, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else {
            request.host = host != null ? host : request.header("Host");
        }
        if (request.host != null && request.host.contains(":")) {
            request.host = request.host.substring(0, request.host.indexOf(':'));
        }
        int question = target.indexOf('?');
        request.path = URLDecoder.decode((question < 0 ? target : target.substring(0, question)).replace("+", "%2B"), "UTF-8");
        if (question >= 0) {
            parseForm(target.substring(question + 1), request.params);
        }
        request.body = readBody(in, request);
        String type = request.header("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(type, request);
        }
        Response response;
        try {
            response = handle(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.text(500, "text/plain", "stand-in error: " + e);
        }
        System.out.println("[standin-http] " + request.method + " " + scheme + "://" + request.host + request.path
                + " " + request.params + " -> " + response.status);
        int from = 0;
        int length = response.body.length;
        String range = request.header("Range");
        // Only an open-ended range of the form bytes=N-, with N from 1 to the body length minus
        // one, gives a 206 answer; closed ranges such as bytes=0-99 and suffix ranges such as
        // bytes=-500, which HTTP servers commonly honour, are ignored here, and the whole body
        // goes out with 200.
        if (response.status == 200 && range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1).trim());
            if (from > 0 && from < response.body.length) {
                response.status = 206;
                response.headers.put("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
                length -= from;
            } else {
                from = 0;
            }
        }
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.status).append(' ').append(reason(response.status)).append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(length).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(request.method)) {
            out.write(response.body, from, length);
        }
        out.flush();
    }

    /**
     * Any status other than 200, 206 and 404, including the 500 sent when handle throws, goes out
     * with the reason phrase Error instead of the standard phrase, such as Internal Server Error
     * for 500.
     */
    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 206:
                return "Partial Content";
            case 404:
                return "Not Found";
            default:
                return "Error";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Request request) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = request.header("Content-Length");
        if ("chunked".equalsIgnoreCase(request.header("Transfer-Encoding"))) {
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readHeaders(in);
                    break;
                }
                readFully(in, body, n);
                readLine(in);
            }
        } else if (length != null) {
            readFully(in, body, Integer.parseInt(length.trim()));
        }
        return body.toByteArray();
    }

    private static void readFully(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, n));
            if (read == -1) {
                throw new IOException("body cut short");
            }
            out.write(buffer, 0, read);
            n -= read;
        }
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /**
     * Named text parts (including the interceptor's common parameters app_type, platform and
     * app_version) go into params, parts with a file name into files.
     */
    private static void parseMultipart(String contentType, Request request) throws IOException {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null;
            String fileName = null;
            for (String header : headerText.split("\r\n")) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    name = attribute(header, "name");
                    fileName = attribute(header, "filename");
                }
            }
            if (fileName != null) {
                request.files.add(new Part(name, fileName, content));
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * One request as received: host and path of the URL, query and form fields in params.
     */
    public static class Request {
        public String method;
        public String scheme;
        public String host;
        public String path;
        public Map<String, String> headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Part> files = new ArrayList<>();
        public byte[] body;

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /**
     * An uploaded file part.
     */
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    public static class Response {
        int status;
        String contentType;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public static Response bytes(int status, String contentType, byte[] body) {
            Response response = new Response();
            response.status = status;
            response.contentType = contentType;
            response.body = body;
            return response;
        }

        public static Response text(int status, String contentType, String body) {
            return bytes(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
