/* Stand-in for the maker's native composer library libarcompose.so (not served by any registry): arcompose's
 * NativeLibsLoader loads it (MediaProcessor, when ExportService starts). Its composer, ARCompose, and JniUtils are
 * Java stand-ins in stubs/java; here are the JNI functions of ImageUtils that the export path calls:
 * - nativeWriteImageMeta: the EXIF keys (exiv2 names) through android.media.ExifInterface, the XMP keys into the
 *   JPEG's XMP segment;
 * - nativeWritePanoInfo: the GPano XMP of an equirectangular panorama (the image's size as full and cropped size).
 * They return 0, or -1 for a file they can not read or write. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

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
 * APPn segments) and the frame's size */
typedef struct { unsigned char *d; long n, xmp, xmp_len, at; int width, height; } jpeg_t;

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
        } else if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC && len >= 7) {
            j->height = (seg[1] << 8) | seg[2];
            j->width = (seg[3] << 8) | seg[4];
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
        snprintf(w, sizeof w, "%d", j.width);
        snprintf(h, sizeof h, "%d", j.height);
        /* ProjectionType is ImageUtils.PROJECTION_TYPE_EQUIRECTANGULAR; the image is the whole panorama */
        const char *values[] = {"True", "equirectangular", w, h, w, h, "0", "0"};
        ret = jpeg_set_xmp(path, &j, names, values, 8);
    }
    free(path);
    return ret;
}
/* ---- end of ImageUtils.nativeWriteImageMeta / nativeWritePanoInfo ---- */
