/* Stand-in for the LINE game SDK's social graph listener, which cannot be had here. */
package com.linecorp.lgcore.listener;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.Users;

public interface LGChannelAPIListener {
    void onGetMyFriendsAsyncComplete(int status, String statusMessage, Users friendsList);
    void onGetMyGameFriendsAsyncComplete(int status, String statusMessage, Users friendsList);
    void onGetMyProfileAsyncComplete(int status, String statusMessage, Profile myProfile);
    void onSendMessageAsyncComplete(int status, String statusMessage);
    void onGetProfilesAsyncComplete(int status, String statusMessage, Users users);
}
