package com.didi.hummerx.comp;

import android.content.Intent;
import android.provider.MediaStore;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;

import java.util.HashMap;
import java.util.Map;

/**
 * The script class ImagePicker: picks a picture from the gallery or takes one with the camera.
 */
public class ImagePickerComponent implements Invoker {
    private final Map<Long, Integer> maxSizes = new HashMap<>();

    @Override
    public String getName() {
        return "ImagePicker";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        switch (methodName) {
            case "setMaxSize":
                maxSizes.put(objectId, ((Number) params[0]).intValue());
                return null;
            case "pickImage":
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                start(context, pick);
                return null;
            case "takePhoto":
                start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                return null;
            default:
                return null;
        }
    }

    static void start(HummerContext context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getContext().startActivity(intent);
    }
}
