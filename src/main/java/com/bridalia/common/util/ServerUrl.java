/*
 * of keeps everything from the first slash after the host onward and puts the property's value in
 * place of the scheme and host.
 */
package com.bridalia.common.util;

/**
 * The server setting. The system property lianlian.server (e.g. http://127.0.0.1:8080), when set,
 * replaces the scheme and host of the fixed server URLs the app builds; unset, they stay as written.
 */
public class ServerUrl {

    public static final String PROPERTY = "lianlian.server";

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        int host = url.indexOf("://");
        // An unset or empty property, or a URL with no scheme separator, is returned unchanged.
        if (server == null || server.length() == 0 || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        // The trailing slash is dropped because the kept path already begins with one.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // A URL with no slash after the host is replaced by the server value alone.
        return path < 0 ? server : server + url.substring(path);
    }
}
