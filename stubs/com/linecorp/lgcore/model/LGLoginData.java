/* Stand-in for the LINE game SDK's sign-in result, which cannot be had here. */
package com.linecorp.lgcore.model;

import jp.line.android.sdk.model.Profile;

public class LGLoginData {
    private final String authType;
    private final String loginType;
    private final String accessToken;
    private final String verifyToken;
    private final Profile profile;
    private final String serverAddress;

    public LGLoginData(String authType, String loginType, String accessToken, String verifyToken,
            Profile profile, String serverAddress) {
        this.authType = authType;
        this.loginType = loginType;
        this.accessToken = accessToken;
        this.verifyToken = verifyToken;
        this.profile = profile;
        this.serverAddress = serverAddress;
    }

    public String authType() { return authType; }
    public String loginType() { return loginType; }
    public String accessToken() { return accessToken; }
    public String verifyToken() { return verifyToken; }
    public Profile profile() { return profile; }
    public String serverAddress() { return serverAddress; }

    @Override
    public String toString() {
        return "LGLoginData{authType=" + authType + ", loginType=" + loginType + ", accessToken="
                + accessToken + ", verifyToken=" + verifyToken + ", serverAddress=" + serverAddress + "}";
    }
}
