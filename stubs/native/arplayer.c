/*
 * Stand-in for the maker's native player library libarplayer.so (not served by any registry): the
 * JNI functions of com.melsatra.arplayer.ARPlayer, a plain player that decodes and draws nothing.
 * prepareAsync reports "prepared" back through ARPlayer.notifyEvent, so the Java state machine goes
 * on; duration, position and video size are 0, the gyro data and media info are empty; the metadata
 * says it can seek and pause.
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_melsatra_arplayer_ARPlayer_##name

#define AR_PLAYER_NOTIFICATION_PREPARED 1

FN(void, nativeCreate)(JNIEnv *env, jobject thiz) {}
FN(void, nativeRelease)(JNIEnv *env, jobject thiz) {}
FN(void, nativeSetDataSource)(JNIEnv *env, jobject thiz, jstring path) {}
FN(void, nativeSetDataSourceWithFD)(JNIEnv *env, jobject thiz, jobject fd, jlong offset, jlong length) {}
FN(void, nativeSetSurface)(JNIEnv *env, jobject thiz, jobject surface) {}
FN(void, nativeSetGlTarget)(JNIEnv *env, jobject thiz, jobject target) {}

FN(void, nativePrepareAsync)(JNIEnv *env, jobject thiz, jobject options) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID notify = (*env)->GetMethodID(env, cls, "notifyEvent", "(III)V");
    if (notify != NULL) {
        (*env)->CallVoidMethod(env, thiz, notify, AR_PLAYER_NOTIFICATION_PREPARED, 0, 0);
    }
}

FN(void, nativeStart)(JNIEnv *env, jobject thiz) {}
FN(void, nativePause)(JNIEnv *env, jobject thiz) {}
FN(void, nativeStop)(JNIEnv *env, jobject thiz) {}
FN(void, nativeReset)(JNIEnv *env, jobject thiz) {}
FN(jint, nativeGetDuration)(JNIEnv *env, jobject thiz) { return 0; }
FN(jint, nativeGetCurrentPosition)(JNIEnv *env, jobject thiz) { return 0; }
FN(void, nativeSeekTo)(JNIEnv *env, jobject thiz, jint msec) {}
FN(void, nativeSetMute)(JNIEnv *env, jobject thiz, jboolean mute) {}
FN(jint, nativeGetVideoWidth)(JNIEnv *env, jobject thiz) { return 0; }
FN(jint, nativeGetVideoHeight)(JNIEnv *env, jobject thiz) { return 0; }
/* no gyro data: an empty buffer (the renderer decodes it every frame) */
FN(jobject, nativeGetGyro)(JNIEnv *env, jobject thiz) {
    static char none[1];
    return (*env)->NewDirectByteBuffer(env, none, 0);
}
FN(void, nativeSetRotation)(JNIEnv *env, jobject thiz, jfloat yaw, jfloat pitch, jfloat roll) {}
/* the metadata that ARPlayer reads once prepared: it can seek and pause (it has nothing to do either way) */
FN(jobject, nativeGetMetadata)(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->FindClass(env, "android/os/Bundle");
    jobject bundle = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, cls, "putString", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, bundle, put, (*env)->NewStringUTF(env, "canSeek"), (*env)->NewStringUTF(env, "true"));
    (*env)->CallVoidMethod(env, bundle, put, (*env)->NewStringUTF(env, "canPause"), (*env)->NewStringUTF(env, "true"));
    return bundle;
}
FN(jboolean, nativeGetMediaInfo)(JNIEnv *env, jobject thiz, jobject info) { return JNI_FALSE; }
FN(void, nativeRunTest)(JNIEnv *env, jclass cls) {}
