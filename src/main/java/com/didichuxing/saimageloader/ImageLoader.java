package com.didichuxing.saimageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into views, handed on to Glide: ImageLoader.with(context).load(urlOrResource).into(view).
 */
public final class ImageLoader {

    private final RequestManager glide;

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public RequestBuilder<Drawable> load(String url) {
        return glide.load(url);
    }

    public RequestBuilder<Drawable> load(int resourceId) {
        return glide.load(resourceId);
    }
}
