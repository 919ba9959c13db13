/*
 * Declares the Java entry points of a native engine: setup and error text, lifecycle (pause,
 * focus, resize, release, resource reallocation), per-frame stepping, and forwarding of key,
 * touch, back, joystick, accelerometer, gravity and stereo settings. Each method is static and
 * implemented in native code, so a library exporting them must be loaded first, or the first call
 * throws UnsatisfiedLinkError.
 */
package com.garlatec.blue;

public class BlueLib
{    
    public static native String getLastError();

    /**
     * Takes the external storage path and reports success as a boolean; getLastError gives the
     * native side's error text.
     */
    public static native boolean init(String externalStoragePath);
    public static native void onAccelerometerEvent(int type, float x, float y, float z);
    public static native void onBackPressed();
    public static native void onGravityEvent(int type, float x, float y, float z);
    public static native void onJoystickConnected();
    public static native void onJoystickEvent(float leftAxisX, float leftAxisY, float leftAxisZ, float rightAxisX, float rightAxisY, float rightAxisZ,
                                              float hatX, float hatY, float lTrigger, float rTrigger);
    public static native void onKeyEvent(int code, boolean downOrUp);
    public static native void onTouchEvent(int id, int x, float y, float pressure, float size, float sizeZ);
    public static native void reallocResources();
    public static native void release();
    public static native void resize(int width, int height);
    public static native void setPaused(boolean paused);
    public static native void setStereoVisionEnabled(boolean enabled);
    public static native void setWindowFocusChanged(boolean hasFocus);
    /**
     * Advances the native engine by one step and returns a boolean to the caller.
     */
    public static native boolean step();
    
    private static String libraryName = "Blue";
}
