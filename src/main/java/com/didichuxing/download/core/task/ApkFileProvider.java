package com.didichuxing.download.core.task;

import java.io.File;
import java.io.IOException;

/** Where downloaded APKs are kept, each named by its md5. */
public interface ApkFileProvider {
    /** The file the download writes to, made when missing. */
    File createTempFile(String md5) throws IOException;

    File getApk(String md5);

    /** Moves the finished download into place as the APK. */
    File installApk(String md5) throws IOException;

    /** The APK when its content matches its md5, else null. */
    File getVerifiedApk(String md5);

    File getOrCreateApk(String md5);

    boolean hasSpace(long requireSpace);

    boolean isInitialized();
}
