// Stand-in for the Volley library.
package com.android.volley.error;

public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
