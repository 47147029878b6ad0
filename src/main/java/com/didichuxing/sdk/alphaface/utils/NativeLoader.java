/*
 * Loads a native library by short name through System.loadLibrary. If that throws, it loads the
 * library by full path from the app's nativeLibraryDir, using the context saved by AlphaFace.init.
 * Fallback failures are printed and passed to AlphaFace.reportThrowable, and nothing is rethrown.
 */
package com.didichuxing.sdk.alphaface.utils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.didichuxing.sdk.alphaface.AlphaFace;

import java.io.File;

/**
 * so包加载器，System.loadLibrary失败时从nativeLibraryDir按完整路径加载
 */
public class NativeLoader {

    public static void loadLibrary(String smallName) {
        try {
            System.loadLibrary(smallName);
        } catch (Throwable e) {
            try {
                e.printStackTrace();

                if (AlphaFace.context != null) {
                    ApplicationInfo ainfo = AlphaFace.context.getApplicationInfo();
                    String nativeLibraryDir = ainfo.nativeLibraryDir;
                    if (!TextUtils.isEmpty(nativeLibraryDir)) {
                        // For smallName "foo" this builds "<nativeLibraryDir>/libfoo.so"; if that
                        // file is missing, nothing is loaded or reported.
                        String soPath = nativeLibraryDir + File.separator + "lib" + smallName + ".so";
                        File soFile = new File(soPath);
                        if (soFile.exists()) {
                            System.load(soPath);
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                AlphaFace.reportThrowable(throwable);
            }
        }
    }
}
