/* Stand-in for the eID card reader SDK's read callback: the card was touched, read (its result), or failed with an error code and message. */
package com.veltefen.idocr.sdk.callback;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public abstract class ReadCardCallback {

    /** The card was touched and reading started. */
    public void onCardTouched() {
    }

    public abstract void onResult(VeltefenResult result);

    public abstract void onError(int errorCode, String errorMessage);
}
