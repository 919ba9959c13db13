/*
 * Wraps the device vibrator behind one shared instance. Vibration does nothing until setContext
 * has fetched the system vibrator service.
 */
package com.garlatec;

import android.content.Context;
import android.os.Vibrator;

public class VuTouchHelper {
    private static VuTouchHelper instance = new VuTouchHelper();
    private Context context;
    private Vibrator vibrator;

    public VuTouchHelper() {
        this.context = null;
        this.vibrator = null;
    }

    public static VuTouchHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
        // The context must be non-null. If the service is unavailable, vibrator stays null and
        // vibrate silently does nothing.
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(int duration) {
        if (this.vibrator != null) {
            this.vibrator.vibrate(duration);
        }
    }
}
