/*
 * Stands in for the tone SDK's native codec (libralnoriatone.so), which cannot be had: the native
 * methods of com.ralnoria.tone.SoundPlayer and SoundRecorder, with a plain tone code of its own.
 * It checks no licence key and makes none; the SDK's Java side keeps its own check.
 *
 * Sound: 16-bit signed mono PCM at 44100 Hz, little-endian bytes (what SoundPlayer plays and
 * SoundRecorder reads). A frame is a start marker (one tone for two symbols), then the bytes
 * [length][recorder type][channel][message ...][CRC-8], sent high nibble first, one 40 ms tone per
 * nibble. Each band has 17 data tones and the marker, 100 Hz apart; a nibble v moves the tone index
 * from the previous one p to (p + 1 + v) mod 17, so two symbols in a row never share a tone and the
 * decoder needs no clock: it takes a symbol when a new tone wins two 20 ms Goertzel windows in a row
 * (one every 10 ms). Sonic and IVR tones use 1500-3200 Hz, the ultrasonic ones 18000-19700 Hz.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <string.h>

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif

#define RATE 44100
#define SYM 1764               /* samples per symbol: 40 ms */
#define WIN 882                /* Goertzel window: 20 ms, so the 100 Hz spacing is two bins */
#define HOP 441                /* a window every 10 ms */
#define NDATA 17               /* data tones */
#define MARK 17                /* the marker's tone index */
#define NTONES 18
#define SPACING 100.0
#define LEAD 2                 /* marker symbols before a frame */
#define MAXDATA 32             /* longest message */
#define MIN_AMP 30.0           /* weakest tone taken (of 32767, about -61 dBFS) */
#define MAX_GAP 12             /* windows without a new symbol before a frame is dropped */
#define MAX_FOUND 8

static const double band_base[2] = { 1500.0, 18000.0 };

/* SoundPlayer's tone type -> TTUtils.TTRecorderDataType ordinal the recorder reports (its mode bit
 * in initAudioFFT is 1 << ordinal: 2 sonic, 4 ultra 14, 32 ultrasonic multi, 64 ultra 6, 128 IVR) */
static int recorder_type(int type)
{
    switch (type) {
    case 1: return 1;          /* SONIC -> REC_SONIC_30BYTE_BAND */
    case 2: return 2;          /* ULTRA14B_BAND -> REC_ULTRA14B_BAND */
    case 3: return 6;          /* ULTRA6B_BAND -> REC_ULTRA6B_BAND */
    case 5: return 5;          /* ULTRASONIC_MULTI -> REC_ULTRASONIC_MULTI */
    case 7: return 7;          /* IVR_14 -> REC_IVR_14B */
    }
    return -1;
}

static int band_of(int rtype)
{
    return (rtype == 1 || rtype == 7) ? 0 : 1;
}

static unsigned char crc8(const unsigned char *p, int n)
{
    unsigned char c = 0;
    int i, b;
    for (i = 0; i < n; i++) {
        c ^= p[i];
        for (b = 0; b < 8; b++)
            c = (c & 0x80) ? (unsigned char) ((c << 1) ^ 0x07) : (unsigned char) (c << 1);
    }
    return c;
}

static double tone_freq(int band, int tone)
{
    return band_base[band] + SPACING * tone;
}

/* ---------------------------------------------------------------------------------------------
 * SoundPlayer.genToneNative: the PCM bytes of one frame, or null for input it cannot send
 * (no message, more than 32 characters, a character outside printable ASCII, an unknown type, a
 * volume outside 1..100 or a channel outside 0..255). The key is not looked at.
 * ------------------------------------------------------------------------------------------- */
JNIEXPORT jbyteArray JNICALL
Java_com_ralnoria_tone_SoundPlayer_genToneNative(JNIEnv *env, jobject self, jstring msg, jstring key,
                                                 jint type, jint volume, jint reserved)
{
    unsigned char frame[MAXDATA + 4];
    int tones[LEAD + 2 * (MAXDATA + 4)];
    const char *s;
    int len, i, n, nsym, band, rtype, prev, ramp;
    long nsamples, k;
    double amp, phase = 0;
    jbyte *pcm;
    jbyteArray out;

    (void) self;
    (void) key;
    rtype = recorder_type(type);
    if (msg == NULL || rtype < 0 || volume < 1 || volume > 100 || reserved < 0 || reserved > 255)
        return NULL;

    s = (*env)->GetStringUTFChars(env, msg, NULL);
    if (s == NULL)
        return NULL;
    len = (int) strlen(s);
    for (i = 0; i < len; i++)
        if (s[i] < 0x20 || s[i] > 0x7e)
            break;
    if (len == 0 || len > MAXDATA || i < len) {
        (*env)->ReleaseStringUTFChars(env, msg, s);
        return NULL;
    }
    frame[0] = (unsigned char) len;
    frame[1] = (unsigned char) rtype;
    frame[2] = (unsigned char) reserved;
    memcpy(frame + 3, s, len);
    (*env)->ReleaseStringUTFChars(env, msg, s);
    n = len + 3;
    frame[n] = crc8(frame, n);
    n++;

    /* marker, then one tone per nibble */
    nsym = 0;
    for (i = 0; i < LEAD; i++)
        tones[nsym++] = MARK;
    prev = NDATA - 1;
    for (i = 0; i < 2 * n; i++) {
        int v = (i & 1) ? (frame[i / 2] & 0x0f) : (frame[i / 2] >> 4);
        prev = (prev + 1 + v) % NDATA;
        tones[nsym++] = prev;
    }

    band = band_of(rtype);
    amp = 0.8 * 32767.0 * volume / 100.0;
    nsamples = (long) nsym * SYM;
    ramp = RATE / 200;         /* 5 ms fade at both ends */
    out = (*env)->NewByteArray(env, (jsize) (2 * nsamples));
    if (out == NULL)
        return NULL;
    pcm = (*env)->GetByteArrayElements(env, out, NULL);
    if (pcm == NULL)
        return NULL;
    for (k = 0; k < nsamples; k++) {
        double a = amp, v;
        int x;
        if (k < ramp)
            a *= (double) k / ramp;
        else if (nsamples - k < ramp)
            a *= (double) (nsamples - k) / ramp;
        /* the phase runs on across symbols, so the tone changes without a click */
        phase += 2.0 * M_PI * tone_freq(band, tones[k / SYM]) / RATE;
        if (phase > 2.0 * M_PI)
            phase -= 2.0 * M_PI;
        v = a * sin(phase);
        x = (int) lrint(v);
        pcm[2 * k] = (jbyte) (x & 0xff);
        pcm[2 * k + 1] = (jbyte) ((x >> 8) & 0xff);
    }
    (*env)->ReleaseByteArrayElements(env, out, pcm, 0);
    return out;
}

/* ---------------------------------------------------------------------------------------------
 * SoundRecorder: one decoder per process (the recorder is a single instance)
 * ------------------------------------------------------------------------------------------- */
struct band_state {
    double coef[NTONES];
    int cand, run;             /* the tone that won the last windows, and how many in a row */
    int last;                  /* the last symbol taken; -1 after silence */
    int quiet;                 /* windows in a row without a tone */
    int in_frame, prev, nib, gap;
    unsigned char frame[MAXDATA + 4];
    double amp_sum;
    int amp_n;
};

struct found {
    char data[MAXDATA + 1];
    int channel, rtype;
    double rssi;
};

static struct {
    int ready, modes;
    short ring[WIN];
    int pos, filled, hop;
    struct band_state b[2];
} dec;

static pthread_mutex_t dec_lock = PTHREAD_MUTEX_INITIALIZER;

static void band_reset(struct band_state *b, int band)
{
    int t;
    memset(b, 0, sizeof(*b));
    for (t = 0; t < NTONES; t++)
        b->coef[t] = 2.0 * cos(2.0 * M_PI * tone_freq(band, t) / RATE);
    b->cand = -1;
    b->last = -1;
}

static void decoder_reset(int modes)
{
    memset(&dec, 0, sizeof(dec));
    dec.modes = modes;
    band_reset(&dec.b[0], 0);
    band_reset(&dec.b[1], 1);
}

static void frame_done(struct band_state *b, int band, struct found *found, int *nfound)
{
    int len = b->frame[0], rtype = b->frame[1], i;
    struct found *f;

    b->in_frame = 0;
    if (crc8(b->frame, len + 3) != b->frame[len + 3] || rtype > 8 || band_of(rtype) != band)
        return;
    for (i = 0; i < len; i++)
        if (b->frame[3 + i] < 0x20 || b->frame[3 + i] > 0x7e)
            return;
    if (dec.modes != 0 && !(dec.modes & (1 << rtype)))
        return;
    if (*nfound >= MAX_FOUND)
        return;
    f = &found[(*nfound)++];
    memcpy(f->data, b->frame + 3, len);
    f->data[len] = 0;
    f->channel = b->frame[2];
    f->rtype = rtype;
    /* the level the code was heard at, in dB of full scale */
    f->rssi = 20.0 * log10((b->amp_sum / (b->amp_n > 0 ? b->amp_n : 1)) / 32767.0);
}

static void take_symbol(struct band_state *b, int band, int tone, struct found *found, int *nfound)
{
    int v;

    if (tone == MARK) {
        b->in_frame = 1;
        b->prev = NDATA - 1;
        b->nib = 0;
        b->gap = 0;
        b->amp_sum = 0;
        b->amp_n = 0;
        return;
    }
    if (!b->in_frame)
        return;
    b->gap = 0;
    v = (tone - b->prev - 1 + 2 * NDATA) % NDATA;
    b->prev = tone;
    if (v > 15) {
        b->in_frame = 0;
        return;
    }
    if (b->nib & 1)
        b->frame[b->nib / 2] |= (unsigned char) v;
    else
        b->frame[b->nib / 2] = (unsigned char) (v << 4);
    b->nib++;
    if (b->nib == 2 && (b->frame[0] < 1 || b->frame[0] > MAXDATA)) {
        b->in_frame = 0;
        return;
    }
    if (b->nib >= 2 && b->nib == 2 * (b->frame[0] + 4))
        frame_done(b, band, found, nfound);
}

/* one window over the last WIN samples, for both bands */
static void analyse(struct found *found, int *nfound)
{
    int band, t, i;

    for (band = 0; band < 2; band++) {
        struct band_state *b = &dec.b[band];
        double amp[NTONES], best = 0, second = 0;
        int tone = -1;

        for (t = 0; t < NTONES; t++) {
            double s1 = 0, s2 = 0, c = b->coef[t], p;
            for (i = 0; i < WIN; i++) {
                double s0 = dec.ring[(dec.pos + i) % WIN] + c * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            p = s1 * s1 + s2 * s2 - c * s1 * s2;
            amp[t] = 2.0 * sqrt(p > 0 ? p : 0) / WIN;
        }
        for (t = 0; t < NTONES; t++) {
            if (amp[t] > best) {
                second = best;
                best = amp[t];
                tone = t;
            } else if (amp[t] > second) {
                second = amp[t];
            }
        }
        if (best < MIN_AMP || best < 3.0 * second)
            tone = -1;

        if (b->in_frame && ++b->gap > MAX_GAP)
            b->in_frame = 0;
        if (tone < 0) {
            b->cand = -1;
            b->run = 0;
            if (++b->quiet >= 4)
                b->last = -1;
            continue;
        }
        b->quiet = 0;
        if (b->in_frame) {
            b->amp_sum += best;
            b->amp_n++;
        }
        if (tone == b->cand) {
            b->run++;
        } else {
            b->cand = tone;
            b->run = 1;
        }
        if (b->run == 2 && tone != b->last) {
            b->last = tone;
            take_symbol(b, band, tone, found, nfound);
        }
    }
}

/* modes: the bit set SoundRecorder was started with (0 = all); returns 0 */
JNIEXPORT jint JNICALL
Java_com_ralnoria_tone_SoundRecorder_initAudioFFT(JNIEnv *env, jobject self, jint modes)
{
    (void) env;
    (void) self;
    pthread_mutex_lock(&dec_lock);
    decoder_reset(modes);
    dec.ready = 1;
    pthread_mutex_unlock(&dec_lock);
    return 0;
}

/* returns how many codes this block completed (each one reported through nativeDataFound), or -1
 * when the decoder is not set up (before initAudioFFT or after freeNative) */
JNIEXPORT jint JNICALL
Java_com_ralnoria_tone_SoundRecorder_processAudioData(JNIEnv *env, jobject self, jshortArray data)
{
    struct found found[MAX_FOUND];
    int nfound = 0, i;
    jsize n, off;
    jshort chunk[1024];
    jclass cls;
    jmethodID mid;

    if (data == NULL)
        return 0;
    n = (*env)->GetArrayLength(env, data);

    pthread_mutex_lock(&dec_lock);
    if (!dec.ready) {
        pthread_mutex_unlock(&dec_lock);
        return -1;
    }
    for (off = 0; off < n; off += 1024) {
        jsize m = n - off < 1024 ? n - off : 1024, j;
        (*env)->GetShortArrayRegion(env, data, off, m, chunk);
        for (j = 0; j < m; j++) {
            dec.ring[dec.pos] = chunk[j];
            dec.pos = (dec.pos + 1) % WIN;
            if (dec.filled < WIN)
                dec.filled++;
            if (++dec.hop >= HOP) {
                dec.hop = 0;
                if (dec.filled == WIN)
                    analyse(found, &nfound);
            }
        }
    }
    pthread_mutex_unlock(&dec_lock);

    /* called outside the lock, so a listener may stop the recorder from the callback */
    if (nfound == 0)
        return 0;
    cls = (*env)->GetObjectClass(env, self);
    mid = (*env)->GetMethodID(env, cls, "nativeDataFound", "(Ljava/lang/String;IDI)V");
    if (mid == NULL)
        return -1;
    for (i = 0; i < nfound; i++) {
        jstring s = (*env)->NewStringUTF(env, found[i].data);
        if (s == NULL)
            return -1;
        (*env)->CallVoidMethod(env, self, mid, s, (jint) found[i].channel, (jdouble) found[i].rssi,
                               (jint) found[i].rtype);
        (*env)->DeleteLocalRef(env, s);
        if ((*env)->ExceptionCheck(env))
            return i + 1;
    }
    return nfound;
}

JNIEXPORT void JNICALL
Java_com_ralnoria_tone_SoundRecorder_freeNative(JNIEnv *env, jobject self)
{
    (void) env;
    (void) self;
    pthread_mutex_lock(&dec_lock);
    decoder_reset(0);
    pthread_mutex_unlock(&dec_lock);
}
