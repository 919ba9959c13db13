/*
 * Reads files bundled in the app's assets through one shared instance, and setContext must be
 * called before open because open gets its stream from the context's asset manager. open returns a
 * handle that carries the stream, a reported length, a reusable buffer and a byte position, and
 * marks the start of the stream. read and seek both move that position, and seek rewinds to the
 * mark before skipping. filesPath is only stored and returned here.
 */
package com.garlatec;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class VuApkFileHelper {
    private static VuApkFileHelper instance = new VuApkFileHelper();
    private Context context;
    private String filesPath;

    public class VuApkFile {
        public byte buffer[];
        public int bufferSize;
        public InputStream is;
        public int length;
        public int position;
    }

    public VuApkFileHelper() {
        this.context = null;
        this.filesPath = "";
    }

    public static VuApkFileHelper getInstance() {
        return instance;
    }

    /**
     * IOException from close is ignored, and the buffer is swapped for an empty array so the
     * handle no longer holds the data.
     */
    public void close(VuApkFile file) {
        try {
            file.is.close();
        } catch (IOException e) {
        }
        file.buffer = new byte[0];
        file.is = null;
    }

    // Getters
    public Context getContext() {
        return this.context;
    }

    public String getFilesPath() {
        return this.filesPath;
    }

    public VuApkFile open(String filename) {
        VuApkFile file = new VuApkFile();
        file.is = null;
        file.length = 0;
        file.position = 0;
        file.bufferSize = 0;
        try {
            // If no context is set this throws NullPointerException, which the catch below turns
            // into a null result too.
            file.is = context.getAssets().open(filename);
            file.length = file.is.available();
            // Mark the start with a large read limit so seek() can reset to it
            file.is.mark(268435456);
            // Starts at 1024 bytes, and read enlarges it when a request is bigger.
            file.bufferSize = 1024;
            file.buffer = new byte[file.bufferSize];
        } catch (Exception e) {
            System.out.println("VuApkFileHelper::open() \"" + filename + "\" not found in assets");
            // Any failure yields null, so callers must check the result before reading.
            file = null;
        }

        return file;
    }

    public void read(VuApkFile file, int size) {
        // The buffer only grows: after a read of 4096 and then one of 100, it is still 4096 bytes
        // long.
        if (size > file.bufferSize) {
            file.buffer = new byte[size];
            file.bufferSize = size;
        }
        try {
            // Bytes land at buffer[0..n). End of stream returns -1, which is clamped to 0 so
            // position never moves back, and a short read advances position by less than size.
            file.position += Math.max(0, file.is.read(file.buffer, 0, size));
        } catch (IOException e) {
        }
    }

    public boolean seek(VuApkFile file, int position) {
        try {
            long skipped = 0;
            // skip may return fewer bytes than asked, or zero, so the loop is capped at 128 calls
            // instead of spinning forever.
            int tries = 128;
            // Rewinding to the mark set in open makes position absolute rather than relative.
            file.is.reset();
            while (position > 0 && tries > 0) {
                try {
                    long skip = file.is.skip(position);
                    skipped += skip;
                    position -= skip;
                    tries--;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // This records the bytes actually skipped, which can be fewer than requested if the
            // tries run out, yet it still returns true.
            file.position = (int) skipped;
            return true;
        } catch (IOException e2) {
            return false;
        }
    }

    // Setters
    public void setContext(Context context) {
        this.context = context;
    }

    public void setFilesPath(String filesPath) {
        this.filesPath = filesPath;
    }
}
