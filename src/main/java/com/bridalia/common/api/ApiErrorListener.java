/*
 * Volley error listener that turns any failed API request into an error() call on the request's
 * callback, dropping the error details.
 */
package com.bridalia.common.api;

import com.android.volley.VolleyError;

class ApiErrorListener
        implements com.android.volley.Response.ErrorListener
{

    final ApiRequest owner;

    ApiErrorListener(ApiRequest request)
    {
        owner = request;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        if (owner.callback != null)
        {
            owner.callback.error();
        }
    }
}
