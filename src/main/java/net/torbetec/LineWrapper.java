/*
 * Bridges a cocos2d-x game's native code to the LINE game SDK on Android. Native code calls the
 * public methods, which forward requests to one LGCoreAPI instance. Results come back
 * asynchronously through two listeners or through per-call callbacks. They are turned into JSON
 * strings and posted with runOnGLThread to the cocos2d-x GL thread before they reach the native
 * onLine* methods. The constructor must run first: it registers the static instance, builds the
 * SDK from the app id, timeout and config key that native code supplies, and then calls setupLINE.
 * The context passed in must be a Cocos2dxActivity, because results are posted through it.
 */
package net.torbetec;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.linecorp.game.commons.android.LGTxid;
import com.linecorp.game.ranking.android.domain.ScoreWithId;
import com.linecorp.lgcore.Callback;
import com.linecorp.lgcore.api.LGCoreAPI;
import com.linecorp.lgcore.api.LGCoreAPIFactory;
import com.linecorp.lgcore.enums.LGCoreStatus;
import com.linecorp.lgcore.listener.LGChannelAPIListener;
import com.linecorp.lgcore.listener.LGCoreListener;
import com.linecorp.lgcore.model.LGAggregateRequest;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.line.android.sdk.model.Users;
import jp.naver.common.android.billing.google.GoogleConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one SDK instance and the activity context for as long as the wrapper lives. The static
 * sThis lets native code reach the most recently constructed wrapper through getInstance.
 */
public class LineWrapper {
	private static final String TAG = LineWrapper.class.getSimpleName();

	private static final String GCM_PROJECT_NUMBER = "";

	public static final String KEY_APP_INFO 		= "appInfo";
	public static final String KEY_APP_INFO_MODEL 	= "appInfoModel";
	public static final String KEY_AUTH_TYPE 		= "authType";
	public static final String KEY_LOGIN_TYPE 		= "loginType";
	public static final String KEY_ACCESS_TOKEN 	= "accessToken";
	public static final String KEY_VERIFY_TOKEN 	= "verifyToken";
	public static final String KEY_PROFILE_MODEL 	= "profileModel";
	public static final String KEY_COUNT 			= "count";
	public static final String KEY_START 			= "start";
	public static final String KEY_TOTAL 			= "total";
	public static final String KEY_DISPLAY 			= "display";
	public static final String KEY_CONTACTS 		= "contacts";
	public static final String KEY_MID 				= "mid";
	public static final String KEY_DISPLAY_NAME 	= "displayName";
	public static final String KEY_PICTURE_URL 		= "pictureUrl";
	public static final String KEY_RANK 			= "rank";
	public static final String KEY_CUR_SCORE_BEST 	= "score";
	public static final String KEY_RANKING_DATA 	= "data";
	public static final String KEY_MIDS 			= "mids";
	public static final String KEY_STATUS_MESSAGE 	= "statusMessage";

	public static final String MSG_REQUEST_IS_INCORRECT 	= "Request is incorrect";
	/**
	 * Sent to onLineGetProfiles, together with MSG_REQUEST_IS_INCORRECT, when getProfiles receives
	 * no usable ids.
	 */
	public static final int    CODE_REQUEST_IS_INCORRECT 	= -1;

	/**
	 * Set by the constructor and null until a wrapper has been built; a later construction
	 * replaces it.
	 */
	private static LineWrapper sThis = null;

	/** LINESDK APIの呼び出し先管理用 */
	private LGCoreAPI lgCoreApi = null;

	/**
	 * Must be a Cocos2dxActivity, since runOnGLThread casts it; the SDK also receives it for
	 * creation, login, pause and resume.
	 */
	private Context appContext = null;

	/** ゲーム開始時に返却されるverifyTokenを保持しておく */
	private String cachedVerifyToken;

	/** LINEの各種呼び出し結果を受け取るリスナー */
	private LGCoreListener lgCoreListener = new LGCoreListener () {
		// The verify token is cached before the status check, so it is overwritten on every game
		// start, failed ones included. On success the login data is flattened into one JSON
		// object. On failure native code receives the empty object "{}". If a put throws, it
		// receives only the fields added before that put.
		@Override
		public void onGameStart(final int command, final int status, LGLoginData data) {
			Log.d(TAG, "[onGameStart]" + data.toString() + ", " + lgCoreApi.getGameToken());
			lgCoreApi.showNotice(true);
			cachedVerifyToken = data.verifyToken();
			final JSONObject json = new JSONObject();
			if(status == LGCoreStatus.STAT_SUCCESS.getCode()) {
				try {
					json.put(KEY_AUTH_TYPE, data.authType())
						.put(KEY_LOGIN_TYPE, data.loginType())
						.put(KEY_ACCESS_TOKEN, data.accessToken())
						.put(KEY_VERIFY_TOKEN, data.verifyToken())
						.put(KEY_PROFILE_MODEL, profileToJSONString(data.profile()))
						.put("serverAddress", data.serverAddress().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineGameStart(command, status, json.toString());
				}
			});
		}

		// rstData is logged but not forwarded; only command, status and the error JSON reach
		// native code.
		@Override
		public void onGameExit(final int command, final int status , final JSONObject errJson, final JSONObject rstData) {
			Log.d(TAG, "[onGameExit] : " + errJson.toString() + rstData.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineGameExit(command, status, errJson.toString());
				}
			});
		}

		@Override
		public void onGamePause(final int command, final int status , final JSONObject errJson, final JSONObject rstData) {
			Log.d(TAG, "[onGamePause]" + errJson.toString() + rstData.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineGamePause(command, status, errJson.toString());
				}
			});
		}

		// Disposes the current SDK instance and replaces it with one built from the same native
		// settings and the same lgCoreListener, so later callbacks still arrive here. The native
		// restart handler is posted only after the replacement exists.
		@Override
		public void onGameRestart(final int command, final int status , final JSONObject errJson, final JSONObject rstData) {
			Log.e(TAG, "[onGameRestart]" + errJson.toString() + rstData.toString());
			dispose();

			lgCoreApi = LGCoreAPIFactory.createInstance(
					appContext,
					getLineAppId(),
					getLineTimeout(),
					getLineConfigKey(),
					GCM_PROJECT_NUMBER,
					lgCoreListener);

			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineGameRestart(command, status, errJson.toString());
				}
			});
		}

		@Override
		public void onGameResume(final int command, final int status , final JSONObject errJson, final JSONObject rstData) {
			Log.d(TAG, "[onGameResume]" + errJson.toString() + rstData.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineGameResume(command, status, errJson.toString());
				}
			});
		}

		// Reads "code" from the error object and falls back to 0 when the key is absent. It passes
		// status before code, whereas the other game callbacks pass the command first.
		@Override
		public void onInAppBillingResult(final int command, final int status, final JSONObject errJson, final JSONObject rstData) {
			Log.d(TAG, "[onInAppBillingResult]" + errJson.toString() + rstData.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					int code = errJson.optInt("code", 0);
					onLineInAppBillingResult(status, code, errJson.toString());
				}
			});
		}

		@Override
		public void onNoticeResult(final int command, final int status, final JSONObject errJson, final JSONObject rstData) {
			Log.d(TAG, "[onNoticeResult]" + errJson.toString() + rstData.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineNoticeResult(command, status, errJson.toString(), rstData.toString());
				}
			});
		}
	};

	/** LINEの各種呼び出し結果を受け取るリスナー */
	private LGChannelAPIListener lgChannelListener = new LGChannelAPIListener() {
		// Each channel callback converts its payload on the GL thread. If conversion throws,
		// native code receives an empty string instead of JSON, with the status and message
		// unchanged.
		@Override
		public void onGetMyFriendsAsyncComplete(final int status, final String statusMessage, final Users friendsList) {
			Log.v(TAG, "[onGetMyFriendsAsyncComplete] " + status + "," + statusMessage + "," + friendsList.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String json = "";
					try {
						json = usersToJSONString(friendsList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					onLineGetMyFriends(status, statusMessage, json);
				}
			});
		}

		@Override
		public void onGetMyGameFriendsAsyncComplete(final int status, final String statusMessage, final Users friendsList) {
			Log.v(TAG, "[onGetMyGameFriendsAsyncComplete] " + status + "," + statusMessage + "," + friendsList.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String json = "";
					try {
						json = usersToJSONString(friendsList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					onLineGetMyGameFriends(status, statusMessage, json);
				}
			});
		}

		// onLineGetMyProfile takes no message parameter, so statusMessage is only logged here.
		@Override
		public void onGetMyProfileAsyncComplete(final int status, final String statusMessage, final Profile myProfile) {
			Log.v(TAG, "[onGetMyProfileAsyncComplete] " + status + "," + statusMessage + "," + myProfile.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String json = "";
					try {
						json = profileToJSONString(myProfile);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					onLineGetMyProfile(status, json);
				}
			});
		}

		@Override
		public void onSendMessageAsyncComplete(final int status, final String statusMessage) {
			Log.d(TAG, "[onSendMessageAsyncComplete] " + status + "," + statusMessage);
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onLineSendMessage(status, statusMessage);
				}
			});
		}

		@Override
		public void onGetProfilesAsyncComplete(final int status, final String statusMessage, final Users users) {
			Log.v(TAG, "[onGetProfilesAsyncComplete] " + status + "," + statusMessage + "," + users.toString());
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String json = "";
					try {
						json = usersToJSONString(users);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					onLineGetProfiles(status, statusMessage, json);
				}
			});
		}
	};

	/**
	 * Produces a JSON object string with display name, mid, status message and picture URL; all
	 * four come straight from the profile fields.
	 */
	private static String profileToJSONString(Profile profile) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(KEY_DISPLAY_NAME, profile.displayName);
		json.put(KEY_MID, profile.mid);
		json.put(KEY_STATUS_MESSAGE, profile.statusMessage);
		json.put(KEY_PICTURE_URL, profile.pictureUrl);
		return json.toString();
	}

	/**
	 * Keeps the SDK's list order. Each user becomes an object with mid, display name and picture
	 * URL, and an empty list gives "[]".
	 */
	private static JSONArray userListToJSONArray(List<User> userList) throws JSONException {
		JSONArray json = new JSONArray();
		for(User user : userList) {
			JSONObject obj = new JSONObject();
			obj.put(KEY_MID, user.mid);
			obj.put(KEY_DISPLAY_NAME, user.displayName);
			obj.put(KEY_PICTURE_URL, user.pictureUrl);
			json.put(obj);
		}
		return json;
	}

	/**
	 * Wraps the paging fields start, count, total and display around the contacts array. One
	 * friend, for example, gives {start, count, total, display, contacts:[{mid, displayName,
	 * pictureUrl}]}.
	 */
	private static String usersToJSONString(Users users) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(KEY_START, users.start);
		json.put(KEY_COUNT, users.count);
		json.put(KEY_TOTAL, users.total);
		json.put(KEY_DISPLAY, users.display);
		json.put(KEY_CONTACTS, userListToJSONArray(users.userList));
		return json.toString();
	}

	/* cocosのスレッド（UIスレッド）上で実行する事
	 * LINEからのCallbackが非同期で来るので、この非同期Callbackをスレッドセーフにするための対応 */
	private void runOnGLThread(final Runnable r) {
		// Use cocos2d-x functions and make thread-safe.
		((Cocos2dxActivity)this.appContext).runOnGLThread(r);
	}

	/**
	 * Returns the SDK's current game token synchronously; updateGameToken instead requests a fresh
	 * one and reports it later.
	 */
	public String getGameToken()
	{
		return lgCoreApi.getGameToken();
	}

	/**
	 * Sends an aggregate request with verification. getAggregatedInfo returns a MergeData and also
	 * invokes the callback, and both results are posted to onLineVerifyAuth. Native code can
	 * therefore receive an error code and message from each path. The txid is generated only for
	 * logging.
	 */
	public void verifyLineAuth()
	{
		final String txid = UUID.randomUUID().toString();
		Log.d(TAG,  "[LineWrapper.verifyLineAuth] " + txid);
		LGAggregateRequest request = new LGAggregateRequest().withVerify();
		final MergeData result = lgCoreApi.getAggregatedInfo(request, new Callback<MergeData>(){
			@Override
			public void call(final MergeData data) {
				Log.d(TAG, "[LineWrapper.verify] " + data.error().code() + ", " + data.error().msg());
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onLineVerifyAuth(data.error().code(), data.error().msg());
					}
				});
			}
		});
		Log.d(TAG,  "[LineWrapper.verifyLineAuth] " + result.toString());
		Log.d(TAG,  "[LineWrapper.verifyLineAuth] code: " + result.error().code() + ", msg: " + result.error().msg());
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onLineVerifyAuth(result.error().code(), result.error().msg());
			}
		});
	}

	/**
	 * The callback receives the new game token and hands it unchanged to native code on the GL
	 * thread.
	 */
	public void updateGameToken() {
		lgCoreApi.doVerify(new Callback<String>() {
			@Override
			public void call(final String gameToken) {
				// gameToken = 新しいゲームトークンがセットされる
				Log.d(TAG, "[gameToken] " + gameToken);
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onLineUpdateGameToken(gameToken);
					}
				});
			}
		});
	}

	/**
	 * With true, the SDK is asked to fetch notices from the server; onGameStart makes this call
	 * with true on every game start.
	 */
	public void showNotice(boolean requestToServer)
	{
		lgCoreApi.showNotice(requestToServer);
	}

	/**
	 * Returns null before the first constructor call.
	 */
	public static LineWrapper getInstance() {
		return sThis;
	}

	/**
	 * sThis is set before the SDK is created, so getInstance already returns this wrapper while
	 * the native getters run. The native library must already be loaded, because the app id,
	 * timeout and config key all come from native methods. setupLINE runs last, once lgCoreApi
	 * exists.
	 */
	public LineWrapper(Context ctx) {
		this.appContext = ctx;
		LineWrapper.sThis = this;
		Log.d(TAG,
				"[Initialize LineWrapper]: appid:" + getLineAppId()
				+ " timeout:" + getLineTimeout()
				+ " ConfigKey: " + getLineConfigKey());
		lgCoreApi = LGCoreAPIFactory.createInstance(
				appContext,
				getLineAppId(),
				getLineTimeout(),
				getLineConfigKey(),
				GCM_PROJECT_NUMBER,
				lgCoreListener);

		setupLINE();
	}

	public void login() {
		Log.d(TAG, "[login]");
		Log.d(TAG, "[AppContext]" + appContext.toString());
		lgCoreApi.login(this.appContext);
	}

	public void reset() {
		Log.d(TAG, "[LineWrapper.reset]");
		lgCoreApi.deleteAuthInfo(true);
	}

	/**
	 * offset and count go unchanged into the request model. The page comes back through
	 * lgChannelListener, which also serves the game-friend, profile and message calls.
	 */
	public void getMyFriends(int offset, int count) {
		Log.d(TAG, "[LineWrapper.getMyFriends]");
		LGGetFriendsRequestModel param = LGGetFriendsRequestModel.create(offset, count);
		lgCoreApi.getMyFriends(param, lgChannelListener);
	}

	public void getMyGameFriends(int offset, int count) {
		Log.d(TAG, "[LineWrapper.getMyGameFriends]");
		LGGetFriendsRequestModel param = LGGetFriendsRequestModel.create(offset, count);
		lgCoreApi.getMyGameFriends(param, lgChannelListener);
	}

	/**
	 * The SDK call returns a score list and also invokes the callback, and both lists are
	 * converted and posted to onLineGetRankingScoreList. If converting the returned list throws,
	 * native code gets null on that path, while the callback path sends an empty string.
	 * LGTxid.get supplies the transaction id.
	 */
	public void getRankingScoreList(int factorId, int offset, int count) {
		Log.d(TAG, "[LineWrapper.getRankingScoreList]");
		List<ScoreWithId> scoreList =
				lgCoreApi.getRankingScoreList(
						LGGetSortedScoreModel.create(LGTxid.get(), factorId, offset, count),
						new Callback<List<ScoreWithId>>() {
							@Override
							public void call(final List<ScoreWithId> scoreList) {
								String json = "";
								try {
									json = rankingListToJSONString(scoreList);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								final String msg = json;
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										onLineGetRankingScoreList(msg);
									}
								});
							}
						});
		String json = null;
		try {
			json = rankingListToJSONString(scoreList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String msg = json;
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onLineGetRankingScoreList(msg);
			}
		});
	}

	/**
	 * Ranks come from list position, starting at 1, not from the SDK. Three scores give count 3
	 * and ranks 1, 2 and 3 in the given order, each with its mid and best score.
	 */
	private String rankingListToJSONString(List<ScoreWithId> rankingList) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(KEY_COUNT, rankingList.size());
		JSONArray array = new JSONArray();
		int rank = 1;
		for(ScoreWithId score : rankingList){
			JSONObject obj = new JSONObject();
			obj.put(KEY_MID , score.getMid());
			obj.put(KEY_RANK, rank);
			obj.put(KEY_CUR_SCORE_BEST, score.getCurScoreBest());
			array.put(obj);
			rank++;
		}
		json.put(KEY_RANKING_DATA, array);
		return json.toString();
	}

	public void getMyProfile() {
		Log.d(TAG, "[LineWrapper.getMyProfile]");
		lgCoreApi.getMyProfile(lgChannelListener);
	}

	/**
	 * mids must be a JSON array string such as ["a","b"]. If parsing yields no ids, the SDK is not
	 * called, and onLineGetProfiles receives -1 with the error message at once, on the calling
	 * thread rather than through runOnGLThread.
	 */
	public void getProfiles(String mids) {
		List<String> list = jsonArrayToList(mids);

		if(!list.isEmpty()) {
			LGGetProfilesRequestModel model = LGGetProfilesRequestModel.create(list);
			lgCoreApi.getProfiles(model, lgChannelListener);
		} else {
			onLineGetProfiles(CODE_REQUEST_IS_INCORRECT, MSG_REQUEST_IS_INCORRECT, "");
		}
	}

	public String getCountryCode() {
		return lgCoreApi.getLGCoreInfo().countryCode();
	}

	/**
	 * Parse errors are swallowed. An invalid string gives an empty list, and a failure at element
	 * i keeps the elements read before it.
	 */
	private List<String> jsonArrayToList(String jsonString) {
		List<String> result = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(jsonString);

			for(int i=0; i<array.length(); i++) {
				result.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each top-level key with its string value. On a parse error the entries read so far
	 * are returned, so invalid input gives an empty map.
	 */
	private Map<String, String> jsonMapToMap(String jsonString) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(jsonString);
			Iterator<String> iter = json.keys();
			while(iter.hasNext()) {
				String key = iter.next();
				String value = json.getString(key);
				result.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Expects a JSON object with reservationId, cpid, productId, currency, price,
	 * reservationStatus and isVirtualPurchase. If any key is missing or has the wrong type, no
	 * purchase is started and only a stack trace is printed. Otherwise the outcome arrives later
	 * through onInAppBillingResult.
	 */
	public void doInAppPurchase(String json) {
		Log.d(TAG, "[LineWrapper.doInAppPurchase] " + json);
		try {
			JSONObject obj = new JSONObject(json);
			LGInAppBillingModel model = LGInAppBillingModel.create(obj.getString("reservationId"), obj.getString("cpid"), obj.getString("productId"),
					obj.getString("currency"), obj.getString("price"), obj.getString("reservationId"), obj.getString("reservationStatus"), obj.getBoolean("isVirtualPurchase"));
			lgCoreApi.doInAppPurchase(model);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The product ids are parsed on the calling thread. The store query then runs on a new thread,
	 * and its JSON result is posted back to the GL thread.
	 */
	public void getStoreProductList(String products)
	{
		Log.d(TAG, "[LineWrapper.getStoreProductList] " + products);
		final List<String> productList = jsonArrayToList(products);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "[LineWrapper.getStoreProductList] query store product list : " + productList.toString());
				List<LGProductInfoModel> listFromStore = lgCoreApi.getProductsInfo(productList);
				Log.d(TAG, "[LineWrapper.getStoreProductList] result " + listFromStore.toString());
				JSONArray json = new JSONArray();
				// Each product becomes an object with product_id, currency_code, price and
				// typeToken. An item whose put throws is left out, because it is added to the
				// array only after all four puts succeed.
				for(LGProductInfoModel itemFromStore : listFromStore) {
					JSONObject jsonItem = new JSONObject();
					try {
						jsonItem.put("product_id"	, itemFromStore.productId());
						jsonItem.put("currency_code", itemFromStore.currency());
						jsonItem.put("price"		, itemFromStore.price());
						jsonItem.put("typeToken"	, LGProductInfoModel.typeToken());
						json.put(jsonItem);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				final String resultJson = json.toString();
				Log.d(TAG, "[LineWrapper.getStoreProductList] " + resultJson);
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onLineStoreProductList(resultJson);
					}
				});
			}
		}).start();
	}

	/**
	 * Looks up the LINE app package; a NameNotFoundException means the app is not installed, and
	 * the method returns false.
	 */
	public boolean hasLINE() {
		PackageManager pm = this.appContext.getPackageManager();
		PackageInfo lineApp = null;
		try {
			lineApp = pm.getPackageInfo("jp.naver.line.android", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return lineApp != null;
	}

	/**
	 * users is a JSON array of recipient ids, and the four message arguments are JSON objects.
	 * Each is parsed separately, so a malformed argument becomes an empty list or map instead of
	 * stopping the send. Completion is reported through onSendMessageAsyncComplete.
	 */
	public void sendMessage(String users, String templateId, String jsonMsg, String jsonSubMsgs, String jsonAltMsgs, String jsonLinkMsgs){
		LGSendMessageModel model = LGSendMessageModel.create(
										jsonArrayToList(users),
										templateId,
										jsonMapToMap(jsonMsg),
										jsonMapToMap(jsonSubMsgs),
										jsonMapToMap(jsonAltMsgs),
										jsonMapToMap(jsonLinkMsgs) );

		lgCoreApi.sendMessage(model, lgChannelListener);
	}

	/**
	 * Both board methods build the same model from category, term id and title; they differ only
	 * in which SDK call shows the board.
	 */
	public void showBoard(String category, String termId, String title) {
		lgCoreApi.showBoard(LGLanBoardModel.create(category, termId, title));
	}

	public void showBoardWithTermId(String category, String termId, String title) {
		lgCoreApi.showBoardWithTermId(LGLanBoardModel.create(category, termId, title));
	}

	public String getLanguageCode() {
		return lgCoreApi.getLGCoreInfo().languageCode();
	}

	/**
	 * resume and pause forward activity lifecycle events to the SDK with the stored context; pause
	 * also passes true.
	 */
	public void resume() {
		lgCoreApi.resume(appContext);
	}

	public void pause() {
		lgCoreApi.pause(appContext, true);
	}

	/**
	 * After dispose, lgCoreApi still points to the disposed instance; only onGameRestart assigns a
	 * new one.
	 */
	public void dispose () {
		lgCoreApi.dispose();
	}

	/**
	 * Returns true only for the Google purchase request code, so the caller can tell which results
	 * were handled here. The billing result is forwarded only when an SDK instance exists. Other
	 * request codes return false and are left to the caller.
	 */
	public boolean handleOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "[LineWrapper.handleOnActivityResult]");
		boolean result = false;
		if(requestCode == GoogleConfig.requestCodePurchase){
			result = true;
			if (lgCoreApi != null) {
				lgCoreApi.sendBillingResult(requestCode, resultCode, data);
			}
		}
		return result;
	}

	///////////////////////////////////////////////////////////////////////////
	// LINE SDK Callback
    private native void setupLINE();

	/**
	 * These native getters supply the SDK configuration. They are read in the constructor and
	 * again on every onGameRestart.
	 */
	private native String getLineAppId();
    private native int getLineTimeout();
    private native String getLineConfigKey();

    /**
     * Apart from the empty-id case in getProfiles, the Java side calls these receivers through
     * runOnGLThread, so they run on the cocos2d-x GL thread.
     */
    private native void onLineVerifyAuth(int code, String msg);

	// Game
    private native void onLineGameStart(int command, int status, String json);
    private native void onLineGameExit(int command, int status, String errJson);
    private native void onLineGamePause(int command, int status, String errJson);
    private native void onLineGameRestart(int command, int status, String errJson);
    private native void onLineGameResume(int command, int status, String errJson);
    private native void onLineInAppBillingResult(int status, int code, String errJson);

	// Channel
	private native void onLineGetMyFriends(int status, String statusMessage, String json);
	private native void onLineGetMyGameFriends(int status, String statusMessage, String json);
	/**
	 * Receives only the ranking JSON, with no status value.
	 */
	private native void onLineGetRankingScoreList(String data);
	private native void onLineGetMyProfile(int status, String json);
	private native void onLineSendMessage(int status, String statusMessage);
	private native void onLineGetProfiles(int status, String statusMessage, String json);
	private native void onLineStoreProductList(String json);

	private native void onLineUpdateGameToken(String gameToken);

	/**
	 * The only receiver that also gets the rstData object, converted to a string.
	 */
	private native void onLineNoticeResult(int command, int status, String errJson, String rstData);
}
