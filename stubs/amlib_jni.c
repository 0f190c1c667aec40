/*
 * Stand-in for the native library behind TestTypeConversion.convertNodeLabelInfo2String: it reads
 * the NodeLabelInfo it is given through JNI, its attitude and every requirement, and returns them
 * as one string, e.g. "attitude=OPER_SOFT_UNTI_AFFINITY requirements=[key0 OPER_NOT_EQUAL value0]".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    char *data;
    size_t length;
    size_t capacity;
} Text;

static void append(Text *text, const char *part) {
    size_t n = strlen(part);
    if (text->length + n + 1 > text->capacity) {
        text->capacity = (text->length + n + 1) * 2;
        text->data = realloc(text->data, text->capacity);
    }
    memcpy(text->data + text->length, part, n + 1);
    text->length += n;
}

static jobject field(JNIEnv *env, jobject object, const char *name, const char *signature) {
    return (*env)->GetObjectField(env, object, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, object), name, signature));
}

static jobject enum_name(JNIEnv *env, jobject value) {
    if (value == NULL) {
        return NULL;
    }
    jmethodID name = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, value), "name", "()Ljava/lang/String;");
    return (*env)->CallObjectMethod(env, value, name);
}

static void append_string(JNIEnv *env, Text *text, jstring value) {
    if (value == NULL) {
        append(text, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    append(text, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT jstring JNICALL Java_com_aliyun_fuxi_common_amlib_TestTypeConversion_convertNodeLabelInfo2String(
        JNIEnv *env, jclass caller, jobject info) {
    Text text = {NULL, 0, 0};
    append(&text, "attitude=");
    append_string(env, &text, enum_name(env, field(env, info, "attitude", "Lcom/aliyun/fuxi/common/amlib/NodeLabelInfo$NodeLabelAttitude;")));
    append(&text, " requirements=[");

    jobject list = field(env, info, "requirements", "Ljava/util/ArrayList;");
    jclass list_class = (*env)->GetObjectClass(env, list);
    jint size = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, list_class, "size", "()I"));
    jmethodID get = (*env)->GetMethodID(env, list_class, "get", "(I)Ljava/lang/Object;");
    for (jint i = 0; i < size; i++) {
        jobject requirement = (*env)->CallObjectMethod(env, list, get, i);
        append(&text, i == 0 ? "" : ", ");
        append_string(env, &text, field(env, requirement, "key", "Ljava/lang/String;"));
        append(&text, " ");
        append_string(env, &text, enum_name(env, field(env, requirement, "oper", "Lcom/aliyun/fuxi/common/amlib/NodeLabelInfo$NodeLabelOperator;")));
        append(&text, " ");
        append_string(env, &text, field(env, requirement, "value", "Ljava/lang/String;"));
        (*env)->DeleteLocalRef(env, requirement);
    }
    append(&text, "]");

    jstring result = (*env)->NewStringUTF(env, text.data);
    free(text.data);
    return result;
}
