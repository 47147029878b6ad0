package com.didi.hummerx.comp;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;
import com.didi.hummerx.util.file.FileUtils;

import java.io.File;

/**
 * The script class Cache: the size of the app's disk cache, and emptying it.
 */
public class CacheComponent implements Invoker {

    @Override
    public String getName() {
        return "Cache";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        File cacheDir = context.getContext().getCacheDir();
        switch (methodName) {
            case "getDiskCacheSize":
                return FileUtils.getFileSize(cacheDir);
            case "cleanDiskCache":
                File[] children = cacheDir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
                return null;
            default:
                return null;
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
