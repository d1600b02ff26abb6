/*
 * Stand-in for the maker's native metadata library libarmetadataretriever.so (not served by any
 * registry): the three JNI functions of com.melsatra.insta360.arutils.metadata.ARMetadataRetriever,
 * computed from the file itself by media_file.h (images: size and comment; videos: size, duration,
 * frame rate and bitrate; both: spherical projection and stereo mode).
 * mError is 0 on success and -1 when the file can not be read or its format is not known.
 */
#include <jni.h>
#include "media_file.h"

static void read_meta(JNIEnv *env, jstring jurl, int video, meta_t *m) {
    const char *url = (*env)->GetStringUTFChars(env, jurl, NULL);
    read_file_meta(url, video, m);
    (*env)->ReleaseStringUTFChars(env, jurl, url);
}

static void set_field(JNIEnv *env, jobject o, const char *name, const char *sig, jvalue v) {
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID id = (*env)->GetFieldID(env, c, name, sig);
    if (!id) { (*env)->ExceptionClear(env); return; }
    switch (sig[0]) {
        case 'I': (*env)->SetIntField(env, o, id, v.i); break;
        case 'J': (*env)->SetLongField(env, o, id, v.j); break;
        case 'D': (*env)->SetDoubleField(env, o, id, v.d); break;
        default: (*env)->SetObjectField(env, o, id, v.l); break;
    }
}

static void set_string(JNIEnv *env, jobject o, const char *name, const char *value) {
    jvalue v;
    v.l = value[0] ? (*env)->NewStringUTF(env, value) : NULL;
    set_field(env, o, name, "Ljava/lang/String;", v);
}

static jobject to_java(JNIEnv *env, const meta_t *m) {
    jclass c = (*env)->FindClass(env, "com/melsatra/insta360/arutils/metadata/ARMetadata");
    if (!c) return NULL;
    jobject o = (*env)->AllocObject(env, c);
    jvalue v;
    v.i = m->error; set_field(env, o, "mError", "I", v);
    v.i = m->width; set_field(env, o, "mWidth", "I", v);
    v.i = m->height; set_field(env, o, "mHeight", "I", v);
    v.j = m->duration; set_field(env, o, "mDuration", "J", v);
    v.j = m->bitrate; set_field(env, o, "mBitrate", "J", v);
    v.d = m->fps; set_field(env, o, "mFps", "D", v);
    set_string(env, o, "mComment", m->comment);
    set_string(env, o, "mProjectionType", m->projection);
    set_string(env, o, "mStereoType", m->stereo);
    return o;
}

JNIEXPORT jobject JNICALL
Java_com_melsatra_insta360_arutils_metadata_ARMetadataRetriever_nativeGetImageARMetadata(JNIEnv *env, jobject thiz, jstring url) {
    meta_t m;
    read_meta(env, url, 0, &m);
    return to_java(env, &m);
}

JNIEXPORT jobject JNICALL
Java_com_melsatra_insta360_arutils_metadata_ARMetadataRetriever_nativeGetVideoARMetadata(JNIEnv *env, jobject thiz, jstring url) {
    meta_t m;
    read_meta(env, url, 1, &m);
    return to_java(env, &m);
}

/* one value by key: width, height, duration, fps, bitrate, comment, projection_type, stereo_type */
JNIEXPORT jstring JNICALL
Java_com_melsatra_insta360_arutils_metadata_ARMetadataRetriever_nativeGetMetadataValue(JNIEnv *env, jobject thiz, jstring url, jstring jkey, jboolean isVideo) {
    meta_t m;
    char out[1100] = "";
    read_meta(env, url, isVideo, &m);
    if (m.error != 0) return NULL;
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    if (!strcmp(key, "width")) snprintf(out, sizeof(out), "%d", m.width);
    else if (!strcmp(key, "height")) snprintf(out, sizeof(out), "%d", m.height);
    else if (!strcmp(key, "duration")) snprintf(out, sizeof(out), "%lld", m.duration);
    else if (!strcmp(key, "fps")) snprintf(out, sizeof(out), "%f", m.fps);
    else if (!strcmp(key, "bitrate")) snprintf(out, sizeof(out), "%lld", m.bitrate);
    else if (!strcmp(key, "comment")) snprintf(out, sizeof(out), "%s", m.comment);
    else if (!strcmp(key, "projection_type")) snprintf(out, sizeof(out), "%s", m.projection);
    else if (!strcmp(key, "stereo_type")) snprintf(out, sizeof(out), "%s", m.stereo);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    return out[0] ? (*env)->NewStringUTF(env, out) : NULL;
}
