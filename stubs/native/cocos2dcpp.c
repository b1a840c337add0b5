/*
 * Stand-in for the native game library libcocos2dcpp (the game's C++ is not part of this
 * project): HoyoSdk's two native callbacks print "callBackLogin <json>" / "callBackPay <json>"
 * through Java's System.out, so that runs and tests see what reached the game.
 */
#include <jni.h>

static void print(JNIEnv *env, const char *prefix, jstring json) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject line = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, prefix), concat, json);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_HoyoSdk_callBackLogin(JNIEnv *env, jclass cls, jstring json) {
    print(env, "callBackLogin ", json);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_HoyoSdk_callBackPay(JNIEnv *env, jclass cls, jstring json) {
    print(env, "callBackPay ", json);
}
