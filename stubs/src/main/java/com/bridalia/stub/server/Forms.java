// Stand-in for the app's backend server (part of BackendServer): reads the query string, the
// form body (application/x-www-form-urlencoded, as Volley sends it) and multipart/form-data bodies
// (as the app's HttpClient sends them).
package com.bridalia.stub.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

class Forms {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Text fields of a request: query parameters, then body fields. */
    final Map<String, String> fields = new LinkedHashMap<String, String>();
    /** File parts of a multipart body by field name; fileNames holds their file names. */
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    final Map<String, String> fileNames = new LinkedHashMap<String, String>();

    Forms(String query, String contentType, byte[] body) {
        decodeUrlEncoded(query);
        if (contentType == null || body.length == 0) {
            return;
        }
        if (contentType.startsWith("multipart/form-data")) {
            decodeMultipart(contentType, body);
        } else {
            decodeUrlEncoded(new String(body, UTF8));
        }
    }

    String get(String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    private void decodeUrlEncoded(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Bytes are read as ISO-8859-1 text, which maps each byte to one char and back unchanged. */
    private void decodeMultipart(String contentType, byte[] body) {
        int boundaryAt = contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            return;
        }
        String delimiter = "--" + contentType.substring(boundaryAt + 9).replace("\"", "").trim();
        String text = new String(body, LATIN1);
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            int next = text.indexOf(delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = text.substring(partStart, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String headers = part.substring(0, headersEnd);
                String content = part.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name != null && fileName != null) {
                    files.put(name, content.getBytes(LATIN1));
                    fileNames.put(name, fileName);
                } else if (name != null) {
                    fields.put(name, new String(content.getBytes(LATIN1), UTF8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + key.length());
        return end < 0 ? null : headers.substring(i + key.length(), end);
    }
}
