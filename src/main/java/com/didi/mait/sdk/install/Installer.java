package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.FileUtil;
import com.didi.mait.sdk.utils.MaitLogger;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;

public class Installer {
    private static final String TAG = "Installer";

    /**
     * Installs every non-lazy module zip from srcDir into dstDir/moduleName/version, then copies
     * config.json only if isAppIntegral passes; returns the config on success, else null. srcDir is
     * deleted in every case, including when its config is missing.
     */
    static synchronized BundleConfig install(String srcDir, String dstDir) {
        MaitLogger.log(TAG, "install, srcDir: " + srcDir + ", dstDir: " + dstDir);
        BundleConfig config = null;
        BundleConfig localConfig = BundleUtil.readBundleConfig(srcDir);
        if (localConfig != null) {
            for (BundleConfig.Module module : localConfig.modules) {
                // Modules with lazy_download == 1 are not extracted here, so isAppIntegral must
                // accept them as absent.
                if (module.lazy_download == 1) {
                    continue;
                }
                String zip = srcDir + "/" + module.moduleName + ".zip";
                String targetPath = dstDir + "/" + module.moduleName + "/" + module.version;
                // The extract result is ignored; a failed or missing zip is only caught by the
                // isAppIntegral call below.
                extractZip(zip, targetPath);
            }

            if (BundleUtil.isAppIntegral(localConfig, dstDir)) {
                FileUtil.copyFile(srcDir + "/config.json", dstDir + "/config.json");
                MaitLogger.log(TAG, "install, success!");
                config = localConfig;
            }
        }

        // clean up the source dir
        FileUtil.deleteFile(new File(srcDir));

        return config;
    }

    static synchronized boolean extractZip(String zip, String targetPath) {
        File file = new File(zip);
        if (file.exists()) {
            // The old target is removed first, so a failed extract leaves no module rather than a
            // mix of old and new files.
            FileUtil.deleteFile(new File(targetPath)); // 先清理，再解压
            try {
                ZipFile zipFile = new ZipFile(zip);
                zipFile.extractAll(targetPath); // 解压到指定路径
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            try {
                // The .SUCCESS marker is written only after extractAll returns, so its presence
                // means a complete extraction.
                new File(targetPath, ".SUCCESS").createNewFile();// 创建成功标识
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The zip is deleted whether or not the marker was created, but not when
                // extraction itself threw.
                FileUtil.deleteFile(new File(zip)); // 解压完后，删除zip包
            }

            return true;
        }

        return false;
    }
}
