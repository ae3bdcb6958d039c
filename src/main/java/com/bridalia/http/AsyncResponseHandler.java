/*
 * HttpClient calls one of these per request. responseBody is never null once a status arrived (it
 * may be empty) and is null on a connection failure.
 */
package com.bridalia.http;

import org.apache.http.Header;

/**
 * Receives the outcome of an HttpClient request on the main thread: a 2xx status goes to
 * onSuccess, any other status or a failed connection to onFailure (status 0, no headers, when no
 * answer came).
 */
public abstract class AsyncResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
