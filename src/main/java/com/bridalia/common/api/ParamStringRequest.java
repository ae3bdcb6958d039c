/*
 * StringRequest that also supplies a caller-given map of form parameters.
 */
package com.bridalia.common.api;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamStringRequest extends StringRequest
{
    final ApiRequest owner;
    final Map params;

    ParamStringRequest(ApiRequest owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params)
    {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    /**
     * Volley reads this map to build the body of methods that send one; a null map yields an empty
     * body rather than an exception.
     */
    protected Map getParams()
    {
        return params == null ? new HashMap() : params;
    }
}
