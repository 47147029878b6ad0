package com.didi.sdk.tools.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.didi.sdk.tools.imageloader.display.ApplyIntoViewTask;
import com.didi.sdk.tools.imageloader.display.DisplayIntoView;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Loads pictures (URL, Uri, file, resource) into image views through Glide, with a placeholder,
 * an error picture, a shape and a callback that may take over success or failure (return true).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public enum Shape {
        NONE,
        CIRCLE
    }

    /** Any of the callbacks below. */
    public interface Result {
    }

    public interface Callback extends Result {
        boolean onResourceReady(Drawable drawable);

        boolean onLoadFailed();
    }

    public interface LoadCallback extends Result {
        boolean onDrawableLoaded(Drawable drawable);

        boolean onLoadFailed();
    }

    public interface DisplayCallback extends Result {
        boolean onLoadSucceed(Drawable drawable);

        boolean onLoadFail();
    }

    public interface Listener extends Result {
        boolean onSuccess(Drawable drawable);

        boolean onFail();
    }

    public static Uri getResourceUri(String packageName, int resId) {
        return Uri.parse("android.resource://" + packageName + "/" + resId);
    }

    public static void load(ImageView view, Object model, int placeholder) {
        display(view, model, placeholder, 0, Shape.NONE, null);
    }

    public static void load(Object host, ImageView view, Object model, int placeholder) {
        display(view, model, placeholder, 0, Shape.NONE, null);
    }

    public static void load(ImageView view, Object model, int placeholder, int error, Result callback) {
        display(view, model, placeholder, error, Shape.NONE, callback);
    }

    public static void load(Object host, ImageView view, Object model, int placeholder, int error, Result callback) {
        display(view, model, placeholder, error, Shape.NONE, callback);
    }

    public static void loadUrl(Object host, ImageView view, String url, int placeholder, int error, Result callback) {
        display(view, url, placeholder, error, Shape.NONE, callback);
    }

    public static void loadUri(Object host, ImageView view, Uri uri, int placeholder) {
        display(view, uri, placeholder, 0, Shape.NONE, null);
    }

    public static void loadUriDirectly(ImageView view, Uri uri, int placeholder) {
        display(view, uri, placeholder, 0, Shape.NONE, null);
    }

    /** Blocking: call off the main thread. */
    public static Bitmap loadUrlBitmap(Context context, String url, int width, int height)
            throws ExecutionException, InterruptedException {
        return bitmap(context, url, width, height);
    }

    /** Blocking: call off the main thread. */
    public static Bitmap loadFileBitmap(Context context, File file, int width, int height)
            throws ExecutionException, InterruptedException {
        return bitmap(context, file, width, height);
    }

    private static Bitmap bitmap(Context context, Object model, int width, int height)
            throws ExecutionException, InterruptedException {
        RequestManager manager = GlideHelper.requestManager(context);
        return manager == null ? null : manager.asBitmap().load(model).submit(width, height).get();
    }

    /**
     * Shows the model in the view: placeholder while loading, the error picture on failure unless
     * the callback takes the failure over.
     */
    public static void display(ImageView view, Object model, int placeholder, int error, Shape shape,
                               final Result callback) {
        RequestManager manager = GlideHelper.requestManager(view.getContext());
        if (manager == null) {
            return;
        }
        RequestBuilder<Drawable> builder = manager.load(model);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        if (shape == Shape.CIRCLE) {
            builder = builder.circleCrop();
        }
        builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        if (callback != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean first) {
                    return failed(callback);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target,
                                               DataSource source, boolean first) {
                    return succeeded(callback, resource);
                }
            });
        }
        if (callback instanceof LoadCallback) {
            new ApplyIntoViewTask(builder, error, placeholder, (LoadCallback) callback, true, shape, view).intoView();
        } else {
            new DisplayIntoView(builder, error, placeholder, callback instanceof Callback ? (Callback) callback : null,
                    true, shape, view).invoke();
        }
    }

    static boolean failed(Result callback) {
        if (callback instanceof Callback) {
            return ((Callback) callback).onLoadFailed();
        }
        if (callback instanceof LoadCallback) {
            return ((LoadCallback) callback).onLoadFailed();
        }
        if (callback instanceof DisplayCallback) {
            return ((DisplayCallback) callback).onLoadFail();
        }
        return callback instanceof Listener && ((Listener) callback).onFail();
    }

    static boolean succeeded(Result callback, Drawable drawable) {
        if (callback instanceof Callback) {
            return ((Callback) callback).onResourceReady(drawable);
        }
        if (callback instanceof LoadCallback) {
            return ((LoadCallback) callback).onDrawableLoaded(drawable);
        }
        if (callback instanceof DisplayCallback) {
            return ((DisplayCallback) callback).onLoadSucceed(drawable);
        }
        return callback instanceof Listener && ((Listener) callback).onSuccess(drawable);
    }
}
