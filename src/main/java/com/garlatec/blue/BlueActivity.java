/*
 * Runs the native game engine inside an Android activity. onCreate loads the "Blue" native
 * library, gives the helper singletons this context and the files path, starts Flurry, and
 * initialises BlueLib with the external files directory. Only after that does it build an OpenGL
 * ES 2 surface that renders through this class. Lifecycle, focus, back, touch and key events are
 * passed on to BlueLib, while the GL-thread callbacks rebuild resources, resize and step each
 * frame. A failed init or a false step finishes the activity.
 */
package com.garlatec.blue;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;
import com.garlatec.VuApkFileHelper;
import com.garlatec.VuTouchHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlueActivity extends Activity implements GLSurfaceView.Renderer {
    // Placeholder for the game's own Flurry API key.
    public static final String FLURRY_API_KEY = "FLURRY_API_KEY";
    private GLSurfaceView view;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any BlueLib call in this class.
        System.loadLibrary("Blue");
        VuApkFileHelper.getInstance().setContext(this);
        VuApkFileHelper.getInstance().setFilesPath(getFilesDir().getAbsolutePath());
        VuTouchHelper.getInstance().setContext(this);
        new FlurryAgent.Builder().build(this, FLURRY_API_KEY);
        // On failure the return skips creating the surface, so no renderer ever runs.
        if (!BlueLib.init(getExternalFilesDir(null).getAbsolutePath())) {
            System.out.println("BlueActivity::onCreate() " + BlueLib.getLastError());
            finish();
            return;
        }
        this.view = new GLSurfaceView(this);
        this.view.setEGLContextClientVersion(2);
        this.view.setRenderer(this);
        setContentView(this.view);
    }

    protected void onPause() {
        super.onPause();
        // The engine is paused before the GL thread stops, and on resume it is unpaused only after
        // the thread restarts.
        BlueLib.setPaused(true);
        this.view.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.view.onResume();
        BlueLib.setPaused(false);
    }

    protected void onDestroy() {
        BlueLib.release();
        super.onDestroy();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BlueLib.setWindowFocusChanged(hasFocus);
    }

    public void onBackPressed() {
        // Without a call to super the default finish never happens, so the engine alone decides
        // what back does.
        BlueLib.onBackPressed();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every pointer in the event is reported, not just the one that changed, and true consumes
        // every touch.
        for (int i = 0; i < event.getPointerCount(); i++) {
            BlueLib.onTouchEvent(event.getPointerId(i), (int) event.getX(i), event.getY(i), event.getPressure(i),
                    event.getSize(i), event.getTouchMajor(i));
        }
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BlueLib.onKeyEvent(keyCode, true);
        // Super still runs, so the system's default key handling continues.
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BlueLib.onKeyEvent(keyCode, false);
        return super.onKeyUp(keyCode, event);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Called on the GL thread each time a new EGL context is created, for example after
        // resume, when earlier GL resources are gone.
        BlueLib.reallocResources();
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        BlueLib.resize(width, height);
    }

    public void onDrawFrame(GL10 gl) {
        if (!BlueLib.step()) {
            finish();
        }
    }
}
