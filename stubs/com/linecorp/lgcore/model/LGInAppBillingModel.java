/* Stand-in for the LINE game SDK's purchase request, which cannot be had here. */
package com.linecorp.lgcore.model;

public class LGInAppBillingModel {
    public final String reservationId;
    public final String cpid;
    public final String productId;
    public final String currency;
    public final String price;
    public final String payload;
    public final String reservationStatus;
    public final boolean isVirtualPurchase;

    private LGInAppBillingModel(String reservationId, String cpid, String productId, String currency,
            String price, String payload, String reservationStatus, boolean isVirtualPurchase) {
        this.reservationId = reservationId;
        this.cpid = cpid;
        this.productId = productId;
        this.currency = currency;
        this.price = price;
        this.payload = payload;
        this.reservationStatus = reservationStatus;
        this.isVirtualPurchase = isVirtualPurchase;
    }

    public static LGInAppBillingModel create(String reservationId, String cpid, String productId,
            String currency, String price, String payload, String reservationStatus,
            boolean isVirtualPurchase) {
        return new LGInAppBillingModel(reservationId, cpid, productId, currency, price, payload,
                reservationStatus, isVirtualPurchase);
    }
}
