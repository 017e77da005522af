/*
 * Stand-in for the LINE game SDK (sign-in, social graph, ranking, billing, notices), which cannot
 * be had here. It runs in memory: what LINE's servers would hold sits in the public static fields
 * below, empty until a run or a test fills it, and each call computes its answer from that data and
 * the request. Billing answers unpaid; only a test's own call sets billingPaid. Each call is logged
 * under the tag "LGCore".
 */
package com.linecorp.lgcore.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.linecorp.game.ranking.android.domain.ScoreWithId;
import com.linecorp.lgcore.Callback;
import com.linecorp.lgcore.enums.LGCoreStatus;
import com.linecorp.lgcore.listener.LGChannelAPIListener;
import com.linecorp.lgcore.listener.LGCoreListener;
import com.linecorp.lgcore.model.LGAggregateRequest;
import com.linecorp.lgcore.model.LGCoreInfo;
import com.linecorp.lgcore.model.LGGetFriendsRequestModel;
import com.linecorp.lgcore.model.LGGetProfilesRequestModel;
import com.linecorp.lgcore.model.LGGetSortedScoreModel;
import com.linecorp.lgcore.model.LGInAppBillingModel;
import com.linecorp.lgcore.model.LGLanBoardModel;
import com.linecorp.lgcore.model.LGLoginData;
import com.linecorp.lgcore.model.LGProductInfoModel;
import com.linecorp.lgcore.model.LGSendMessageModel;
import com.linecorp.lgcore.model.MergeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.line.android.sdk.model.Users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LGCoreAPI {
    public static final int CMD_LOGIN = 1;
    public static final int CMD_RESUME = 2;
    public static final int CMD_PAUSE = 3;
    public static final int CMD_EXIT = 4;
    public static final int CMD_RESTART = 5;
    public static final int CMD_BILLING = 6;
    public static final int CMD_NOTICE = 7;
    /** Billing error code of a purchase that was not paid. */
    public static final int CODE_UNPAID = 1;

    private static final int SUCCESS = LGCoreStatus.STAT_SUCCESS.getCode();
    private static final int FAILURE = LGCoreStatus.STAT_FAILURE.getCode();
    private static final String NOT_SIGNED_IN = "not signed in";

    // What LINE's servers hold for this account and game.
    public static Profile profile;
    public static String serverAddress = "localhost";
    public static final List<User> friends = new ArrayList<User>();
    public static final List<User> gameFriends = new ArrayList<User>();
    public static final Map<Integer, List<ScoreWithId>> scores = new HashMap<Integer, List<ScoreWithId>>();
    public static final List<LGProductInfoModel> products = new ArrayList<LGProductInfoModel>();
    public static final List<String> notices = new ArrayList<String>();
    public static final List<LGSendMessageModel> messages = new ArrayList<LGSendMessageModel>();
    public static boolean billingPaid;

    private final LGCoreListener listener;
    private String gameToken;

    LGCoreAPI(LGCoreListener listener) {
        this.listener = listener;
    }

    static void log(String msg) {
        Log.d("LGCore", msg);
    }

    private boolean signedIn() {
        return gameToken != null;
    }

    /** A JSON object of the given keys and values, in pairs. */
    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The page of a list that starts at offset and holds at most count items. */
    private static <T> List<T> slice(List<T> all, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0))));
    }

    public void login(Context context) {
        log("login");
        if (profile == null) {
            listener.onGameStart(CMD_LOGIN, FAILURE, new LGLoginData(null, null, null, null, null, null));
            return;
        }
        gameToken = UUID.randomUUID().toString();
        listener.onGameStart(CMD_LOGIN, SUCCESS, new LGLoginData("LINE", "LINE",
                UUID.randomUUID().toString(), UUID.randomUUID().toString(), profile, serverAddress));
    }

    public String getGameToken() {
        log("getGameToken");
        return signedIn() ? gameToken : "";
    }

    public void doVerify(Callback<String> callback) {
        log("doVerify");
        if (signedIn()) {
            gameToken = UUID.randomUUID().toString();
        }
        callback.call(getGameToken());
    }

    public MergeData getAggregatedInfo(LGAggregateRequest request, Callback<MergeData> callback) {
        log("getAggregatedInfo verify=" + request.verify);
        MergeData data = !request.verify || signedIn() ? new MergeData(SUCCESS, "OK")
                : new MergeData(FAILURE, NOT_SIGNED_IN);
        callback.call(data);
        return data;
    }

    public void deleteAuthInfo(boolean restart) {
        log("deleteAuthInfo " + restart);
        gameToken = null;
        if (restart) {
            listener.onGameRestart(CMD_RESTART, SUCCESS, new JSONObject(), new JSONObject());
        }
    }

    private Users page(List<User> all, int offset, int count) {
        Users users = new Users();
        users.start = offset;
        users.count = count;
        if (signedIn()) {
            users.total = all.size();
            users.userList.addAll(slice(all, offset, count));
        }
        users.display = users.userList.size();
        return users;
    }

    private int status() {
        return signedIn() ? SUCCESS : FAILURE;
    }

    private String message() {
        return signedIn() ? "OK" : NOT_SIGNED_IN;
    }

    public void getMyFriends(LGGetFriendsRequestModel request, LGChannelAPIListener channel) {
        log("getMyFriends " + request.offset + " " + request.count);
        channel.onGetMyFriendsAsyncComplete(status(), message(), page(friends, request.offset, request.count));
    }

    public void getMyGameFriends(LGGetFriendsRequestModel request, LGChannelAPIListener channel) {
        log("getMyGameFriends " + request.offset + " " + request.count);
        channel.onGetMyGameFriendsAsyncComplete(status(), message(), page(gameFriends, request.offset, request.count));
    }

    public void getMyProfile(LGChannelAPIListener channel) {
        log("getMyProfile");
        channel.onGetMyProfileAsyncComplete(status(), message(), signedIn() ? profile : new Profile());
    }

    public void getProfiles(LGGetProfilesRequestModel request, LGChannelAPIListener channel) {
        log("getProfiles " + request.mids);
        List<User> known = new ArrayList<User>(friends);
        known.addAll(gameFriends);
        if (profile != null) {
            known.add(new User(profile.mid, profile.displayName, profile.pictureUrl));
        }
        List<User> found = new ArrayList<User>();
        for (String mid : request.mids) {
            for (User user : known) {
                if (user.mid.equals(mid)) {
                    found.add(user);
                    break;
                }
            }
        }
        channel.onGetProfilesAsyncComplete(status(), message(), page(found, 0, found.size()));
    }

    public List<ScoreWithId> getRankingScoreList(LGGetSortedScoreModel request, Callback<List<ScoreWithId>> callback) {
        log("getRankingScoreList " + request.factorId + " " + request.offset + " " + request.count);
        List<ScoreWithId> sorted = new ArrayList<ScoreWithId>();
        if (signedIn() && scores.containsKey(request.factorId)) {
            sorted.addAll(scores.get(request.factorId));
        }
        sorted.sort((a, b) -> Long.compare(b.getCurScoreBest(), a.getCurScoreBest()));
        List<ScoreWithId> result = slice(sorted, request.offset, request.count);
        callback.call(result);
        return result;
    }

    public void sendMessage(LGSendMessageModel model, LGChannelAPIListener channel) {
        log("sendMessage " + model.receivers + " " + model.templateId + " " + model.msg);
        if (signedIn()) {
            messages.add(model);
        }
        channel.onSendMessageAsyncComplete(status(), message());
    }

    public void doInAppPurchase(LGInAppBillingModel model) {
        log("doInAppPurchase " + model.productId + " " + model.reservationId);
        billingResult(model.productId);
    }

    public void sendBillingResult(int requestCode, int resultCode, Intent data) {
        log("sendBillingResult " + requestCode + " " + resultCode);
        billingResult(null);
    }

    private void billingResult(String productId) {
        if (billingPaid && signedIn()) {
            listener.onInAppBillingResult(CMD_BILLING, SUCCESS, new JSONObject(), json("productId", productId));
        } else {
            listener.onInAppBillingResult(CMD_BILLING, FAILURE, json("code", CODE_UNPAID, "msg", "unpaid"), new JSONObject());
        }
    }

    public List<LGProductInfoModel> getProductsInfo(List<String> productIds) {
        log("getProductsInfo " + productIds);
        List<LGProductInfoModel> result = new ArrayList<LGProductInfoModel>();
        for (String id : productIds) {
            for (LGProductInfoModel product : products) {
                if (product.productId().equals(id)) {
                    result.add(product);
                }
            }
        }
        return result;
    }

    public LGCoreInfo getLGCoreInfo() {
        log("getLGCoreInfo");
        Locale locale = Locale.getDefault();
        return new LGCoreInfo(locale.getCountry(), locale.getLanguage());
    }

    public void showNotice(boolean requestToServer) {
        log("showNotice " + requestToServer);
        listener.onNoticeResult(CMD_NOTICE, SUCCESS, new JSONObject(), json("notices", new JSONArray(notices)));
    }

    public void showBoard(LGLanBoardModel model) {
        log("showBoard " + model);
    }

    public void showBoardWithTermId(LGLanBoardModel model) {
        log("showBoardWithTermId " + model);
    }

    public void resume(Context context) {
        log("resume");
        listener.onGameResume(CMD_RESUME, SUCCESS, new JSONObject(), new JSONObject());
    }

    public void pause(Context context, boolean flag) {
        log("pause " + flag);
        listener.onGamePause(CMD_PAUSE, SUCCESS, new JSONObject(), new JSONObject());
    }

    public void dispose() {
        log("dispose");
        listener.onGameExit(CMD_EXIT, SUCCESS, new JSONObject(), new JSONObject());
    }
}
