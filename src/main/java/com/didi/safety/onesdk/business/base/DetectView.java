package com.didi.safety.onesdk.business.base;

import android.graphics.Bitmap;

/** The preview side of a capture page: the card's frame, the picture and its upload. */
public interface DetectView {
    void showFrame(int cardType);

    void showUploading();

    void showImage(Bitmap image);

    void showResult(Bitmap image, int cardType);
}
