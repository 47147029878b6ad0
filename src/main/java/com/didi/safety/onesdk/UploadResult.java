package com.didi.safety.onesdk;

import android.graphics.Bitmap;

/** A captured picture's upload: the picture and the server's answer. */
public class UploadResult {
    public final Bitmap image;
    public final SdkResult result;

    public UploadResult(Bitmap image, SdkResult result) {
        this.image = image;
        this.result = result;
    }
}
