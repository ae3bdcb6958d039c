/*
 * request hands each call to a pooled thread. send writes the multipart body, reads the status,
 * headers and whole body into memory, and posts the result to the main looper. Each call opens its
 * own connection and disconnects it in finally, so no state is shared between requests.
 */
package com.bridalia.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends multipart/form-data POST requests over HttpURLConnection on a background thread and
 * hands the answer to the handler on the main thread.
 */
public class HttpClient {

    /**
     * Multipart framing requires CRLF line endings between headers, parts and boundaries.
     */
    private static final String CRLF = "\r\n";

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * wait on each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void request(final String url, final RequestParams params, final AsyncResponseHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(url, params, handler);
            }
        });
    }

    private void send(String url, RequestParams params, final AsyncResponseHandler handler) {
        HttpURLConnection conn = null;
        try {
            // The boundary is "----" plus the hex form of System.nanoTime(). Its text must not
            // occur inside any part.
            String boundary = "----" + Long.toHexString(System.nanoTime());
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 20-second connect and read limits. Exceeding either throws an IOException, which
            // lands in the catch with status 0.
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            // Null params still produce a valid body holding only the closing boundary.
            writeBody(out, params == null ? new RequestParams() : params, boundary);
            // The body must be complete before getResponseCode, which sends the request and waits
            // for the reply.
            out.close();

            final int status = conn.getResponseCode();
            final Header[] headers = headers(conn);
            // HttpURLConnection throws from getInputStream for statuses of 400 and above, so those
            // bodies are read from the error stream, which may be null.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final byte[] body = in == null ? new byte[0] : readAll(in);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A 204 goes to onSuccess. A 304, 404 or 500 goes to onFailure with an
                    // IOException such as "HTTP 404".
                    if (status >= 200 && status < 300) {
                        handler.onSuccess(status, headers, body);
                    } else {
                        handler.onFailure(status, headers, body, new IOException("HTTP " + status));
                    }
                }
            });
        } catch (final IOException e) {
            // Any IOException ends here, whether from connecting, writing a field or file part, or
            // reading the reply.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(0, null, null, e);
                }
            });
        } finally {
            if (conn != null) {
                // Runs after the post; the callback needs only the bytes already copied, not the
                // connection.
                conn.disconnect();
            }
        }
    }

    private static void writeBody(OutputStream out, RequestParams params, String boundary) throws IOException {
        // Every field becomes one text part. For a field user_id=5 it writes "--B", a
        // Content-Disposition line with name="user_id", a text/plain UTF-8 type line, a blank
        // line, "5" and CRLF. All fields precede all files.
        for (Map.Entry<String, String> field : params.fields.entrySet()) {
            write(out, "--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + CRLF
                    + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                    + field.getValue() + CRLF);
        }
        for (Map.Entry<String, RequestParams.FilePart> file : params.files.entrySet()) {
            write(out, "--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                    + file.getValue().fileName + "\"" + CRLF
                    + "Content-Type: application/octet-stream" + CRLF + CRLF);
            // The whole file is read into memory first, and readAll closes the caller's stream.
            out.write(readAll(file.getValue().stream));
            write(out, CRLF);
        }
        // The closing delimiter is the boundary with "--" on both sides.
        write(out, "--" + boundary + "--" + CRLF);
    }

    private static void write(OutputStream out, String text) throws IOException {
        // Header lines and field values are both sent as UTF-8.
        out.write(text.getBytes("UTF-8"));
    }

    /**
     * Copies 8 KB at a time until read returns -1, then closes the stream and returns everything
     * as one array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }

    private static Header[] headers(HttpURLConnection conn) {
        List<Header> list = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            // HttpURLConnection files the status line under a null key, which is not a header.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                list.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return list.toArray(new Header[list.size()]);
    }
}
