/*
 * Stand-in for the maker's native player library libarplayer.so (not served by any registry): the
 * JNI functions of com.melsatra.arplayer.ARPlayer (and of the GlTarget / ShadowTexture peers it
 * draws into), a player that decodes and draws nothing but plays from what the file says.
 * prepareAsync reads the data source's size and duration as the metadata stand-in does
 * (media_file.h: a local path, file:// or http:// url) and reports "prepared" back through
 * ARPlayer.notifyEvent, or an error (arg1 -1) for a file it can not open or read; a live stream
 * (rtmp://, rtsp://) has no file to read: it is prepared with no size and no duration. While
 * playing, the position runs with the host's uptime clock (android.os.SystemClock.uptimeMillis)
 * up to the duration, where it reports completion once (when the position is read there); seekTo
 * moves it and reports the seek complete. Start and each seek hand a frame of the video's size,
 * stamped with the position, to the GL target that the renderer gave (GlTarget.notifyFrameRender).
 * No gyro data or media info; it can seek and pause.
 */
#include <jni.h>
#include "media_file.h"

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_melsatra_arplayer_ARPlayer_##name

#define AR_PLAYER_NOTIFICATION_PREPARED 1
#define AR_PLAYER_NOTIFICATION_COMPLETION 2
#define AR_PLAYER_NOTIFICATION_ERROR 3
#define AR_PLAYER_NOTIFICATION_SEEK_COMPLETE 5

typedef struct {
    char *path;
    meta_t meta;
    int prepared, playing, completed;
    long long base;   /* position (ms) at the last start, pause or seek */
    long long since;  /* uptime (ms) at that moment */
    jobject target;   /* the GlTarget frames go to (global reference) */
} player_t;

static jfieldID instance_field(JNIEnv *env, jobject thiz) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeInstance", "J");
}

static player_t *self(JNIEnv *env, jobject thiz) {
    return (player_t *) (intptr_t) (*env)->GetLongField(env, thiz, instance_field(env, thiz));
}

/* the calling player's state; a released player (no state) does nothing */
#define SELF(...) player_t *p = self(env, thiz); if (!p) return __VA_ARGS__

static void notify(JNIEnv *env, jobject thiz, int what, int arg1) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "notifyEvent", "(III)V");
    (*env)->CallVoidMethod(env, thiz, m, what, arg1, 0);
}

static long long uptime(JNIEnv *env) {
    jclass c = (*env)->FindClass(env, "android/os/SystemClock");
    return (*env)->CallStaticLongMethod(env, c, (*env)->GetStaticMethodID(env, c, "uptimeMillis", "()J"));
}

/* a position within the file (a live stream has no duration and no end) */
static long long clamp(player_t *p, long long pos) {
    return pos < 0 ? 0 : p->meta.duration > 0 && pos > p->meta.duration ? p->meta.duration : pos;
}

static long long position(JNIEnv *env, player_t *p) {
    return clamp(p, p->base + (p->playing ? uptime(env) - p->since : 0));
}

/* moves the position to pos (ms) from now on */
static void set_position(JNIEnv *env, player_t *p, long long pos) {
    p->base = clamp(p, pos);
    p->since = uptime(env);
    p->completed = 0;
}

/* hands the GL target a frame at the current position */
static void frame(JNIEnv *env, player_t *p) {
    if (!p->target || !p->prepared) return;
    jclass tex = (*env)->FindClass(env, "com/melsatra/arplayer/ShadowTexture");
    jmethodID make = (*env)->GetStaticMethodID(env, tex, "createShadowTexture", "(JIIJJJ)Lcom/melsatra/arplayer/ShadowTexture;");
    jobject t = (*env)->CallStaticObjectMethod(env, tex, make, (jlong) 0, p->meta.width, p->meta.height,
                                               (jlong) (position(env, p) * 1000), (jlong) 0, (jlong) 0);
    jmethodID render = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, p->target), "notifyFrameRender", "(Lcom/melsatra/arplayer/ShadowTexture;)V");
    if (t) (*env)->CallVoidMethod(env, p->target, render, t);
}

static void forget_source(player_t *p) {
    free(p->path);
    p->path = NULL;
    memset(&p->meta, 0, sizeof(p->meta));
    p->prepared = p->playing = p->completed = 0;
    p->base = 0;
}

FN(void, nativeCreate)(JNIEnv *env, jobject thiz) {
    player_t *p = calloc(1, sizeof(player_t));
    (*env)->SetLongField(env, thiz, instance_field(env, thiz), (jlong) (intptr_t) p);
}

FN(void, nativeRelease)(JNIEnv *env, jobject thiz) {
    SELF();
    forget_source(p);
    if (p->target) (*env)->DeleteGlobalRef(env, p->target);
    free(p);
    (*env)->SetLongField(env, thiz, instance_field(env, thiz), 0);
}

FN(void, nativeSetDataSource)(JNIEnv *env, jobject thiz, jstring path) {
    SELF();
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    forget_source(p);
    p->path = strdup(s);
    (*env)->ReleaseStringUTFChars(env, path, s);
}

FN(void, nativeSetDataSourceWithFD)(JNIEnv *env, jobject thiz, jobject fd, jlong offset, jlong length) {}
FN(void, nativeSetSurface)(JNIEnv *env, jobject thiz, jobject surface) {}

FN(void, nativeSetGlTarget)(JNIEnv *env, jobject thiz, jobject target) {
    SELF();
    if (p->target) (*env)->DeleteGlobalRef(env, p->target);
    p->target = target ? (*env)->NewGlobalRef(env, target) : NULL;
}

FN(void, nativePrepareAsync)(JNIEnv *env, jobject thiz, jobject options) {
    SELF();
    int live = p->path && (!strncmp(p->path, "rtmp://", 7) || !strncmp(p->path, "rtsp://", 7));
    if (p->path && !live) read_file_meta(p->path, 1, &p->meta);
    if (!p->path || p->meta.error != 0) {
        notify(env, thiz, AR_PLAYER_NOTIFICATION_ERROR, -1);
        return;
    }
    p->prepared = 1;
    set_position(env, p, 0);
    notify(env, thiz, AR_PLAYER_NOTIFICATION_PREPARED, 0);
}

FN(void, nativeStart)(JNIEnv *env, jobject thiz) {
    SELF();
    if (!p->prepared || p->playing) return;
    p->since = uptime(env);
    p->playing = 1;
    frame(env, p);
}

FN(void, nativePause)(JNIEnv *env, jobject thiz) {
    SELF();
    p->base = position(env, p);
    p->playing = 0;
}

FN(void, nativeStop)(JNIEnv *env, jobject thiz) {
    SELF();
    p->prepared = p->playing = 0;
    p->base = 0;
}

FN(void, nativeReset)(JNIEnv *env, jobject thiz) {
    SELF();
    forget_source(p);
}

FN(jint, nativeGetDuration)(JNIEnv *env, jobject thiz) {
    SELF(0);
    return p->prepared ? (jint) p->meta.duration : 0;
}

FN(jint, nativeGetCurrentPosition)(JNIEnv *env, jobject thiz) {
    SELF(0);
    long long pos = position(env, p);
    if (p->playing && p->meta.duration > 0 && pos >= p->meta.duration && !p->completed) {
        p->completed = 1;
        notify(env, thiz, AR_PLAYER_NOTIFICATION_COMPLETION, 0);
    }
    return (jint) pos;
}

FN(void, nativeSeekTo)(JNIEnv *env, jobject thiz, jint msec) {
    SELF();
    if (!p->prepared) return;
    set_position(env, p, msec);
    notify(env, thiz, AR_PLAYER_NOTIFICATION_SEEK_COMPLETE, 0);
    frame(env, p);
}

FN(void, nativeSetMute)(JNIEnv *env, jobject thiz, jboolean mute) {}
FN(jint, nativeGetVideoWidth)(JNIEnv *env, jobject thiz) { SELF(0); return p->meta.width; }
FN(jint, nativeGetVideoHeight)(JNIEnv *env, jobject thiz) { SELF(0); return p->meta.height; }
/* no gyro data: an empty buffer (the renderer decodes it every frame) */
FN(jobject, nativeGetGyro)(JNIEnv *env, jobject thiz) {
    static char none[1];
    return (*env)->NewDirectByteBuffer(env, none, 0);
}
FN(void, nativeSetRotation)(JNIEnv *env, jobject thiz, jfloat yaw, jfloat pitch, jfloat roll) {}
/* the metadata that ARPlayer reads once prepared: it can seek and pause */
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

/* the GL target and its frames are plain Java peers here: nothing native to make or free */
JNIEXPORT void JNICALL Java_com_melsatra_arplayer_GlTarget_nativeCreate(JNIEnv *env, jobject thiz, jlong textureCount) {}
JNIEXPORT void JNICALL Java_com_melsatra_arplayer_GlTarget_nativeRelease(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL Java_com_melsatra_arplayer_ShadowTexture_nativeDirectRelease(JNIEnv *env, jobject thiz) {}
