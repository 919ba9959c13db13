package com.garlatec.blue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.garlatec.VuApkFileHelper;
import com.garlatec.VuTouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlueTest {
    private Context context = RuntimeEnvironment.getApplication();

    @Test
    public void streamsAnAsset() {
        VuApkFileHelper helper = new VuApkFileHelper();
        assertNull(helper.open("stream.bin"));
        helper.setContext(this.context);
        assertNull(helper.open("missing.bin"));
        VuApkFileHelper.VuApkFile file = helper.open("stream.bin");
        assertEquals(2048, file.length);
        helper.read(file, 1500);
        assertEquals(1500, file.position);
        assertEquals((byte) 1499, file.buffer[1499]);
        assertTrue(helper.seek(file, 300));
        assertEquals(300, file.position);
        helper.read(file, 1);
        assertEquals((byte) 300, file.buffer[0]);
        helper.close(file);
        assertNull(file.is);
    }

    @Test
    public void vibratesOnceContextIsSet() {
        Vibrator vibrator = this.context.getSystemService(Vibrator.class);
        VuTouchHelper helper = new VuTouchHelper();
        helper.vibrate(40);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        helper.setContext(this.context);
        helper.vibrate(40);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

}
