/*
 * Sends each API call through one shared static HttpClient, after building the full address with
 * buildApiUrl.
 */
package com.bridalia.common.util;

import com.bridalia.http.AsyncResponseHandler;
import com.bridalia.http.HttpClient;
import com.bridalia.http.RequestParams;

public class ApiClient {

    private static HttpClient httpClient = new HttpClient();

    private static String buildApiUrl(String action) {
        // The action is appended right after "/api", so it must start with its own slash, as
        // "/login".
        return ServerUrl.of("http://www.app-server.example/api" + action);
    }

    public static void request(String action, RequestParams params, AsyncResponseHandler responseHandler) {
        httpClient.request(buildApiUrl(action), params, responseHandler);
    }
}
