/* Stand-in for the security module's native library, which can't be had: it refuses every call,
 * holds no key and decodes nothing. Built as target/libsecuguard.so. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_github_tvbox_osc_security_SecuLoader_verify(JNIEnv *env, jclass cls, jobject context) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_github_tvbox_osc_security_SecuLoader_encrypt(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_github_tvbox_osc_security_SecuLoader_decryptResponseData(JNIEnv *env, jclass cls, jstring data) {
    return NULL;
}
