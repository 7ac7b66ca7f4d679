// Stand-in for the Volley library.
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final int timeoutMs;
    private final int maxNumRetries;

    // every try waits the same timeout: the backoff multiplier is not applied
    public DefaultRetryPolicy(int timeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxNumRetries = maxNumRetries;
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public int getMaxNumRetries() {
        return maxNumRetries;
    }
}
