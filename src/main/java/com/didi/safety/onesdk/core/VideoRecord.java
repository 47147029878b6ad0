/*
 * Pairs a base file with a byte array and derives sibling paths from the base file with ".mp4" and
 * ".log" suffixes.
 */
package com.didi.safety.onesdk.core;

import java.io.File;

public class VideoRecord {

    private File file;
    private byte[] data;

    public VideoRecord(File file, byte[] data) {
        this.file = file;
        this.data = data;
    }

    /**
     * The suffix is appended only if missing: "/a/clip" gives "/a/clip.mp4", while "/a/clip.log"
     * gives "/a/clip.log.mp4".
     */
    public File getVideoFile() {
        if (file.getAbsolutePath().endsWith(".mp4")) {
            return new File(file.getAbsoluteFile().toString());
        } else {
            return new File(file.getAbsoluteFile() + ".mp4");
        }
    }

    public File getLogFile() {
        if (file.getAbsolutePath().endsWith(".log")) {
            return new File(file.getAbsoluteFile().toString());
        } else {
            return new File(file.getAbsoluteFile() + ".log");
        }
    }

    public byte[] getData() {
        return data;
    }
}
