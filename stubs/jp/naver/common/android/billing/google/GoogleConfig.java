/* Stand-in for the LINE billing library's Google Play settings, which cannot be had here. */
package jp.naver.common.android.billing.google;

public class GoogleConfig {
    /** Request code of the purchase activity, whose result goes back to the SDK. */
    public static int requestCodePurchase = 1001;
}
