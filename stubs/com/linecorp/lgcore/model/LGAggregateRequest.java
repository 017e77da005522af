/* Stand-in for the LINE game SDK's aggregated info request, which cannot be had here. */
package com.linecorp.lgcore.model;

public class LGAggregateRequest {
    public boolean verify;

    public LGAggregateRequest withVerify() {
        verify = true;
        return this;
    }
}
