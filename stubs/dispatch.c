/*
 * Stand-in for the game's native library "dispatch" (cocos2d-x, C++), which cannot be had here.
 * The config getters return placeholders; every other native method logs its name and arguments
 * through android.util.Log under the tag "dispatch".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logd(JNIEnv *env, const char *fmt, ...) {
    char buf[8192];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "dispatch"), (*env)->NewStringUTF(env, buf));
}

/* Logs name, two ints and up to two strings; NULL strings are left out. */
static void logcall(JNIEnv *env, const char *name, int nints, jint a, jint b, jstring s1, jstring s2) {
    const char *c1 = s1 ? (*env)->GetStringUTFChars(env, s1, NULL) : NULL;
    const char *c2 = s2 ? (*env)->GetStringUTFChars(env, s2, NULL) : NULL;
    char ints[32] = "";
    if (nints == 1) snprintf(ints, sizeof ints, " %d", a);
    if (nints == 2) snprintf(ints, sizeof ints, " %d %d", a, b);
    logd(env, "%s%s%s%s%s%s", name, ints, c1 ? " " : "", c1 ? c1 : "", c2 ? " " : "", c2 ? c2 : "");
    if (c1) (*env)->ReleaseStringUTFChars(env, s1, c1);
    if (c2) (*env)->ReleaseStringUTFChars(env, s2, c2);
}

#define W(name) JNIEXPORT void JNICALL Java_net_torbetec_LineWrapper_##name

JNIEXPORT jstring JNICALL Java_net_torbetec_LineWrapper_getLineAppId(JNIEnv *env, jobject o) {
    return (*env)->NewStringUTF(env, "YOUR_LINE_APP_ID");
}
JNIEXPORT jint JNICALL Java_net_torbetec_LineWrapper_getLineTimeout(JNIEnv *env, jobject o) {
    return 30;
}
JNIEXPORT jstring JNICALL Java_net_torbetec_LineWrapper_getLineConfigKey(JNIEnv *env, jobject o) {
    return (*env)->NewStringUTF(env, "YOUR_LINE_CONFIG_KEY");
}

W(setupLINE)(JNIEnv *env, jobject o) { logcall(env, "setupLINE", 0, 0, 0, NULL, NULL); }
W(onLineVerifyAuth)(JNIEnv *env, jobject o, jint code, jstring msg) { logcall(env, "onLineVerifyAuth", 1, code, 0, msg, NULL); }
W(onLineGameStart)(JNIEnv *env, jobject o, jint c, jint s, jstring j) { logcall(env, "onLineGameStart", 2, c, s, j, NULL); }
W(onLineGameExit)(JNIEnv *env, jobject o, jint c, jint s, jstring j) { logcall(env, "onLineGameExit", 2, c, s, j, NULL); }
W(onLineGamePause)(JNIEnv *env, jobject o, jint c, jint s, jstring j) { logcall(env, "onLineGamePause", 2, c, s, j, NULL); }
W(onLineGameRestart)(JNIEnv *env, jobject o, jint c, jint s, jstring j) { logcall(env, "onLineGameRestart", 2, c, s, j, NULL); }
W(onLineGameResume)(JNIEnv *env, jobject o, jint c, jint s, jstring j) { logcall(env, "onLineGameResume", 2, c, s, j, NULL); }
W(onLineInAppBillingResult)(JNIEnv *env, jobject o, jint s, jint code, jstring j) { logcall(env, "onLineInAppBillingResult", 2, s, code, j, NULL); }
W(onLineGetMyFriends)(JNIEnv *env, jobject o, jint s, jstring m, jstring j) { logcall(env, "onLineGetMyFriends", 1, s, 0, m, j); }
W(onLineGetMyGameFriends)(JNIEnv *env, jobject o, jint s, jstring m, jstring j) { logcall(env, "onLineGetMyGameFriends", 1, s, 0, m, j); }
W(onLineGetRankingScoreList)(JNIEnv *env, jobject o, jstring d) { logcall(env, "onLineGetRankingScoreList", 0, 0, 0, d, NULL); }
W(onLineGetMyProfile)(JNIEnv *env, jobject o, jint s, jstring j) { logcall(env, "onLineGetMyProfile", 1, s, 0, j, NULL); }
W(onLineSendMessage)(JNIEnv *env, jobject o, jint s, jstring m) { logcall(env, "onLineSendMessage", 1, s, 0, m, NULL); }
W(onLineGetProfiles)(JNIEnv *env, jobject o, jint s, jstring m, jstring j) { logcall(env, "onLineGetProfiles", 1, s, 0, m, j); }
W(onLineStoreProductList)(JNIEnv *env, jobject o, jstring j) { logcall(env, "onLineStoreProductList", 0, 0, 0, j, NULL); }
W(onLineUpdateGameToken)(JNIEnv *env, jobject o, jstring t) { logcall(env, "onLineUpdateGameToken", 0, 0, 0, t, NULL); }
W(onLineNoticeResult)(JNIEnv *env, jobject o, jint c, jint s, jstring e, jstring r) { logcall(env, "onLineNoticeResult", 2, c, s, e, r); }

JNIEXPORT void JNICALL Java_net_torbetec_babel_imagepicker_PictureSelectActivity_sendImgPathCallback(JNIEnv *env, jobject o, jstring p) {
    logcall(env, "PictureSelectActivity.sendImgPathCallback", 0, 0, 0, p, NULL);
}
JNIEXPORT void JNICALL Java_net_torbetec_babel_imagepicker_WallpaperSelectActivity_sendImgPathCallback(JNIEnv *env, jobject o, jstring p) {
    logcall(env, "WallpaperSelectActivity.sendImgPathCallback", 0, 0, 0, p, NULL);
}
