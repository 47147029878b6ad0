package com.didi.sdk.tools.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Glide's request manager for a context, or null when the context is a finished activity.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    public static RequestManager requestManager(Context context) {
        if (context == null) {
            return null;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    /** The request for a picture: a GIF for a ".gif" address, else a drawable. */
    public static RequestBuilder<?> requestFor(RequestManager manager, Object res) {
        if (res instanceof String && ((String) res).toLowerCase().endsWith(".gif")) {
            return manager.asGif().load(res);
        }
        return manager.asDrawable().load(res);
    }
}
