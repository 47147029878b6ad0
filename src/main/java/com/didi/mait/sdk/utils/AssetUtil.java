/*
 * Static helpers that read and copy files packaged in the app's assets through the Context's
 * AssetManager. readAssetText returns an asset's text as UTF-8 lines. copyAssetsToDir lists an
 * asset folder and hands each child to copyAssetFile, which streams one asset into a file with the
 * same base name in a target directory. The class keeps no state, and failures are logged or
 * printed rather than thrown.
 */
package com.didi.mait.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AssetUtil {

    /**
     * Removes at most one leading slash, so "/a/b" gives "a/b" and "//a" gives "/a"; null or empty
     * input gives "" rather than null.
     */
    public static String stripLeadingSlash(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else if (path.charAt(0) == '/') {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * 读取asset目录文件
     *
     * @param fileName 文件名称
     * @return 文件内容
     */
    public static String readAssetText(Context context, String fileName) {
        String content = "";
        InputStream stream = null;
        try {
            // If the asset can't be opened, the outer catch returns null, which callers can tell
            // apart from the "" returned for an empty asset.
            stream = context.getAssets().open(fileName);
            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(stream, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            BufferedReader bufferedReader = new BufferedReader(reader);

            StringBuffer stringBuffer = new StringBuffer();
            String buffer = null;

            try {
                // Each line gets a "\n" appended, so the text ends with a newline whenever the
                // asset has a line, and "\r\n" endings come back as "\n"; a read error partway
                // keeps the lines read so far.
                while ((buffer = bufferedReader.readLine()) != null) {
                    stringBuffer.append(buffer).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            content = stringBuffer.toString();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<File> copyAssetsToDir(Context context, String assetPath, String targetDir) {
        if (assetPath == null) {
            assetPath = "";
        }
        String[] files = null;

        AssetManager mgr = context.getAssets();
        try {
            // If listing fails, files stays null and an empty list is returned.
            files = mgr.list(assetPath);
        } catch (IOException e) {
            LogUtil.e("FileUtils",
                    "Failed to get asset file list.", e);
        }

        List<File> copied = new ArrayList<>();
        if(files!=null) {
            // Children are copied flat into targetDir, so no subfolders are created there.
            for (String fileName : files) {
                // With an empty assetPath the child path is the bare file name, e.g. "x.json".
                File file = copyAssetFile(context, assetPath.isEmpty() ? fileName : assetPath + "/" + fileName, targetDir);
                copied.add(file);
            }
        }
        return copied;
    }

    public static File copyAssetFile(Context context, String assetPath, String targetDir) {
        if(TextUtils.isEmpty(assetPath)) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        try {
            in = context.getAssets().open(assetPath);
            // The target keeps only the last path segment, so "web/x.json" becomes
            // targetDir/x.json, and FileOutputStream overwrites any existing file of that name.
            file = new File(targetDir, new File(assetPath).getName());
            out = new FileOutputStream(file);
            FileUtil.copyStream(in, out);
        } catch (IOException e) {
            LogUtil.e("FileUtils",
                    "Failed to copy asset file: " + assetPath, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
        // Null when assetPath is empty or the asset can't be opened; if a later write fails, the
        // File is still returned although its content may be partial.
        return file;
    }

}
