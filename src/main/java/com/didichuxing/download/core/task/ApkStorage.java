/*
 * Keeps downloaded upgrade packages in one directory that init sets, and names each file by its
 * md5 with a ".temp" suffix while it is written and an ".apk" suffix once installed.
 * createTempFile supplies the write target, installApk renames it to the ".apk" name and sets its
 * permissions, and getVerifiedApk recomputes the digest and deletes a file that does not match.
 * Every caller shares the one lazily created instance and its storageDir, and isInitialized
 * reports whether init has set that directory.
 */
package com.didichuxing.download.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.upgrade.util.StorageUtils;
import com.didichuxing.upgrade.util.UpgradeLog;

import java.io.File;
import java.io.IOException;

public class ApkStorage implements ApkFileProvider {

    private static final String TAG = "UpgradeSDK_FileProvider";
    private File storageDir;
    private static ApkStorage instance;

    private ApkStorage() {
    }

    public static ApkStorage getInstance() {
        if (instance == null) {
            instance = new ApkStorage();
        }
        return instance;
    }

    public void init(Context context) {
        this.storageDir = com.didichuxing.upgrade.util.FileUtils.getDownloadDir(context);
    }

    /**
     * Rejects null and any name holding '/' or the platform separator, so the built name stays a
     * single entry directly inside storageDir; for example "a/b" is refused.
     */
    private static boolean isPlainName(String name) {
        return name != null && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
    }

    @Override
    public File createTempFile(String md5) throws IOException {
        if (!isPlainName(md5)) {
            throw new IOException("Invalid file name: " + md5);
        }
        // Locks on the shared instance so the exists check and the create run as one step for
        // concurrent callers.
        synchronized (this) {
            File file = new File(storageDir, md5 + ".temp");
            // An existing temp file is returned as it is, keeping any partial content.
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }
    }

    @Override
    public File getApk(String md5) {
        if (TextUtils.isEmpty(md5) || !isPlainName(md5)) {
            return null;
        }
        File file = new File(storageDir,md5+".apk");
        if(!file.exists()){
            return null;
        }else{
            return file;
        }
    }

    /**
     * @return 升级包文件
     * @throws IOException
     */
    @Override
    public File installApk(String md5) throws IOException {
        // This call also validates md5 and throws IOException for a bad name; if no temp file
        // existed, an empty one is created and then renamed.
        File tempFile = createTempFile(md5);
        File apk = new File(storageDir, md5 + ".apk");
        tempFile.renameTo(apk);
        try {
            // Mode 644 lets other processes read the package; any failure here is only logged, and
            // the apk file is still returned.
            final String[] command = {"chmod", "644", apk.getAbsolutePath()};
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            proc.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            UpgradeLog.d(TAG, e.getMessage());
        }
        return apk;
    }

    @Override
    public File getVerifiedApk(String MD5) {
        if (TextUtils.isEmpty(MD5) || !isPlainName(MD5)) {
            return null;
        }

        if(storageDir==null){
            return null;
        }

        File file = new File(storageDir, MD5 + ".apk");
        if (!file.exists()) {
            return null;
        }
        // The check is an exact string comparison, so letter case must match; on a mismatch the
        // stale file is deleted and null is returned.
        String oldMD5 = com.didichuxing.upgrade.util.FileUtils.getMd5(file);
        if (MD5.equals(oldMD5)) {
            UpgradeLog.d(TAG, "provided md5 = " + MD5 + "  old apk md5 = " + oldMD5);
            return file;
        } else {
            file.delete();
            return null;
        }
    }

    @Override
    public File getOrCreateApk(String md5) {
        if (!isPlainName(md5)) {
            return null;
        }
        // Unlike getApk, a missing file is created empty; an IOException is only printed, and the
        // File is returned either way.
        File file = new File(storageDir, md5 + ".apk");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    public boolean hasSpace(long requireSpace) {
        boolean hasSpace = false;
        try {
            // Any exception from the storage check counts as no space.
            hasSpace = StorageUtils.hasSpace(requireSpace);
        } catch (Exception e) {
        }
        return hasSpace;
    }

    @Override
    public boolean isInitialized() {
        return storageDir != null;
    }
}
