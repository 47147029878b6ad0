/* Stand-in for the in-house speech synthesizer SDK (com.didi.speechsynthesizer), which no registry serves. */
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class Utils {
    private Utils() {
    }

    /** an asset file read as ISO-8859-1 text (one char a byte), or null when the app has no such asset. */
    public static String AssetsFileToString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("ISO-8859-1");
        } catch (IOException e) {
            return null;
        }
    }
}
