/*
 * Part of the stand-ins for the maker's native libraries (included by armetadataretriever.c and
 * arplayer.c, built into each): reads a media file's metadata from the file itself.
 *  - images (JPEG/.insp, PNG): width and height from the header (JPEG SOFn, PNG IHDR), the JPEG
 *    comment (COM segment);
 *  - videos (MP4/.insv): width and height from the first track header with a size (tkhd), duration
 *    in ms from the movie header (mvhd), frames per second of that track (mdhd + stts), bitrate
 *    from the file size;
 *  - both: projection and stereo mode from Google's spherical XMP (GPano:ProjectionType,
 *    GSpherical:ProjectionType / StereoMode) when the file carries them.
 * The url is a local path (or file://...) or an http:// url (read with one HTTP/1.0 GET).
 * error is 0 on success and -1 when the file can not be read or its format is not known.
 */
#ifndef MEDIA_FILE_H
#define MEDIA_FILE_H

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

typedef struct {
    FILE *f;             /* local file */
    unsigned char *mem;  /* or the body fetched over http */
    long size;
} src_t;

typedef struct {
    int error, width, height;
    long long bitrate, duration;
    double fps;
    char comment[1024], projection[64], stereo[64];
} meta_t;

static long src_read(src_t *s, long off, void *buf, long n) {
    if (off < 0 || off >= s->size) return 0;
    if (n > s->size - off) n = s->size - off;
    if (s->mem) { memcpy(buf, s->mem + off, n); return n; }
    if (fseek(s->f, off, SEEK_SET) != 0) return 0;
    return (long) fread(buf, 1, n, s->f);
}

static uint32_t be32(const unsigned char *p) { return ((uint32_t) p[0] << 24) | (p[1] << 16) | (p[2] << 8) | p[3]; }
static uint64_t be64(const unsigned char *p) { return ((uint64_t) be32(p) << 32) | be32(p + 4); }

static int http_fetch(const char *url, src_t *s) {
    char host[256], port[8] = "80", req[4096];
    const char *p = url + 7, *path = strchr(p, '/');
    size_t hl = path ? (size_t) (path - p) : strlen(p);
    if (hl >= sizeof(host)) return -1;
    memcpy(host, p, hl); host[hl] = 0;
    char *colon = strchr(host, ':');
    if (colon) { *colon = 0; snprintf(port, sizeof(port), "%s", colon + 1); }
    struct addrinfo hints = {0}, *ai;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &ai) != 0) return -1;
    int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
    if (fd < 0 || connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) { freeaddrinfo(ai); if (fd >= 0) close(fd); return -1; }
    freeaddrinfo(ai);
    int n = snprintf(req, sizeof(req), "GET %s HTTP/1.0\r\nHost: %s\r\n\r\n", path ? path : "/", host);
    if (write(fd, req, n) != n) { close(fd); return -1; }
    long cap = 1 << 20, len = 0; ssize_t r;
    unsigned char *buf = malloc(cap);
    while (buf && (r = read(fd, buf + len, cap - len)) > 0) {
        len += r;
        if (len == cap) { cap *= 2; buf = realloc(buf, cap); }
    }
    close(fd);
    if (!buf) return -1;
    unsigned char *body = NULL;
    for (long i = 0; i + 3 < len; i++) if (!memcmp(buf + i, "\r\n\r\n", 4)) { body = buf + i + 4; break; }
    if (!body || len < 12 || memcmp(buf + 9, "200", 3) != 0) { free(buf); return -1; }
    s->size = len - (body - buf);
    s->mem = malloc(s->size ? s->size : 1);
    memcpy(s->mem, body, s->size);
    free(buf);
    return 0;
}

static int src_open(const char *url, src_t *s) {
    memset(s, 0, sizeof(*s));
    if (!strncmp(url, "http://", 7)) return http_fetch(url, s);
    if (!strncmp(url, "file://", 7)) url += 7;
    s->f = fopen(url, "rb");
    if (!s->f) return -1;
    fseek(s->f, 0, SEEK_END);
    s->size = ftell(s->f);
    return 0;
}

static void src_close(src_t *s) {
    if (s->f) fclose(s->f);
    free(s->mem);
}

/* value after key in XMP text: key="value" or key>value< */
static void xmp_value(const unsigned char *d, long n, const char *key, char *out, size_t outlen) {
    size_t kl = strlen(key);
    for (long i = 0; i + (long) kl < n; i++) {
        if (memcmp(d + i, key, kl) != 0) continue;
        long j = i + kl;
        while (j < n && (d[j] == '=' || d[j] == ' ')) j++;
        if (j >= n || (d[j] != '"' && d[j] != '>')) continue;
        j++;
        size_t k = 0;
        while (j < n && d[j] != '"' && d[j] != '<' && k + 1 < outlen) out[k++] = d[j++];
        out[k] = 0;
        return;
    }
}

static void spherical(const unsigned char *d, long n, meta_t *m) {
    xmp_value(d, n, "ProjectionType", m->projection, sizeof(m->projection));
    char mode[64] = "";
    xmp_value(d, n, "StereoMode", mode, sizeof(mode));
    if (!mode[0] && m->projection[0]) strcpy(mode, "mono");
    if (!strcmp(mode, "mono")) strcpy(m->stereo, "2D");
    else if (!strcmp(mode, "left-right")) strcpy(m->stereo, "side by side");
    else if (!strcmp(mode, "top-bottom")) strcpy(m->stereo, "top and bottom");
}

static void read_jpeg(src_t *s, meta_t *m) {
    unsigned char h[4];
    long off = 2;
    while (src_read(s, off, h, 4) == 4 && h[0] == 0xFF) {
        int marker = h[1];
        long len = (h[2] << 8) | h[3];
        if (marker == 0xD9 || marker == 0xDA || len < 2) break;
        unsigned char *seg = malloc(len);
        long got = src_read(s, off + 2, seg, len);
        if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC && got >= 7) {
            m->height = (seg[3] << 8) | seg[4];
            m->width = (seg[5] << 8) | seg[6];
        } else if (marker == 0xFE && got > 2) {
            size_t cl = (size_t) (got - 2) < sizeof(m->comment) - 1 ? (size_t) (got - 2) : sizeof(m->comment) - 1;
            memcpy(m->comment, seg + 2, cl);
            m->comment[cl] = 0;
        } else if (marker == 0xE1 && got > 2) {
            spherical(seg + 2, got - 2, m);
        }
        free(seg);
        off += 2 + len;
    }
    m->error = m->width > 0 && m->height > 0 ? 0 : -1;
}

static void read_png(src_t *s, meta_t *m) {
    unsigned char h[24];
    if (src_read(s, 0, h, 24) == 24 && !memcmp(h + 12, "IHDR", 4)) {
        m->width = (int) be32(h + 16);
        m->height = (int) be32(h + 20);
        m->error = 0;
    }
}

/* finds the child box of type in [start, end); returns its payload offset, size in *len */
static long find_box(src_t *s, long start, long end, const char *type, long *len) {
    unsigned char h[16];
    while (start + 8 <= end && src_read(s, start, h, 16) >= 8) {
        uint64_t size = be32(h);
        long hdr = 8;
        if (size == 1) { size = be64(h + 8); hdr = 16; }
        else if (size == 0) size = end - start;
        if (size < (uint64_t) hdr) return -1;
        if (!memcmp(h + 4, type, 4)) { *len = (long) size - hdr; return start + hdr; }
        start += (long) size;
    }
    return -1;
}

static void read_track(src_t *s, long trak, long tlen, meta_t *m) {
    long len, p = find_box(s, trak, trak + tlen, "tkhd", &len);
    unsigned char b[96];
    if (p < 0 || src_read(s, p, b, len < 96 ? len : 96) < 84) return;
    long at = b[0] == 1 ? 88 : 76;
    int w = (int) (be32(b + at) >> 16), h = (int) (be32(b + at + 4) >> 16);
    if (w <= 0 || h <= 0 || m->width > 0) return;
    m->width = w;
    m->height = h;
    long mdia_len, mdia = find_box(s, trak, trak + tlen, "mdia", &mdia_len);
    if (mdia < 0) return;
    long mdhd = find_box(s, mdia, mdia + mdia_len, "mdhd", &len);
    if (mdhd < 0 || src_read(s, mdhd, b, 32) < 24) return;
    double timescale = b[0] == 1 ? be32(b + 20) : be32(b + 12);
    double duration = b[0] == 1 ? (double) be64(b + 24) : be32(b + 16);
    long minf_len, minf = find_box(s, mdia, mdia + mdia_len, "minf", &minf_len);
    long stbl_len, stbl = minf < 0 ? -1 : find_box(s, minf, minf + minf_len, "stbl", &stbl_len);
    long stts = stbl < 0 ? -1 : find_box(s, stbl, stbl + stbl_len, "stts", &len);
    if (stts < 0 || src_read(s, stts, b, 8) < 8 || timescale <= 0 || duration <= 0) return;
    uint32_t entries = be32(b + 4);
    double frames = 0;
    for (uint32_t i = 0; i < entries && src_read(s, stts + 8 + 8 * (long) i, b, 8) == 8; i++) frames += be32(b);
    m->fps = frames / (duration / timescale);
}

static void read_mp4(src_t *s, meta_t *m) {
    long moov_len, len, moov = find_box(s, 0, s->size, "moov", &moov_len);
    if (moov < 0) return;
    long mvhd = find_box(s, moov, moov + moov_len, "mvhd", &len);
    unsigned char b[32];
    if (mvhd >= 0 && src_read(s, mvhd, b, 32) >= 24) {
        double timescale = b[0] == 1 ? be32(b + 20) : be32(b + 12);
        double duration = b[0] == 1 ? (double) be64(b + 24) : be32(b + 16);
        if (timescale > 0) m->duration = (long long) (duration * 1000 / timescale);
    }
    for (long p = moov, end = moov + moov_len, t; (t = find_box(s, p, end, "trak", &len)) >= 0; p = t + len)
        read_track(s, t, len, m);
    if (moov_len > 0 && moov_len < (16 << 20)) {
        unsigned char *d = malloc(moov_len);
        long got = src_read(s, moov, d, moov_len);
        spherical(d, got, m);
        free(d);
    }
    if (m->duration > 0) m->bitrate = (long long) s->size * 8 * 1000 / m->duration;
    m->error = m->width > 0 && m->height > 0 ? 0 : -1;
}

static void read_file_meta(const char *url, int video, meta_t *m) {
    memset(m, 0, sizeof(*m));
    m->error = -1;
    src_t s;
    if (src_open(url, &s) == 0) {
        unsigned char magic[8] = {0};
        src_read(&s, 0, magic, 8);
        if (magic[0] == 0xFF && magic[1] == 0xD8) read_jpeg(&s, m);
        else if (!memcmp(magic, "\x89PNG", 4)) read_png(&s, m);
        else if (video || !memcmp(magic + 4, "ftyp", 4)) read_mp4(&s, m);
        src_close(&s);
    }
}

#endif
