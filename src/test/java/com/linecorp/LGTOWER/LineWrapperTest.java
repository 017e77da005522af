/*
 * Drives LineWrapper, the bridge the native side calls, against the in-memory LGCoreAPI.
 * nativeCall reads each reply back as space-separated fields, usually a command number, a status
 * and then JSON. In these replies status 0 is success and 1 is failure. signIn fills the account,
 * starts the game and logs in, in that order, because LGCoreAPI.login reads profile at call time.
 * After signIn the wrapper holds a game token, so data calls return data rather than "not signed
 * in".
 */
package com.linecorp.LGTOWER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.linecorp.game.ranking.android.domain.ScoreWithId;
import com.linecorp.lgcore.api.LGCoreAPI;
import com.linecorp.lgcore.model.LGProductInfoModel;
import com.linecorp.lgcore.model.LGSendMessageModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import jp.naver.common.android.billing.google.GoogleConfig;

import net.torbetec.LineWrapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class LineWrapperTest extends GameTestBase {

    private LineWrapper signIn(String... friendMids) {
        holdAccount(friendMids);
        startGame();
        LineWrapper.getInstance().login();
        return LineWrapper.getInstance();
    }

    @Test
    public void loginSendsProfileAndTokensThenShowsNotice() throws Exception {
        signIn();
        // The limit of 3 keeps the JSON in one field even if it holds spaces: the command, then
        // the status, then the login data.
        String[] start = nativeCall("onLineGameStart").split(" ", 3);
        assertEquals("0", start[1]);
        JSONObject json = new JSONObject(start[2]);
        assertEquals("LINE", json.getString("authType"));
        // Both tokens are random UUIDs, so only their presence can be checked.
        assertFalse(json.getString("accessToken").isEmpty());
        assertFalse(json.getString("verifyToken").isEmpty());
        // "localhost" is LGCoreAPI.serverAddress as it starts.
        assertEquals("localhost", json.getString("serverAddress"));
        JSONObject profile = new JSONObject(json.getString("profileModel"));
        assertEquals("me", profile.getString("mid"));
        assertEquals("Me", profile.getString("displayName"));
        // Login is also expected to show notices. 7 is CMD_NOTICE, and the list is empty because
        // clearServer emptied LGCoreAPI.notices.
        assertEquals("7 0 {} {\"notices\":[]}", nativeCall("onLineNoticeResult"));
    }

    @Test
    public void loginWithoutAccountSendsEmptyJson() {
        startGame();
        LineWrapper.getInstance().login();
        // With no profile, LGCoreAPI.login answers CMD_LOGIN with FAILURE and all-null login data,
        // which reaches native code as an empty object.
        assertEquals("1 1 {}", nativeCall("onLineGameStart"));
    }

    @Test
    public void tokensVerifyAndResetRestartTheSdk() {
        LineWrapper line = signIn();
        String token = line.getGameToken();
        assertFalse(token.isEmpty());
        // doVerify makes a new UUID while signed in, so the token sent to native code differs from
        // the first one.
        line.updateGameToken();
        String updated = nativeCall("onLineUpdateGameToken");
        assertNotEquals(token, updated);
        assertEquals(updated, line.getGameToken());

        line.verifyLineAuth();
        // Verification while signed in answers success with "OK".
        assertEquals("0 OK", nativeCall("onLineVerifyAuth"));

        line.reset();
        assertEquals("4 0 {}", nativeCall("onLineGameExit"));
        // reset is expected to exit the SDK and then restart it. Hence a second createInstance
        // besides the one from startGame.
        assertEquals("5 0 {}", nativeCall("onLineGameRestart"));
        assertEquals(2, count("LGCore", "createInstance"));
        // deleteAuthInfo nulled the token, and getGameToken returns "" when signed out.
        assertEquals("", line.getGameToken());
        line.verifyLineAuth();
        assertEquals("1 not signed in", nativeCall("onLineVerifyAuth"));
        line.login();
        // The prefix includes status 0, so both successful logins are counted: the one from signIn
        // and this one.
        assertEquals(2, count("dispatch", "onLineGameStart 1 0 "));
    }

    @Test
    public void friendsAreSentPageByPage() throws Exception {
        LineWrapper line = signIn("f1", "f2", "f3");
        // With three friends, offset 1 and count 5 slice from index 1 to min(3, 6) = 3. That gives
        // f2 and f3, so total is 3 and display is 2, while start and count echo the request.
        line.getMyFriends(1, 5);
        // The first field is the status, and the JSON page sits after the second field.
        String[] reply = nativeCall("onLineGetMyFriends").split(" ", 3);
        assertEquals("0", reply[0]);
        JSONObject page = new JSONObject(reply[2]);
        assertEquals(1, page.getInt("start"));
        assertEquals(5, page.getInt("count"));
        assertEquals(3, page.getInt("total"));
        assertEquals(2, page.getInt("display"));
        JSONArray contacts = page.getJSONArray("contacts");
        assertEquals("f2", contacts.getJSONObject(0).getString("mid"));
        assertEquals("Name f3", contacts.getJSONObject(1).getString("displayName"));

        LGCoreAPI.gameFriends.addAll(LGCoreAPI.friends.subList(0, 2));
        // gameFriends now holds f1 and f2. Offset 0 and count 1 return only f1, while total still
        // counts both.
        line.getMyGameFriends(0, 1);
        page = new JSONObject(nativeCall("onLineGetMyGameFriends").split(" ", 3)[2]);
        assertEquals(2, page.getInt("total"));
        assertEquals("f1", page.getJSONArray("contacts").getJSONObject(0).getString("mid"));
    }

    @Test
    public void profilesAreSentForMids() throws Exception {
        LineWrapper line = signIn("f1", "f2");
        line.getMyProfile();
        JSONObject mine = new JSONObject(nativeCall("onLineGetMyProfile").split(" ", 2)[1]);
        assertEquals("hi", mine.getString("statusMessage"));
        assertEquals("http://pic/me", mine.getString("pictureUrl"));

        // The signed-in profile is searched as a user too. Results keep the order of the requested
        // mids, not of the stored lists.
        line.getProfiles("[\"f2\",\"me\"]");
        JSONArray users = new JSONObject(nativeCall("onLineGetProfiles").split(" ", 3)[2]).getJSONArray("contacts");
        assertEquals(2, users.length());
        assertEquals("f2", users.getJSONObject(0).getString("mid"));
        assertEquals("me", users.getJSONObject(1).getString("mid"));

        line.getProfiles("not json");
        // An unparsable mid list gives -1 and this message, a code outside LGCoreAPI's statuses.
        assertEquals("-1 Request is incorrect", nativeCall("onLineGetProfiles"));
    }

    @Test
    public void rankingIsSortedWithRanks() throws Exception {
        // Scores are stored out of order and per factor id, before signing in. LGCoreAPI returns
        // nothing for them while signed out.
        LGCoreAPI.scores.put(7, Arrays.asList(new ScoreWithId("a", 10), new ScoreWithId("b", 30), new ScoreWithId("c", 20)));
        LineWrapper line = signIn();
        line.getRankingScoreList(7, 0, 10);
        JSONObject ranking = new JSONObject(nativeCall("onLineGetRankingScoreList"));
        assertEquals(3, ranking.getInt("count"));
        JSONArray data = ranking.getJSONArray("data");
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, data.getJSONObject(i).getInt("rank"));
            // Sorted by best score, highest first: b (30), c (20), a (10) get ranks 1, 2 and 3.
            assertEquals("bca".substring(i, i + 1), data.getJSONObject(i).getString("mid"));
        }
        assertEquals(30, data.getJSONObject(0).getLong("score"));
    }

    @Test
    public void messageReachesSdkParsed() {
        LineWrapper line = signIn("f1", "f2");
        // Each JSON string is expected to be parsed into a map. "bad" as the alternate message
        // should become an empty map rather than fail the call.
        line.sendMessage("[\"f1\",\"f2\"]", "tpl", "{\"text\":\"hello\"}", "{\"sub\":\"s\"}", "bad", "{\"url\":\"u\"}");
        assertEquals("0 OK", nativeCall("onLineSendMessage"));
        // LGCoreAPI keeps a message only when signed in, so its presence also proves the sign-in.
        LGSendMessageModel sent = LGCoreAPI.messages.get(0);
        assertEquals(Arrays.asList("f1", "f2"), sent.receivers);
        assertEquals("tpl", sent.templateId);
        assertEquals(Collections.singletonMap("text", "hello"), sent.msg);
        assertEquals(Collections.singletonMap("sub", "s"), sent.subMsgs);
        assertTrue(sent.altMsgs.isEmpty());
        assertEquals(Collections.singletonMap("url", "u"), sent.linkMsgs);
    }

    @Test
    public void purchaseAnswersUnpaidAndResultsGoToSdk() {
        LineWrapper line = signIn();
        line.doInAppPurchase("{\"reservationId\":\"r1\",\"cpid\":\"c\",\"productId\":\"gem\",\"currency\":\"JPY\","
                + "\"price\":\"100\",\"reservationStatus\":\"s\",\"isVirtualPurchase\":false}");
        // billingPaid is false, so LGCoreAPI answers FAILURE with CODE_UNPAID and "unpaid".
        assertEquals("1 1 {\"code\":1,\"msg\":\"unpaid\"}", nativeCall("onLineInAppBillingResult"));
        line.doInAppPurchase("{\"reservationId\":\"r2\"}");
        // The second request holds only a reservationId. It is expected not to reach LGCoreAPI at
        // all, so the purchase count stays at 1.
        assertEquals(1, count("LGCore", "doInAppPurchase"));

        // A result with the purchase request code should be forwarded to sendBillingResult, which
        // answers unpaid again. That makes the second billing reply.
        game.get().onActivityResult(GoogleConfig.requestCodePurchase, Activity.RESULT_OK, null);
        assertEquals(1, count("LGCore", "sendBillingResult " + GoogleConfig.requestCodePurchase));
        assertEquals(2, count("dispatch", "onLineInAppBillingResult"));
        game.get().onActivityResult(GoogleConfig.requestCodePurchase + 1, Activity.RESULT_OK, null);
        // A different request code is not forwarded, so the count stays at 1.
        assertEquals(1, count("LGCore", "sendBillingResult"));
    }

    @Test
    public void storeProductsComeFromWorkerThread() throws Exception {
        LGCoreAPI.products.add(new LGProductInfoModel("a", "JPY", "100"));
        LGCoreAPI.products.add(new LGProductInfoModel("b", "USD", "0.99"));
        LGCoreAPI.products.add(new LGProductInfoModel("c", "USD", "5"));
        signIn().getStoreProductList("[\"b\",\"a\",\"x\"]");
        // The list comes from another thread, so this polls up to 100 times 50 ms, about 5 s,
        // before reading.
        for (int i = 0; i < 100 && count("dispatch", "onLineStoreProductList") == 0; i++) {
            Thread.sleep(50);
        }
        JSONArray products = new JSONArray(nativeCall("onLineStoreProductList"));
        // LGCoreAPI returns matches in request order, b then a, and drops the unknown x.
        assertEquals(2, products.length());
        assertEquals("b", products.getJSONObject(0).getString("product_id"));
        assertEquals("0.99", products.getJSONObject(0).getString("price"));
        assertEquals("JPY", products.getJSONObject(1).getString("currency_code"));
    }

    @Test
    public void noticeAndBoardsReachSdk() {
        LGCoreAPI.notices.add("maintenance");
        LineWrapper line = signIn();
        line.showNotice(false);
        assertTrue(logs("LGCore").contains("showNotice false"));
        // The notice list comes straight from LGCoreAPI.notices.
        assertEquals("7 0 {} {\"notices\":[\"maintenance\"]}", nativeCall("onLineNoticeResult"));
        line.showBoard("news", "t1", "Title");
        line.showBoardWithTermId("event", "t2", "Other");
        // LGLanBoardModel's toString is expected to join the three arguments with commas.
        assertTrue(logs("LGCore").contains("showBoard news,t1,Title"));
        assertTrue(logs("LGCore").contains("showBoardWithTermId event,t2,Other"));
    }

    @Test
    public void localeAndLineAppComeFromDevice() {
        Locale before = Locale.getDefault();
        LineWrapper line = signIn();
        try {
            // getLGCoreInfo reads the JVM-wide default locale, so it is changed here and restored
            // in finally for the other tests.
            Locale.setDefault(Locale.JAPAN);
            assertEquals("JP", line.getCountryCode());
            assertEquals("ja", line.getLanguageCode());
        } finally {
            Locale.setDefault(before);
        }
        assertFalse(line.hasLINE());
        PackageInfo lineApp = new PackageInfo();
        lineApp.packageName = "jp.naver.line.android";
        // hasLINE is expected to look for this package name in the PackageManager, so installing
        // it flips the answer.
        shadowOf(game.get().getPackageManager()).installPackage(lineApp);
        assertTrue(line.hasLINE());
    }
}
