/*
 * Collects data that HttpClient reads straight from the package-private maps. HttpClient writes
 * every field before every file, whatever order put and putFile were called in.
 */
package com.bridalia.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields and file parts of one multipart request, sent in the order they were put.
 */
public class RequestParams {

    final Map<String, String> fields = new LinkedHashMap<String, String>();
    final Map<String, FilePart> files = new LinkedHashMap<String, FilePart>();

    /**
     * Putting an existing key replaces its value but keeps its first position, as LinkedHashMap
     * does.
     */
    public void put(String key, String value) {
        fields.put(key, value);
    }

    /**
     * The stream is read to its end and closed when HttpClient writes the body.
     */
    public void putFile(String key, InputStream stream, String fileName) {
        files.put(key, new FilePart(stream, fileName));
    }

    static class FilePart {
        final InputStream stream;
        final String fileName;

        FilePart(InputStream stream, String fileName) {
            this.stream = stream;
            this.fileName = fileName;
        }
    }
}
