/*
 * Stand-in for the in-house map SDK's bitmap source: where a marker image comes from (type 1: an
 * app resource, the only one callers use) and the bitmap decoded from it.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapFormater {
    public static final int TYPE_RESOURCE = 1;

    private final int type;
    private int resourceId;

    public BitmapFormater(int type) {
        this.type = type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The decoded resource for type 1; null for other types or a missing resource. */
    public Bitmap getBitmap(Context context) {
        if (type != TYPE_RESOURCE || context == null || resourceId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
}
