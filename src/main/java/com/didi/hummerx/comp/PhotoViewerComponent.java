package com.didi.hummerx.comp;

import android.app.Dialog;
import android.net.Uri;
import android.widget.ImageView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.component.Invoker;

import java.util.HashMap;
import java.util.Map;

/**
 * The script class PhotoViewer: shows a picture (src) full screen, hides it, and tells a click
 * listener when it is tapped.
 */
public class PhotoViewerComponent implements Invoker {
    private final Map<Long, Dialog> viewers = new HashMap<>();
    private final Map<Long, ImageView> images = new HashMap<>();

    @Override
    public String getName() {
        return "PhotoViewer";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        Dialog viewer = viewers.get(objectId);
        if (viewer == null) {
            viewer = new Dialog(context.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView image = new ImageView(context.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewer.setContentView(image);
            viewers.put(objectId, viewer);
            images.put(objectId, image);
        }
        ImageView image = images.get(objectId);
        switch (methodName) {
            case "setSrc":
                image.setImageURI(params[0] == null ? null : Uri.parse(String.valueOf(params[0])));
                return null;
            case "show":
                viewer.show();
                return null;
            case "hide":
                viewer.dismiss();
                return null;
            case "setClickEvent":
                ICallback callback = (ICallback) params[0];
                image.setOnClickListener(v -> callback.call());
                return null;
            default:
                return null;
        }
    }
}
