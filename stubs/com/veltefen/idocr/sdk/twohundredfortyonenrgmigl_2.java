/* Stand-in for the eID card reader SDK's reader: the started reader, released when done. */
package com.veltefen.idocr.sdk;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

public class twohundredfortyonenrgmigl_2 {
    final VeltefenInitParams params;
    private boolean released;

    twohundredfortyonenrgmigl_2(VeltefenInitParams params) {
        this.params = params;
    }

    /** Releases the reader. */
    public void twohundredfortyonenrgmigl() {
        released = true;
    }

}
