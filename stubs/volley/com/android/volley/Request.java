// Stand-in for the Volley library.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int POST = 1;
    }

    final int method;
    final String url;
    private final Response.ErrorListener errorListener;
    volatile RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    byte[] getBody() throws AuthFailureError {
        StringBuilder body = new StringBuilder();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.append(body.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
        }
        // With no params this gives an empty body, where Volley's getBody returns null.
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    protected abstract T parseResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    void deliverError(VolleyError error) {
        // Volley skips a null error listener; here a null one throws.
        errorListener.onErrorResponse(error);
    }
}
