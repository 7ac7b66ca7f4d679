// Stand-in for the Volley library.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RequestQueue {

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        // Each request runs at once on a new thread of its own; Volley's queue runs requests on a
        // pool of dispatcher threads, and only after start().
        new Thread(() -> perform(request)).start();
        return request;
    }

    private <T> void perform(Request<T> request) {
        for (int attempt = 0; ; attempt++) {
            RetryPolicy policy = request.retryPolicy;
            try {
                NetworkResponse response = fetch(request, policy.getTimeoutMs());
                if (response.statusCode >= 300) {
                    // Any status of 300 or more ends at once in a plain VolleyError; Volley raises
                    // subclasses such as AuthFailureError or ServerError.
                    mainThread.post(() -> request.deliverError(new VolleyError(response)));
                } else {
                    T parsed = request.parseResponse(response);
                    mainThread.post(() -> request.deliverResponse(parsed));
                }
                return;
            } catch (VolleyError error) {
                mainThread.post(() -> request.deliverError(error));
                return;
            } catch (IOException e) {
                if (attempt >= policy.getMaxNumRetries()) {
                    // The error carries only the exception text, not a Volley subclass such as
                    // NoConnectionError or TimeoutError.
                    mainThread.post(() -> request.deliverError(new VolleyError(e.toString())));
                    return;
                }
            }
        }
    }

    private static NetworkResponse fetch(Request<?> request, int timeout) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.method == Request.Method.POST) {
                byte[] body = request.getBody();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse(status, in == null ? new byte[0] : in.readAllBytes());
        } finally {
            connection.disconnect();
        }
    }
}
