/* Stand-in for the eID card reader SDK's read callback: the card was touched, read (its result), or failed with an error code and message. */
package com.veltefen.idocr.sdk.callback;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public abstract class twohundredfortyoneryvhm {

    /** The card was touched and reading started. */
    public void twohundredfortyonegpkjjra() {
    }

    public abstract void twohundredfortyonegpkjjra(VeltefenResult result);

    public abstract void twohundredfortyonegpkjjra(int errorCode, String errorMessage);
}
