/*
 * Stand-in for "Blue", the game's native engine, which is not available here: each native method of
 * com.garlatec.blue.BlueLib writes its name and arguments to stderr, showing what reached the engine.
 */
#include <jni.h>
#include <stdio.h>

#define BLUE(type, name, ...) \
    JNIEXPORT type JNICALL Java_com_garlatec_blue_BlueLib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
// Names the method by __func__ less its JNI prefix (31 characters).
#define LOG(format, ...) fprintf(stderr, "Blue: %s(" format ")\n", __func__ + 31, ##__VA_ARGS__)

BLUE(jstring, getLastError) { LOG(""); return (*env)->NewStringUTF(env, ""); }
BLUE(jboolean, step) { LOG(""); return JNI_TRUE; }
BLUE(void, onBackPressed) { LOG(""); }
BLUE(void, onJoystickConnected) { LOG(""); }
BLUE(void, reallocResources) { LOG(""); }
BLUE(void, release) { LOG(""); }
BLUE(void, resize, jint width, jint height) { LOG("%d, %d", width, height); }
BLUE(void, onKeyEvent, jint code, jboolean downOrUp) { LOG("%d, %d", code, downOrUp); }
BLUE(void, setPaused, jboolean paused) { LOG("%d", paused); }
BLUE(void, setStereoVisionEnabled, jboolean enabled) { LOG("%d", enabled); }
BLUE(void, setWindowFocusChanged, jboolean hasFocus) { LOG("%d", hasFocus); }
BLUE(void, onAccelerometerEvent, jint type, jfloat x, jfloat y, jfloat z) { LOG("%d, %g, %g, %g", type, x, y, z); }
BLUE(void, onGravityEvent, jint type, jfloat x, jfloat y, jfloat z) { LOG("%d, %g, %g, %g", type, x, y, z); }

BLUE(jboolean, init, jstring externalStoragePath) {
    const char *path = (*env)->GetStringUTFChars(env, externalStoragePath, NULL);
    LOG("\"%s\"", path);
    (*env)->ReleaseStringUTFChars(env, externalStoragePath, path);
    return JNI_TRUE;
}

BLUE(void, onTouchEvent, jint id, jint x, jfloat y, jfloat pressure, jfloat size, jfloat sizeZ) {
    LOG("%d, %d, %g, %g, %g, %g", id, x, y, pressure, size, sizeZ);
}

BLUE(void, onJoystickEvent, jfloat leftAxisX, jfloat leftAxisY, jfloat leftAxisZ, jfloat rightAxisX,
     jfloat rightAxisY, jfloat rightAxisZ, jfloat hatX, jfloat hatY, jfloat lTrigger, jfloat rTrigger) {
    LOG("%g, %g, %g, %g, %g, %g, %g, %g, %g, %g", leftAxisX, leftAxisY, leftAxisZ, rightAxisX, rightAxisY,
        rightAxisZ, hatX, hatY, lTrigger, rTrigger);
}
