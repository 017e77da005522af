/* Stand-in for the LINE game SDK's store product, which cannot be had here. */
package com.linecorp.lgcore.model;

public class LGProductInfoModel {
    private final String productId;
    private final String currency;
    private final String price;

    public LGProductInfoModel(String productId, String currency, String price) {
        this.productId = productId;
        this.currency = currency;
        this.price = price;
    }

    public String productId() { return productId; }
    public String currency() { return currency; }
    public String price() { return price; }

    /** Names the type that a product list is read back into. */
    public static String typeToken() {
        return LGProductInfoModel.class.getName();
    }

    @Override
    public String toString() {
        return productId;
    }
}
