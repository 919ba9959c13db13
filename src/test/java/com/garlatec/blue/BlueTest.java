/*
 * Robolectric tests for the activity and the helpers it sets up. One test drives a real activity
 * through setup, GL callbacks, input and teardown. Another logs a Flurry event and polls Flurry's
 * on-disk stream file for it. The rest use fresh helper instances to check asset streaming and
 * vibration.
 */
package com.garlatec.blue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garlatec.VuApkFileHelper;
import com.garlatec.VuFlurryHelper;
import com.garlatec.VuTouchHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BlueTest {
    // Flurry keeps the first context it was built with for the whole JVM, and writes its events there.
    private static File flurryFiles;
    private Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() carries the activity through create and resume. Only the first activity's files
     * directory is kept, matching the context Flurry holds.
     */
    private ActivityController<BlueActivity> start() {
        ActivityController<BlueActivity> controller = Robolectric.buildActivity(BlueActivity.class).setup();
        if (flurryFiles == null) {
            flurryFiles = controller.get().getFilesDir();
        }
        return controller;
    }

    @Test
    public void startsAndDrivesTheEngine() {
        ActivityController<BlueActivity> controller = start();
        BlueActivity activity = controller.get();
        assertSame(activity, VuApkFileHelper.getInstance().getContext());
        assertEquals(activity.getFilesDir().getPath(), VuApkFileHelper.getInstance().getFilesPath());
        // The GL callbacks are called directly with null arguments, because the handlers never
        // read them and no GL thread runs.
        activity.onSurfaceCreated(null, null);
        activity.onSurfaceChanged(null, 640, 480);
        activity.onDrawFrame(null);
        // True comes from onTouchEvent consuming the event.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onBackPressed();
        // The overridden back handler does not call finish.
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void logsAnEventToFlurry() throws Exception {
        start();
        VuFlurryHelper flurry = VuFlurryHelper.getInstance();
        flurry.startParams();
        flurry.addParam("level", "forest");
        flurry.addParam("score", "4096");
        flurry.logEvent("level_done");
        // The stream file holds names and values Base64-encoded, so the expected JSON fragments
        // are built from encoded text.
        String event = "\"fl.event.name\":\"" + base64("level_done");
        String text = "";
        // Polls up to 100 times at 100 ms each, about 10 seconds, because the file is written some
        // time after logEvent returns.
        for (int tries = 0; tries < 100 && !text.contains(event); tries++) {
            Thread.sleep(100);
            File file = new File(flurryFiles, ".fstreaming/fInProgress/currentFile");
            text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        assertTrue(text.contains(event));
        assertTrue(text.contains(base64("level") + "\":\"" + base64("forest")));
        assertTrue(text.contains(base64("score") + "\":\"" + base64("4096")));
    }

    @Test
    public void streamsAnAsset() {
        VuApkFileHelper helper = new VuApkFileHelper();
        // Without a context, open finds nothing and returns null.
        assertNull(helper.open("stream.bin"));
        helper.setContext(this.context);
        assertNull(helper.open("missing.bin"));
        VuApkFileHelper.VuApkFile file = helper.open("stream.bin");
        // The asset is 2048 bytes and byte i holds (byte) i. So buffer[1499] is (byte) 1499, and
        // after seeking to 2000, buffer[0] is (byte) 2000.
        assertEquals(2048, file.length);
        helper.read(file, 1500);
        assertEquals(1500, file.position);
        assertEquals((byte) 1499, file.buffer[1499]);
        assertTrue(helper.seek(file, 2000));
        // Only 48 bytes remain after 2000, so asking for 100 leaves position at the end, 2048.
        helper.read(file, 100);
        assertEquals(2048, file.position);
        assertEquals((byte) 2000, file.buffer[0]);
        helper.close(file);
        assertNull(file.is);
    }

    @Test
    public void vibratesOnceContextIsSet() {
        Vibrator vibrator = this.context.getSystemService(Vibrator.class);
        VuTouchHelper helper = new VuTouchHelper();
        // With no context set the call has no effect, so the shadow still reports 0 ms.
        helper.vibrate(40);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        helper.setContext(this.context);
        helper.vibrate(40);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    /**
     * getBytes uses the default charset, which gives the same bytes for the ASCII inputs used
     * here.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes());
    }
}
