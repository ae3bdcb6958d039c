package com.bridalia.common.api;

import java.util.ArrayList;
import java.util.List;

class ApiResponseListener
        implements com.android.volley.Response.Listener
{

    final ApiRequest owner;

    ApiResponseListener(ApiRequest apirequest)
    {
        owner = apirequest;
    }

    public void handleResponse(String s)
    {
        try
        {
            // With no response class, the raw response string is passed on as a one-element list.
            if (owner.getResponseClass() == null)
            {
                List list = new ArrayList();
                list.add(s);
                owner.callback.success(list);
                return;
            }
            // Callers parse the raw response string themselves, so it is passed on the same way here.
            Object obj = java.util.Collections.singletonList(s);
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

    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
