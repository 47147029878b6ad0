/*
 * Checks whether the device can use GL, meaning API level 18 or newer and OpenGL ES 2.0 reported
 * by the activity service. It also allocates an external OES texture, the texture type a
 * SurfaceTexture streams into.
 */
package com.didichuxing.sdk.alphaface.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;

import com.peltelin.driver.util.SystemServiceUtil;

/**
 * GL能力检测
 */
public class GlCapabilities {

    /**
     * Returns true if the running device supports OpenGL ES 2.0.
     *
     * @param context A context for obtaining access to system services.
     */
    public static boolean supportsGlEs2(Context context) {
        ActivityManager activityManager =
                (ActivityManager) SystemServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in the high 16 bits and the minor in the low 16,
        // so 0x20000 is 2.0 and 3.0 (0x30000) also passes.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    public static boolean isSupported(Context context) {
        // JELLY_BEAN_MR2 is API 18; older devices return false before the system service is
        // queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        return supportsGlEs2(context);
    }

    /**
     * Allocate a GL texture handle for an external OES texture.
     *
     * @return a GL texture handle.
     */
    public static int createTexture() {
        // Must run on a thread with a current GL context; the new texture stays bound to
        // GL_TEXTURE_EXTERNAL_OES when the method returns.
        int[] handle = new int[1];

        GLES20.glGenTextures(1, handle, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, handle[0]);
        // External OES textures allow only NEAREST or LINEAR filtering and CLAMP_TO_EDGE wrapping,
        // so linear filtering with clamped S and T is set here.
        GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
        );
        GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
        );
        GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE
        );

        return handle[0];
    }
}
