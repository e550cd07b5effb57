/*
 * Stand-in for libmeiwei, the cocos2d-x game's native library (the C++ game is not rebuilt).
 * Each native method of MainActivity logs its name and arguments through android.util.Log
 * under the tag "libmeiwei", so a run shows what the game received.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "libmeiwei"), (*env)->NewStringUTF(env, text));
}

static void logInt(JNIEnv *env, const char *name, jint code) {
	char text[256];
	snprintf(text, sizeof text, "%s(%d)", name, (int) code);
	logCall(env, text);
}

static void logString(JNIEnv *env, const char *name, jstring value, const char *more) {
	char text[1024];
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	snprintf(text, sizeof text, "%s(%s%s)", name, chars ? chars : "null", more);
	if (chars) {
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
	logCall(env, text);
}

#define INT_METHOD(name) \
	JNIEXPORT void JNICALL Java_com_norlerio_meiwei_MainActivity_##name(JNIEnv *env, jclass cls, jint code) { \
		logInt(env, #name, code); \
	}
#define STRING_METHOD(name) \
	JNIEXPORT void JNICALL Java_com_norlerio_meiwei_MainActivity_##name(JNIEnv *env, jclass cls, jstring value) { \
		logString(env, #name, value, ""); \
	}

INT_METHOD(nativeInitSuccess)
INT_METHOD(nativeLoginSuccess)
INT_METHOD(nativeRechargeClose)
STRING_METHOD(nativeLoginInfoSuccess)
STRING_METHOD(nativeLogoutSuccess)
STRING_METHOD(nativeIdSuccess)
STRING_METHOD(nativeKeySuccess)
STRING_METHOD(nativeChannelSuccess)

JNIEXPORT void JNICALL Java_com_norlerio_meiwei_MainActivity_nativeVerInfoSuccess(JNIEnv *env, jclass cls, jstring ver, jint code) {
	char more[32];
	snprintf(more, sizeof more, ", %d", (int) code);
	logString(env, "nativeVerInfoSuccess", ver, more);
}
