// Stand-in for the Volley library.
package com.android.volley;

/**
 * Volley's interface instead declares getCurrentTimeout, getCurrentRetryCount and retry.
 */
public interface RetryPolicy {

    int getTimeoutMs();

    int getMaxNumRetries();
}
