/* Stand-in for the LINE game SDK's transaction id source, which cannot be had here. */
package com.linecorp.game.commons.android;

import java.util.UUID;

public class LGTxid {
    public static String get() {
        return UUID.randomUUID().toString();
    }
}
