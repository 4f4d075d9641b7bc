/*
 * Stand-in for the native library "crypt" that com.minovex.color.crypt.DataLib loads (the real
 * one can't be had). It has only the four functions DataLib declares and passes the bytes through
 * unchanged: "encrypted" data is the plain data, so the pictures the stand-in server ships are
 * plain (optionally gzip-compressed, which DataLib itself undoes).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jbyteArray copy_array(JNIEnv *env, jbyteArray data) {
    jsize n = (*env)->GetArrayLength(env, data);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_minovex_color_crypt_DataLib_dataEncryptByte(JNIEnv *env, jobject self, jbyteArray data) {
    return copy_array(env, data);
}

JNIEXPORT jbyteArray JNICALL
Java_com_minovex_color_crypt_DataLib_dataDecryptByte(JNIEnv *env, jobject self, jbyteArray data) {
    return data == NULL ? NULL : copy_array(env, data);
}

/* Reads the whole file; null when it can't be read. */
JNIEXPORT jbyteArray JNICALL
Java_com_minovex_color_crypt_DataLib_dataDecrypt(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(n > 0 ? n : 1);
    size_t got = fread(buf, 1, n, f);
    fclose(f);
    jbyteArray out = (*env)->NewByteArray(env, (jsize) got);
    (*env)->SetByteArrayRegion(env, out, 0, (jsize) got, (jbyte *) buf);
    free(buf);
    return out;
}

/* The file already holds its "encrypted" form: 0 (success) when it exists, -1 otherwise. */
JNIEXPORT jint JNICALL
Java_com_minovex_color_crypt_DataLib_dataEncrypt(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return -1;
    fclose(f);
    return 0;
}
