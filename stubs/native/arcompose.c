/* Stand-in for the maker's native composer library libarcompose.so (not served by any registry): arcompose's
 * NativeLibsLoader loads it (MediaProcessor, when ExportService starts). Its composer, ARCompose, and JniUtils are Java
 * stand-ins in stubs/java; here are the JNI functions the export path calls:
 *  - TextureEncoder's (RenderCapture for TemplateTask, ImagePipeline's recording): an encoder that encodes nothing
 *    and has no audio track. It keeps the output's size, fps and path, counts the posted frames, and on stop writes at
 *    the path an MP4 header with no media data (ftyp + moov: mvhd, one trak with tkhd, mdia/mdhd, minf/stbl/stts), with
 *    that size and the frames' length at that fps, the form media_file.h reads; then it reports COMPLETE through
 *    TextureEncoder.notifyEvent (ERROR -1 when the file can not be written; a live stream has no file to write). */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define ENC_FN(ret, name) JNIEXPORT ret JNICALL Java_com_melsatra_arcompose_TextureEncoder_##name

#define ENC_NOTIFICATION_ERROR 1
#define ENC_NOTIFICATION_COMPLETE 2

typedef struct {
    char *path;
    int width, height, fps, live;
    uint32_t frames;
} encoder_t;

static jfieldID enc_field(JNIEnv *env, jobject thiz) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeInstance", "J");
}

static encoder_t *enc_self(JNIEnv *env, jobject thiz) {
    return (encoder_t *) (intptr_t) (*env)->GetLongField(env, thiz, enc_field(env, thiz));
}

static void enc_notify(JNIEnv *env, jobject thiz, int msg, int value) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "notifyEvent", "(III)V");
    (*env)->CallVoidMethod(env, thiz, m, msg, value, 0);
}

/* big-endian words, and boxes whose size is filled in when they are closed */
static void enc_u32(unsigned char *b, size_t *n, uint32_t v) {
    b[(*n)++] = v >> 24; b[(*n)++] = v >> 16; b[(*n)++] = v >> 8; b[(*n)++] = v;
}

static size_t enc_open(unsigned char *b, size_t *n, const char *type) {
    size_t at = *n;
    enc_u32(b, n, 0);
    memcpy(b + *n, type, 4);
    *n += 4;
    return at;
}

static void enc_close(unsigned char *b, size_t *n, size_t at) {
    size_t end = at;
    enc_u32(b, &end, (uint32_t) (*n - at));
}

static void enc_matrix(unsigned char *b, size_t *n) {
    static const uint32_t unity[9] = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
    for (int i = 0; i < 9; i++) enc_u32(b, n, unity[i]);
}

/* the movie and its track count time in frames: timescale fps, duration the frame count */
static int enc_write_mp4(encoder_t *e) {
    unsigned char b[512];
    size_t n = 0, moov, trak, mdia, minf, stbl, box;
    box = enc_open(b, &n, "ftyp");
    memcpy(b + n, "isom\0\0\x02\0isommp41", 16); n += 16;
    enc_close(b, &n, box);
    moov = enc_open(b, &n, "moov");
    box = enc_open(b, &n, "mvhd");
    enc_u32(b, &n, 0); enc_u32(b, &n, 0); enc_u32(b, &n, 0);          /* version, creation, modification */
    enc_u32(b, &n, e->fps); enc_u32(b, &n, e->frames);                /* timescale, duration */
    enc_u32(b, &n, 0x10000); enc_u32(b, &n, 0x1000000);               /* rate 1.0, volume 1.0 */
    enc_u32(b, &n, 0); enc_u32(b, &n, 0);
    enc_matrix(b, &n);
    for (int i = 0; i < 6; i++) enc_u32(b, &n, 0);
    enc_u32(b, &n, 2);                                                 /* next track id */
    enc_close(b, &n, box);
    trak = enc_open(b, &n, "trak");
    box = enc_open(b, &n, "tkhd");
    enc_u32(b, &n, 3); enc_u32(b, &n, 0); enc_u32(b, &n, 0);          /* enabled, in movie */
    enc_u32(b, &n, 1); enc_u32(b, &n, 0); enc_u32(b, &n, e->frames);  /* track id, duration */
    enc_u32(b, &n, 0); enc_u32(b, &n, 0); enc_u32(b, &n, 0); enc_u32(b, &n, 0);
    enc_matrix(b, &n);
    enc_u32(b, &n, (uint32_t) e->width << 16); enc_u32(b, &n, (uint32_t) e->height << 16);
    enc_close(b, &n, box);
    mdia = enc_open(b, &n, "mdia");
    box = enc_open(b, &n, "mdhd");
    enc_u32(b, &n, 0); enc_u32(b, &n, 0); enc_u32(b, &n, 0);
    enc_u32(b, &n, e->fps); enc_u32(b, &n, e->frames);
    enc_u32(b, &n, 0x55c40000);                                        /* language und */
    enc_close(b, &n, box);
    minf = enc_open(b, &n, "minf");
    stbl = enc_open(b, &n, "stbl");
    box = enc_open(b, &n, "stts");
    enc_u32(b, &n, 0); enc_u32(b, &n, 1);                              /* one entry: every frame lasts 1 */
    enc_u32(b, &n, e->frames); enc_u32(b, &n, 1);
    enc_close(b, &n, box);
    enc_close(b, &n, stbl);
    enc_close(b, &n, minf);
    enc_close(b, &n, mdia);
    enc_close(b, &n, trak);
    enc_close(b, &n, moov);
    FILE *f = fopen(e->path, "wb");
    if (!f) return -1;
    int err = fwrite(b, 1, n, f) != n;
    return fclose(f) != 0 || err ? -1 : 0;
}

ENC_FN(void, nativeCreate)(JNIEnv *env, jobject thiz) {
    encoder_t *e = calloc(1, sizeof(*e));
    (*env)->SetLongField(env, thiz, enc_field(env, thiz), (jlong) (intptr_t) e);
}

/* muxer metadata (FFMuxer:metadata:...): an encoder with no media has none to write */
ENC_FN(void, nativeSetOption)(JNIEnv *env, jobject thiz, jstring opt) {}

ENC_FN(void, nativeSetInput)(JNIEnv *env, jobject thiz, jstring files, jboolean oesTex, jint gyroType) {}

ENC_FN(void, nativeSetAudioInfo)(JNIEnv *env, jobject thiz, jint channels, jint sampleRate, jbyteArray csd0, jint off, jint len) {}

/* the callers (RenderCapture, ImagePipeline) pass fps, width, height, bitrate, format, render way, output path and
 * live stream, in that order */
ENC_FN(void, nativeSetOutput)(JNIEnv *env, jobject thiz, jint fps, jint width, jint height, jint bitrate,
                              jstring format, jint renderWay, jstring path, jboolean live) {
    encoder_t *e = enc_self(env, thiz);
    if (!e) return;
    const char *s = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    free(e->path);
    e->path = s ? strdup(s) : NULL;
    if (s) (*env)->ReleaseStringUTFChars(env, path, s);
    e->fps = fps; e->width = width; e->height = height; e->live = live;
}

ENC_FN(void, nativeSetFramePushMode)(JNIEnv *env, jobject thiz, jint mode) {}

ENC_FN(jint, nativePrepare)(JNIEnv *env, jobject thiz) {
    encoder_t *e = enc_self(env, thiz);
    return e && e->path ? 0 : -1;
}

ENC_FN(void, nativeStart)(JNIEnv *env, jobject thiz) {
    encoder_t *e = enc_self(env, thiz);
    if (e) e->frames = 0;
}

ENC_FN(void, nativePostFrame)(JNIEnv *env, jobject thiz, jint textureId, jboolean oesTex, jlong eglContext,
                              jlong timestampUs, jfloatArray matrix, jfloatArray gyroMatrix) {
    encoder_t *e = enc_self(env, thiz);
    if (e) e->frames++;
}

ENC_FN(void, nativePostAudioPacket)(JNIEnv *env, jobject thiz, jbyteArray data, jint off, jint len, jlong timestampUs) {}

ENC_FN(void, nativeStop)(JNIEnv *env, jobject thiz) {
    encoder_t *e = enc_self(env, thiz);
    if (!e || !e->path) return;
    if (!e->live && enc_write_mp4(e) != 0) enc_notify(env, thiz, ENC_NOTIFICATION_ERROR, -1);
    else enc_notify(env, thiz, ENC_NOTIFICATION_COMPLETE, 0);
}

ENC_FN(void, nativeRelease)(JNIEnv *env, jobject thiz) {
    encoder_t *e = enc_self(env, thiz);
    if (!e) return;
    free(e->path);
    free(e);
    (*env)->SetLongField(env, thiz, enc_field(env, thiz), 0);
}
