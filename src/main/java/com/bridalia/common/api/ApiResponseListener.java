/*
 * Volley success listener that passes the raw response body to the request's callback. Any
 * exception raised on the way, including one thrown inside success(), is printed and reported as
 * error().
 */
package com.bridalia.common.api;

import java.util.ArrayList;
import java.util.List;

class ApiResponseListener
        implements com.android.volley.Response.Listener
{

    final ApiRequest owner;

    ApiResponseListener(ApiRequest request)
    {
        owner = request;
    }

    public void handleResponse(String s)
    {
        try
        {
            // With no response class, the callback gets a one-element list holding the body, so a
            // body "{}" arrives as ["{}"].
            if (owner.getResponseClass() == null)
            {
                List list = new ArrayList();
                list.add(s);
                owner.callback.success(list);
                return;
            }
            // 响应尚未转换为 responseClass 对象，此分支不会回调
            Object obj = null;
            if (owner.callback != null && obj != null && !((List)obj).isEmpty())
            {
                owner.callback.success(((List)obj));
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            if (owner.callback != null)
            {
                owner.callback.error();
                return;
            }
        }
    }

    /**
     * Volley hands a String here because the request is a StringRequest.
     */
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
