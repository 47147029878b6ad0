package com.didi.onehybrid.api.wrapper;

import android.net.Uri;
import java.util.Map;

/** A web view's resource request, whatever web view it comes from. */
public interface IWebResourceRequest {
    Uri getUrl();

    String getUrlHost();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();

    /** The url's query parameters. */
    Map<String, String> getRequestQuery();

    /** The web view's own request object. */
    Object getOriginEntity();
}
