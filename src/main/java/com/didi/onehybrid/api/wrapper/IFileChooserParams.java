package com.didi.onehybrid.api.wrapper;

import android.content.Intent;
import android.net.Uri;

/** What a page's file input asks for. */
public interface IFileChooserParams {
    int getMode();

    String[] getAcceptTypes();

    boolean isCaptureEnabled();

    CharSequence getTitle();

    String getFilenameHint();

    Intent createIntent();

    Object getOriginEntity();

    Uri[] parseResult(int resultCode, Intent data);
}
