// Stand-in for the Volley library, which no registry here serves.
package com.android.volley;

public interface RetryPolicy {

    int getTimeoutMs();

    int getMaxNumRetries();
}
