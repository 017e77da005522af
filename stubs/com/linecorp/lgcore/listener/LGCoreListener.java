/* Stand-in for the LINE game SDK's game listener, which cannot be had here. */
package com.linecorp.lgcore.listener;

import com.linecorp.lgcore.model.LGLoginData;

import org.json.JSONObject;

public interface LGCoreListener {
    void onGameStart(int command, int status, LGLoginData data);
    void onGameExit(int command, int status, JSONObject errJson, JSONObject rstData);
    void onGamePause(int command, int status, JSONObject errJson, JSONObject rstData);
    void onGameRestart(int command, int status, JSONObject errJson, JSONObject rstData);
    void onGameResume(int command, int status, JSONObject errJson, JSONObject rstData);
    void onInAppBillingResult(int command, int status, JSONObject errJson, JSONObject rstData);
    void onNoticeResult(int command, int status, JSONObject errJson, JSONObject rstData);
}
