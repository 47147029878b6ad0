/* Stand-in for the eID card reader SDK's start callback: started, or failed with an error code. */
package com.veltefen.idocr.sdk.callback;

public interface InitCallback {
    void onSuccess();

    void onError(int errorCode);
}
