/*
 * Sends one API call through the shared Volley queue. request() checks its arguments and builds
 * the URL, then hands a snapshot copy of its settings to the request and both listeners, which
 * report the outcome to the callback.
 */
package com.bridalia.common.api;

import com.bridalia.common.util.ServerUrl;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.bridalia.common.base.Tapplication;

import java.util.Map;

/**
 *
 * API请求
 *
 */
public class ApiRequest {
    ApiCallback callback;
    private String path;
    private StringRequest request;
    private Class responseClass;

    public Class getResponseClass() {
        return responseClass;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private ApiRequest copy() {
        ApiRequest copy = new ApiRequest();
        copy.setPath(path);
        copy.setResponseClass(responseClass);
        copy.setCallback(callback);
        return copy;
    }

    /**
     * Returns without sending when path is null or empty or when callback is null; in the
     * null-callback case, path and responseClass have already been overwritten.
     */
    public void request(String path, Map params, Class responseClass,
                        int requestType, ApiCallback callback) {
        if (path == null || path.equals("")) {
            return;
        }

        setPath(path);
        setResponseClass(responseClass);

        if (callback != null) {
            setCallback(callback);
        } else {
            return;
        }

        String url = ServerUrl.of("https://www.chatapp.example/api"+this.path);
        // Both listeners keep a copy of this request's callback and response class, so a later
        // request on this instance cannot redirect a reply that is still on its way.
        ApiRequest sent = copy();
        request = new ParamStringRequest(sent, requestType, url, new ApiResponseListener(sent), new ApiErrorListener(sent), params);

        // 设置超时时间为20秒，最大重试次数为1次。
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        // With the policy above, the first attempt waits 20000 ms and the single retry waits 20000
        // + 20000 × 1.0 = 40000 ms before the error listener is called.
        Tapplication.requestQueue.add(request);
    }
}
