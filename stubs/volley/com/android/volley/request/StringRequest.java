// Stand-in for the Volley library.
package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseResponse(NetworkResponse response) {
        // This is always UTF-8; Volley takes the charset from Content-Type and falls back to
        // ISO-8859-1.
        return new String(response.data, StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
