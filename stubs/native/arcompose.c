/* Stand-in for the maker's native composer library libarcompose.so (not served by any registry): arcompose's
 * NativeLibsLoader loads it (MediaProcessor, when ExportService starts); the single export's composer, ARCompose,
 * and JniUtils are Java stand-ins in stubs/java. Here are the JNI functions the export path calls:
 *  - ImageUtils.nativeReadImageInfo: the image's width and height, read from the file by media_file.h (as the
 *    metadata stand-in does); -1 for a file it can not read;
 *  - BatchImageWorker's decode -> GL filter -> encode pipeline, which decodes, draws and encodes nothing: on the
 *    worker's own thread it makes the filter (onCreateFilter) and inits it with the source's size (prepare returns
 *    that result), runs each submitted task through the filter (onFilter, one frame at time 0) and reports it
 *    complete with the source file's bytes as the output image (as ARCompose copies the source); cancel drops the
 *    tasks still queued, release deinits the filter and ends the thread;
 *  - ImageUtils.nativeWriteImageMeta: the EXIF keys (exiv2 names) through android.media.ExifInterface, the XMP keys
 *    into the JPEG's XMP segment; ImageUtils.nativeWritePanoInfo: the GPano XMP of an equirectangular panorama (the
 *    image's size as full and cropped size); both return 0, or -1 for a file they can not read or write;
 *  - TextureEncoder's (RenderCapture for TemplateTask, ImagePipeline's recording): an encoder that encodes nothing
 *    and has no audio track. It keeps the output's size, fps and path, counts the posted frames, and on stop writes at
 *    the path an MP4 header with no media data (ftyp + moov: mvhd, one trak with tkhd, mdia/mdhd, minf/stbl/stts), with
 *    that size and the frames' length at that fps, the form media_file.h reads; then it reports COMPLETE through
 *    TextureEncoder.notifyEvent (ERROR -1 when the file can not be written; a live stream has no file to write). */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <time.h>
#include "media_file.h"

JNIEXPORT jint JNICALL
Java_com_melsatra_arcompose_ImageUtils_nativeReadImageInfo(JNIEnv *env, jclass clazz, jstring path, jobject info) {
    meta_t m;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    read_file_meta(s, 0, &m);
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (m.error != 0) return m.error;
    jclass c = (*env)->GetObjectClass(env, info);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "width", "I"), m.width);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "height", "I"), m.height);
    return 0;
}

typedef struct task { int id; char *path; struct task *next; } task_t;

typedef struct {
    JavaVM *vm;
    jobject worker;                 /* the BatchImageWorker (global reference) */
    char *path;                     /* the first task's source, whose size the filter is inited with */
    pthread_t thread;
    pthread_mutex_t lock;
    pthread_cond_t cond;
    task_t *queue;                  /* submitted, not yet taken */
    int next_id, cancels, quit, started, inited, init_result;
} worker_t;

#define WORKER_FN(ret, name) JNIEXPORT ret JNICALL Java_com_melsatra_arcompose_BatchImageWorker_##name

static jfieldID worker_field(JNIEnv *env, jobject thiz) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeInstance", "J");
}

static worker_t *worker(JNIEnv *env, jobject thiz) {
    return (worker_t *) (intptr_t) (*env)->GetLongField(env, thiz, worker_field(env, thiz));
}

/* a Java exception thrown by a callback is reported as error -1 */
static int failed(JNIEnv *env) {
    if (!(*env)->ExceptionCheck(env)) return 0;
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
    return 1;
}

static int call_int(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jint r = (*env)->CallIntMethodV(env, o, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig), args);
    va_end(args);
    return failed(env) ? -1 : r;
}

/* the Java side lists a task just after submit returns: wait for it, unless it is cancelled meanwhile */
static int listed(JNIEnv *env, worker_t *w, int id, int cancels) {
    jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, w->worker), "getTask", "(I)Lcom/melsatra/arcompose/BatchTask;");
    for (;;) {
        jobject t = (*env)->CallObjectMethod(env, w->worker, get, id);
        if (failed(env)) return 0;
        if (t) { (*env)->DeleteLocalRef(env, t); return 1; }
        struct timespec ts;
        clock_gettime(CLOCK_REALTIME, &ts);
        ts.tv_nsec += 1000000;
        if (ts.tv_nsec >= 1000000000) { ts.tv_sec++; ts.tv_nsec -= 1000000000; }
        pthread_mutex_lock(&w->lock);
        if (!w->quit && w->cancels == cancels) pthread_cond_timedwait(&w->cond, &w->lock, &ts);
        int gone = w->quit || w->cancels != cancels;
        pthread_mutex_unlock(&w->lock);
        if (gone) return 0;
    }
}

static void run_task(JNIEnv *env, worker_t *w, jobject filter, task_t *t) {
    int err = call_int(env, filter, "onFilter", "(IIJ)I", t->id, 0, (jlong) 0);
    jbyteArray out = NULL;
    src_t s;
    if (err == 0 && src_open(t->path, &s) == 0) {
        char *data = malloc(s.size ? s.size : 1);
        long n = src_read(&s, 0, data, s.size);
        src_close(&s);
        out = (*env)->NewByteArray(env, n);
        (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) data);
        free(data);
    } else if (err == 0) {
        err = -1;
    }
    jmethodID done = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, w->worker), "onTaskComplete", "(II[B)V");
    (*env)->CallVoidMethod(env, w->worker, done, t->id, err, out);
    failed(env);
    if (out) (*env)->DeleteLocalRef(env, out);
}

static void *worker_thread(void *arg) {
    worker_t *w = arg;
    JNIEnv *env;
    (*w->vm)->AttachCurrentThread(w->vm, (void **) &env, NULL);
    jobject filter = NULL;
    jmethodID create = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, w->worker), "onCreateFilter", "()Ljava/lang/Object;");
    jobject local = (*env)->CallObjectMethod(env, w->worker, create);
    int result = -1;
    if (!failed(env) && local) {
        filter = (*env)->NewGlobalRef(env, local);
        meta_t m;
        read_file_meta(w->path, 0, &m);
        result = m.error != 0 ? m.error : call_int(env, filter, "onInit", "(IIZIZ)I", m.width, m.height, JNI_FALSE, 0, JNI_FALSE);
    }
    pthread_mutex_lock(&w->lock);
    w->inited = 1;
    w->init_result = result;
    pthread_cond_broadcast(&w->cond);
    while (!w->quit) {
        if (!w->queue || result != 0) { pthread_cond_wait(&w->cond, &w->lock); continue; }
        task_t *t = w->queue;
        w->queue = t->next;
        int cancels = w->cancels;
        pthread_mutex_unlock(&w->lock);
        if (listed(env, w, t->id, cancels)) run_task(env, w, filter, t);
        free(t->path);
        free(t);
        pthread_mutex_lock(&w->lock);
    }
    pthread_mutex_unlock(&w->lock);
    if (filter && result == 0) {
        jmethodID deinit = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, filter), "onDeinit", "()V");
        (*env)->CallVoidMethod(env, filter, deinit);
        failed(env);
    }
    if (filter) (*env)->DeleteGlobalRef(env, filter);
    (*w->vm)->DetachCurrentThread(w->vm);
    return NULL;
}

static void drop_queue(worker_t *w) {
    while (w->queue) {
        task_t *t = w->queue;
        w->queue = t->next;
        free(t->path);
        free(t);
    }
}

WORKER_FN(void, nativeCreate)(JNIEnv *env, jobject thiz, jstring path, jdouble pos, jstring format, jint width, jint height, jint quality) {
    worker_t *w = calloc(1, sizeof(worker_t));
    (*env)->GetJavaVM(env, &w->vm);
    w->worker = (*env)->NewGlobalRef(env, thiz);
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    w->path = strdup(s);
    (*env)->ReleaseStringUTFChars(env, path, s);
    pthread_mutex_init(&w->lock, NULL);
    pthread_cond_init(&w->cond, NULL);
    (*env)->SetLongField(env, thiz, worker_field(env, thiz), (jlong) (intptr_t) w);
}

WORKER_FN(jint, nativePrepare)(JNIEnv *env, jobject thiz) {
    worker_t *w = worker(env, thiz);
    if (!w || w->started) return -1;
    if (pthread_create(&w->thread, NULL, worker_thread, w) != 0) return -1;
    w->started = 1;
    pthread_mutex_lock(&w->lock);
    while (!w->inited) pthread_cond_wait(&w->cond, &w->lock);
    pthread_mutex_unlock(&w->lock);
    return w->init_result;
}

WORKER_FN(jint, nativeSubmit)(JNIEnv *env, jobject thiz, jstring path, jdouble pos) {
    worker_t *w = worker(env, thiz);
    if (!w) return -1;
    task_t *t = calloc(1, sizeof(task_t)), **end;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    t->path = strdup(s);
    (*env)->ReleaseStringUTFChars(env, path, s);
    pthread_mutex_lock(&w->lock);
    int id = t->id = w->next_id++;
    for (end = &w->queue; *end; end = &(*end)->next) {}
    *end = t;
    pthread_cond_broadcast(&w->cond);
    pthread_mutex_unlock(&w->lock);
    return id;
}

WORKER_FN(void, nativeCancelAllQueueing)(JNIEnv *env, jobject thiz) {
    worker_t *w = worker(env, thiz);
    if (!w) return;
    pthread_mutex_lock(&w->lock);
    drop_queue(w);
    w->cancels++;
    pthread_cond_broadcast(&w->cond);
    pthread_mutex_unlock(&w->lock);
}

WORKER_FN(void, nativeRelease)(JNIEnv *env, jobject thiz) {
    worker_t *w = worker(env, thiz);
    if (!w) return;
    pthread_mutex_lock(&w->lock);
    w->quit = 1;
    pthread_cond_broadcast(&w->cond);
    pthread_mutex_unlock(&w->lock);
    if (w->started) pthread_join(w->thread, NULL);
    drop_queue(w);
    pthread_mutex_destroy(&w->lock);
    pthread_cond_destroy(&w->cond);
    (*env)->DeleteGlobalRef(env, w->worker);
    free(w->path);
    free(w);
    (*env)->SetLongField(env, thiz, worker_field(env, thiz), 0);
}

/* ---- ImageUtils.nativeWriteImageMeta / nativeWritePanoInfo ----
 * An EXIF key "Exif.<group>.<Tag>" goes to ExifInterface's setAttribute under <Tag>, its value from exiv2's form:
 * rationals "22/1 30/1 1234/100" as "22/1,30/1,1234/100", byte values "2 2 0 0" (GPSVersionID, GPSProcessingMethod)
 * as the characters of those codes (ExifInterface stores a BYTE tag's string as its bytes), others as they are.
 * An XMP key "Xmp.GPano.<Name>" and the pano info are GPano properties, written here into the JPEG's XMP segment
 * (APP1 "http://ns.adobe.com/xap/1.0/"), merged into the one present: ExifInterface would put its "Xmp" tag inside
 * the EXIF block only, where viewers do not look for it. */
static const char XAP[] = "http://ns.adobe.com/xap/1.0/";
static const char XMP_EMPTY[] = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                                "<rdf:Description rdf:about=\"\"/></rdf:RDF></x:xmpmeta>";

/* the file's bytes; its XMP segment (at xmp, xmp_len bytes, or xmp -1), where a new one goes (after the leading
 * APPn segments) */
typedef struct { unsigned char *d; long n, xmp, xmp_len, at; } jpeg_t;

static int jpeg_load(const char *path, jpeg_t *j) {
    memset(j, 0, sizeof *j);
    j->xmp = -1;
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    j->n = ftell(f);
    fseek(f, 0, SEEK_SET);
    j->d = malloc(j->n > 0 ? j->n : 1);
    long got = (long) fread(j->d, 1, j->n, f);
    fclose(f);
    if (got != j->n || j->n < 4 || j->d[0] != 0xFF || j->d[1] != 0xD8) {
        free(j->d);
        return -1;
    }
    long off = j->at = 2;
    while (off + 4 <= j->n && j->d[off] == 0xFF) {
        int marker = j->d[off + 1];
        long len = (j->d[off + 2] << 8) | j->d[off + 3];
        if (marker == 0xD9 || marker == 0xDA || len < 2 || off + 2 + len > j->n) break;
        unsigned char *seg = j->d + off + 4;
        if (marker == 0xE1 && len - 2 >= (long) sizeof XAP && !memcmp(seg, XAP, sizeof XAP)) {
            j->xmp = off;
            j->xmp_len = 2 + len;
        }
        if (marker >= 0xE0 && marker <= 0xEF && j->at == off) j->at = off + 2 + len;
        off += 2 + len;
    }
    return 0;
}

/* the XMP packet present (one without an rdf:Description is replaced), or an empty one */
static char *jpeg_xmp(const jpeg_t *j) {
    if (j->xmp >= 0) {
        long n = j->xmp_len - 4 - (long) sizeof XAP;
        char *x = malloc(n + 1);
        memcpy(x, j->d + j->xmp + 4 + sizeof XAP, n);
        x[n] = 0;
        if (strstr(x, "<rdf:Description")) return x;
        free(x);
    }
    return strdup(XMP_EMPTY);
}

static int jpeg_save(const char *path, const jpeg_t *j, const char *xmp) {
    long n = (long) strlen(xmp), len = 2 + (long) sizeof XAP + n;
    long at = j->xmp >= 0 ? j->xmp : j->at, skip = j->xmp >= 0 ? j->xmp_len : 0;
    if (len > 0xFFFF) return -1;
    FILE *f = fopen(path, "wb");
    if (!f) return -1;
    unsigned char h[4] = {0xFF, 0xE1, (unsigned char) (len >> 8), (unsigned char) len};
    fwrite(j->d, 1, at, f);
    fwrite(h, 1, 4, f);
    fwrite(XAP, 1, sizeof XAP, f);
    fwrite(xmp, 1, n, f);
    fwrite(j->d + at + skip, 1, j->n - at - skip, f);
    return fclose(f) == 0 ? 0 : -1;
}

/* sets GPano:<name> in the packet (attribute or element form), or adds it to the first rdf:Description (declaring
 * GPano there when the packet does not); returns the new packet, the old one freed */
static char *xmp_set(char *x, const char *name, const char *value) {
    char attr[96], elem[96], *v = malloc(strlen(value) * 6 + 1), *q = v, *r = v, *p, *e;
    for (; *value; value++) {
        const char *ent = *value == '"' ? "&quot;" : *value == '&' ? "&amp;" : *value == '<' ? "&lt;" : NULL;
        if (ent) q = stpcpy(q, ent); else *q++ = *value;
    }
    *q = 0;
    snprintf(attr, sizeof attr, "GPano:%s=\"", name);
    snprintf(elem, sizeof elem, "<GPano:%s>", name);
    if ((p = strstr(x, attr))) {
        e = strchr(p += strlen(attr), '"');
    } else if ((p = strstr(x, elem))) {
        e = strchr(p += strlen(elem), '<');
    } else {
        p = e = strstr(x, "<rdf:Description") + strlen("<rdf:Description");
        r = malloc(strlen(v) + strlen(name) + 100);
        sprintf(r, "%s GPano:%s=\"%s\"", strstr(x, "xmlns:GPano") ? "" : " xmlns:GPano=\"http://ns.google.com/photos/1.0/panorama/\"",
                name, v);
    }
    if (!e) e = p;
    char *out = malloc(strlen(x) - (e - p) + strlen(r) + 1);
    sprintf(out, "%.*s%s%s", (int) (p - x), x, r, e);
    if (r != v) free(r);
    free(v);
    free(x);
    return out;
}

/* sets the GPano properties names[i] = values[i] in the loaded file's XMP and writes the file */
static int jpeg_set_xmp(const char *path, jpeg_t *j, const char **names, const char **values, int n) {
    char *x = jpeg_xmp(j);
    for (int i = 0; i < n; i++) x = xmp_set(x, names[i], values[i]);
    int ret = jpeg_save(path, j, x);
    free(x);
    free(j->d);
    return ret;
}

/* a C copy of the string (NULL for null) */
static char *jstrdup(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

/* the map's keys and values as C strings; returns how many */
static int map_strings(JNIEnv *env, jobject map, char ***keys, char ***values) {
    jclass m = (*env)->FindClass(env, "java/util/Map"), c = (*env)->FindClass(env, "java/util/Collection");
    jmethodID get = (*env)->GetMethodID(env, m, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jobject set = (*env)->CallObjectMethod(env, map, (*env)->GetMethodID(env, m, "keySet", "()Ljava/util/Set;"));
    jobjectArray array = (*env)->CallObjectMethod(env, set, (*env)->GetMethodID(env, c, "toArray", "()[Ljava/lang/Object;"));
    int n = (*env)->GetArrayLength(env, array);
    *keys = malloc((n + 1) * sizeof(char *));
    *values = malloc((n + 1) * sizeof(char *));
    for (int i = 0; i < n; i++) {
        jobject k = (*env)->GetObjectArrayElement(env, array, i), v = (*env)->CallObjectMethod(env, map, get, k);
        (*keys)[i] = jstrdup(env, k);
        (*values)[i] = jstrdup(env, v);
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteLocalRef(env, v);
    }
    return n;
}

static void free_strings(char **keys, char **values, int n) {
    for (int i = 0; i < n; i++) {
        free(keys[i]);
        free(values[i]);
    }
    free(keys);
    free(values);
}

static jstring exif_value(JNIEnv *env, const char *v) {
    if (!strchr(v, ' ') || strspn(v, "0123456789/- ") != strlen(v)) return (*env)->NewStringUTF(env, v);
    if (strchr(v, '/')) {
        char *s = strdup(v);
        for (char *c = s; *c; c++) if (*c == ' ') *c = ',';
        jstring r = (*env)->NewStringUTF(env, s);
        free(s);
        return r;
    }
    jchar bytes[256];
    int n = 0;
    for (char *c = (char *) v, *end; n < 256; c = end) {
        long b = strtol(c, &end, 10);
        if (end == c) break;
        bytes[n++] = (jchar) b;
    }
    return (*env)->NewString(env, bytes, n);
}

static int write_exif(JNIEnv *env, jstring path, char **keys, char **values, int n) {
    jclass c = (*env)->FindClass(env, "android/media/ExifInterface");
    jobject exif = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;)V"), path);
    jmethodID set = (*env)->GetMethodID(env, c, "setAttribute", "(Ljava/lang/String;Ljava/lang/String;)V");
    for (int i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        const char *tag = strrchr(keys[i], '.');
        jstring jtag = (*env)->NewStringUTF(env, tag ? tag + 1 : keys[i]), jvalue = values[i] ? exif_value(env, values[i]) : NULL;
        (*env)->CallVoidMethod(env, exif, set, jtag, jvalue);
        (*env)->DeleteLocalRef(env, jtag);
        (*env)->DeleteLocalRef(env, jvalue);
    }
    if (!(*env)->ExceptionCheck(env)) (*env)->CallVoidMethod(env, exif, (*env)->GetMethodID(env, c, "saveAttributes", "()V"));
    if (!(*env)->ExceptionCheck(env)) return 0;
    (*env)->ExceptionClear(env);
    return -1;
}

JNIEXPORT jint JNICALL
Java_com_melsatra_arcompose_ImageUtils_nativeWriteImageMeta(JNIEnv *env, jclass cls, jstring jpath, jobject exif, jobject xmp) {
    char **keys, **values, *path = jstrdup(env, jpath);
    int ret = 0, n = exif ? map_strings(env, exif, &keys, &values) : 0, count = 0;
    if (n > 0) ret = write_exif(env, jpath, keys, values, n);
    if (exif) free_strings(keys, values, n);
    n = xmp ? map_strings(env, xmp, &keys, &values) : 0;
    const char *names[n + 1], *set[n + 1];
    for (int i = 0; i < n; i++) {
        if (values[i] && !strncmp(keys[i], "Xmp.GPano.", 10)) {
            names[count] = keys[i] + 10;
            set[count++] = values[i];
        }
    }
    jpeg_t j;
    if (ret == 0 && count > 0) ret = jpeg_load(path, &j) ? -1 : jpeg_set_xmp(path, &j, names, set, count);
    if (xmp) free_strings(keys, values, n);
    free(path);
    return ret;
}

JNIEXPORT jint JNICALL
Java_com_melsatra_arcompose_ImageUtils_nativeWritePanoInfo(JNIEnv *env, jclass cls, jstring jpath) {
    static const char *names[] = {"UsePanoramaViewer", "ProjectionType", "CroppedAreaImageWidthPixels", "CroppedAreaImageHeightPixels",
                                  "FullPanoWidthPixels", "FullPanoHeightPixels", "CroppedAreaLeftPixels", "CroppedAreaTopPixels"};
    char *path = jstrdup(env, jpath), w[16], h[16];
    jpeg_t j;
    int ret = -1;
    if (jpeg_load(path, &j) == 0) {
        src_t s = {NULL, j.d, j.n};     /* the loaded bytes, read by media_file.h for the frame's size */
        meta_t m = {0};
        read_jpeg(&s, &m);
        snprintf(w, sizeof w, "%d", m.width);
        snprintf(h, sizeof h, "%d", m.height);
        /* ProjectionType is ImageUtils.PROJECTION_TYPE_EQUIRECTANGULAR; the image is the whole panorama */
        const char *values[] = {"True", "equirectangular", w, h, w, h, "0", "0"};
        ret = jpeg_set_xmp(path, &j, names, values, 8);
    }
    free(path);
    return ret;
}
/* ---- end of ImageUtils.nativeWriteImageMeta / nativeWritePanoInfo ---- */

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
