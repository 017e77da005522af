package com.linecorp.LGTOWER;

/**
 * Permission constants; C2D_MESSAGE is scoped to this app's package name.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission used for register push notification
         */
        public static final java.lang.String C2D_MESSAGE = "com.linecorp.LGTOWER.permission.C2D_MESSAGE";
    }
}
