/* Stand-in for the maker's native composer library libarcompose.so (not served by any registry): arcompose's
 * NativeLibsLoader loads it (MediaProcessor, when ExportService starts); the single export's composer, ARCompose,
 * and JniUtils are Java stand-ins in stubs/java. Here are the JNI functions of the batch picture path:
 *  - ImageUtils.nativeReadImageInfo: the image's width and height, read from the file by media_file.h (as the
 *    metadata stand-in does); -1 for a file it can not read;
 *  - BatchImageWorker's decode -> GL filter -> encode pipeline, which decodes, draws and encodes nothing: on the
 *    worker's own thread it makes the filter (onCreateFilter) and inits it with the source's size (prepare returns
 *    that result), runs each submitted task through the filter (onFilter, one frame at time 0) and reports it
 *    complete with the source file's bytes as the output image (as ARCompose copies the source); cancel drops the
 *    tasks still queued, release deinits the filter and ends the thread. */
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
