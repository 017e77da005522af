/* Stand-in for the LINE game SDK's locale info, which cannot be had here. */
package com.linecorp.lgcore.model;

public class LGCoreInfo {
    private final String countryCode;
    private final String languageCode;

    public LGCoreInfo(String countryCode, String languageCode) {
        this.countryCode = countryCode;
        this.languageCode = languageCode;
    }

    public String countryCode() { return countryCode; }
    public String languageCode() { return languageCode; }
}
