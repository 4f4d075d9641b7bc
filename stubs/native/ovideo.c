/*
 * Stand-in for the native library "ovideo" (libovideo.so), the GL renderer and H.264 encoder behind
 * com.minovex.paintcolor.video.NVideoEncoder. The real renderer/encoder is not rebuilt: this plain
 * stand-in keeps one program per handle, counts the frames a drawer will replay (one per colored
 * region plus the blank first frame), and writes a small record file to the save path (a header
 * line, then one line per encoded frame), so the app's video code runs to its result.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct {
    FILE *out;
    int frames;   /* frames the prepared drawer replays */
    int encoded;  /* frames written so far */
} Program;

#define FN(name) Java_com_minovex_paintcolor_video_NVideoEncoder_##name

static Program *prog(jlong handle) { return (Program *) (intptr_t) handle; }

static jint prepare(jlong handle, JNIEnv *env, jintArray xys, int perFrame) {
    Program *p = prog(handle);
    if (p == NULL) return -1;
    int n = xys == NULL ? 0 : (*env)->GetArrayLength(env, xys);
    p->frames = n / perFrame + 1;
    return p->frames;
}

JNIEXPORT jstring JNICALL FN(nVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "ovideo-stand-in");
}

JNIEXPORT jlong JNICALL FN(nNewProgram)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(Program));
}

JNIEXPORT jint JNICALL FN(nPrepareColoredDrawer)(JNIEnv *env, jclass cls, jlong handle,
        jobject bg, jobject colorMap, jobject fillMap, jint width, jint height, jintArray xys,
        jobject tapMap, jintArray tapXys, jobject logo, jboolean luminanceOutline) {
    return prepare(handle, env, xys, 1);
}

/* Without a colored bitmap xys holds pairs of region and panel color. */
JNIEXPORT jint JNICALL FN(nPrepareNormalDrawer)(JNIEnv *env, jclass cls, jlong handle,
        jobject bg, jobject colorMap, jint width, jint height, jintArray xys,
        jobject tapMap, jintArray tapXys, jobject logo, jboolean luminanceOutline) {
    return prepare(handle, env, xys, 2);
}

JNIEXPORT jint JNICALL FN(nPrepareSvgDrawer)(JNIEnv *env, jclass cls, jlong handle,
        jint width, jint height, jintArray xys, jobject tapMap, jintArray tapXys, jobject logo,
        jboolean luminanceOutline) {
    return prepare(handle, env, xys, 1);
}

JNIEXPORT jint JNICALL FN(nPrepareEncoder)(JNIEnv *env, jclass cls, jlong handle,
        jstring codecName, jint colorFormat, jint width, jint height, jstring savePath) {
    Program *p = prog(handle);
    if (p == NULL || savePath == NULL || width <= 0 || height <= 0) return -1;
    const char *path = (*env)->GetStringUTFChars(env, savePath, NULL);
    const char *codec = codecName == NULL ? "" : (*env)->GetStringUTFChars(env, codecName, NULL);
    if (p->out != NULL) fclose(p->out);
    p->out = fopen(path, "wb");
    if (p->out != NULL)
        fprintf(p->out, "ovideo stand-in %dx%d codec=%s format=%d frames=%d\n",
                width, height, codec, colorFormat, p->frames);
    (*env)->ReleaseStringUTFChars(env, savePath, path);
    if (codecName != NULL) (*env)->ReleaseStringUTFChars(env, codecName, codec);
    return p->out == NULL ? -2 : 0;
}

/* Returns the index of the frame written, or a negative code when no encoder is prepared. */
JNIEXPORT jint JNICALL FN(nEncodeOneFrame)(JNIEnv *env, jclass cls, jlong handle, jobject bmp) {
    Program *p = prog(handle);
    if (p == NULL || p->out == NULL) return -3;
    fprintf(p->out, "frame %d%s\n", p->encoded, bmp == NULL ? "" : " bitmap");
    fflush(p->out);
    return p->encoded++;
}

JNIEXPORT jint JNICALL FN(nRelease)(JNIEnv *env, jclass cls, jlong handle) {
    Program *p = prog(handle);
    if (p == NULL) return 0;
    if (p->out != NULL) fclose(p->out);
    free(p);
    return 0;
}
