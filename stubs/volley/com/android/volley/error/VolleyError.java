// Stand-in for the Volley library.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        // Volley's constructor leaves the message null; here it reads, for example, "HTTP 500".
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }
}
