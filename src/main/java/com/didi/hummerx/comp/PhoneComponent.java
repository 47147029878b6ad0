package com.didi.hummerx.comp;

import android.content.Intent;
import android.net.Uri;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;

/**
 * The script class Phone: opens the dialler with a number.
 */
public class PhoneComponent implements Invoker {

    @Override
    public String getName() {
        return "Phone";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        if ("call".equals(methodName) && params.length > 0 && params[0] != null) {
            ImagePickerComponent.start(context,
                    new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params[0])));
        }
        return null;
    }
}
