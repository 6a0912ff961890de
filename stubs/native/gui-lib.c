/*
 * Stand-in for the native library gui-lib (libgui-lib.so), which can't be had here.
 *
 * It keeps the two 64 KiB mailboxes the app shares with the diagnosis library: the GUI buffer
 * (forms from the diag library, answers from the screens) and the COM buffer. ComJni reads them
 * through getGUIBuf/getCOMBuf, which hand the bytes back by calling genGUIBuf/genCOMBuf on the
 * same object before returning true, and writes them through setGUIBuf/setCOMBuf.
 * The stand-in diag library reaches the buffers the same way, through ComJni.comJni.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux gui-lib.c -o libgui-lib.so
 */
#include <jni.h>
#include <string.h>

#define BUF_SIZE 0x10000

static unsigned char guiBuf[BUF_SIZE];
static unsigned char comBuf[BUF_SIZE];

static jmethodID genGUIBuf;
static jmethodID genCOMBuf;

JNIEXPORT void JNICALL
Java_com_obvefen_gui_ComJni_nativeSetup(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);

    genGUIBuf = (*env)->GetMethodID(env, cls, "genGUIBuf", "([B)Z");
    genCOMBuf = (*env)->GetMethodID(env, cls, "genCOMBuf", "([B)Z");
    (*env)->DeleteLocalRef(env, cls);
}

/* Hands buf[i..i+n) to the Java callback; false when the range lies outside the buffer. */
static jboolean getBuf(JNIEnv *env, jobject thiz, jmethodID gen, const unsigned char *buf,
                       jint i, jint n)
{
    jbyteArray arr;

    if (gen == NULL || i < 0 || n < 0 || i > BUF_SIZE - n)
        return JNI_FALSE;
    arr = (*env)->NewByteArray(env, n);
    if (arr == NULL)
        return JNI_FALSE;
    (*env)->SetByteArrayRegion(env, arr, 0, n, (const jbyte *) (buf + i));
    (*env)->CallBooleanMethod(env, thiz, gen, arr);
    (*env)->DeleteLocalRef(env, arr);
    // An exception thrown by the callback stays pending and reaches the Java caller.
    if ((*env)->ExceptionCheck(env))
        return JNI_FALSE;
    return JNI_TRUE;
}

/* Copies len bytes of data to buf[addr..]; false when they do not fit. */
static jboolean setBuf(JNIEnv *env, unsigned char *buf, jint addr, jbyteArray data, jint len)
{
    if (data == NULL || addr < 0 || len < 0 || addr > BUF_SIZE - len)
        return JNI_FALSE;
    if (len > (*env)->GetArrayLength(env, data))
        return JNI_FALSE;
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) (buf + addr));
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_obvefen_gui_ComJni_getGUIBuf(JNIEnv *env, jobject thiz, jint i, jint n)
{
    return getBuf(env, thiz, genGUIBuf, guiBuf, i, n);
}

JNIEXPORT jboolean JNICALL
Java_com_obvefen_gui_ComJni_setGUIBuf(JNIEnv *env, jobject thiz, jint addr, jbyteArray data, jint len)
{
    return setBuf(env, guiBuf, addr, data, len);
}

JNIEXPORT jboolean JNICALL
Java_com_obvefen_gui_ComJni_getCOMBuf(JNIEnv *env, jobject thiz, jint i, jint n)
{
    return getBuf(env, thiz, genCOMBuf, comBuf, i, n);
}

JNIEXPORT jboolean JNICALL
Java_com_obvefen_gui_ComJni_setCOMBuf(JNIEnv *env, jobject thiz, jint addr, jbyteArray data, jint len)
{
    return setBuf(env, comBuf, addr, data, len);
}
