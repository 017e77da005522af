/* Stand-in for the LINE game SDK's status codes, which cannot be had here. */
package com.linecorp.lgcore.enums;

public enum LGCoreStatus {
    STAT_SUCCESS(0),
    STAT_FAILURE(1);

    private final int code;

    LGCoreStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
