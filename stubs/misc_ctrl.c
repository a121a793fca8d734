/*
 * Stand-in for the board's misc_ctrl library: the six natives of android.MiscCtrl.MiscCtrl,
 * keeping the board's state in memory. Each digital input reads the output of the same number,
 * as on a loopback jig. A set returns 0, a get the value; anything out of range returns -1.
 */
#include <jni.h>

static int modes[6];  /* serial ports 0-5: 0 RS232, 1 RS422, 2 RS485 */
static int douts[4];
static int led, fan;

static jint set_value(int *slot, jint value, jint max)
{
    if (value < 0 || value > max)
        return -1;
    *slot = value;
    return 0;
}

JNIEXPORT jint JNICALL Java_android_MiscCtrl_MiscCtrl_setmode(JNIEnv *env, jclass cls, jint index, jint mode)
{
    return index < 0 || index > 5 ? -1 : set_value(&modes[index], mode, 2);
}

JNIEXPORT jint JNICALL Java_android_MiscCtrl_MiscCtrl_getmode(JNIEnv *env, jclass cls, jint index)
{
    return index < 0 || index > 5 ? -1 : modes[index];
}

JNIEXPORT jint JNICALL Java_android_MiscCtrl_MiscCtrl_dioset(JNIEnv *env, jclass cls, jint index, jint status)
{
    return index < 0 || index > 3 ? -1 : set_value(&douts[index], status, 1);
}

JNIEXPORT jint JNICALL Java_android_MiscCtrl_MiscCtrl_dioget(JNIEnv *env, jclass cls, jint index)
{
    return index < 0 || index > 3 ? -1 : douts[index];
}

JNIEXPORT jint JNICALL Java_android_MiscCtrl_MiscCtrl_ledset(JNIEnv *env, jclass cls, jint status)
{
    return set_value(&led, status, 1);
}

JNIEXPORT jint JNICALL Java_android_MiscCtrl_MiscCtrl_fanset(JNIEnv *env, jclass cls, jint status)
{
    return set_value(&fan, status, 1);
}
