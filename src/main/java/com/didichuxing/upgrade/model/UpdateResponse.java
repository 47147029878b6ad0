package com.didichuxing.upgrade.model;

import java.io.File;

/** The server's answer to the update check (its JSON "data", read by Gson). */
public class UpdateResponse {

    public boolean needUpdate;
    public boolean isForce;
    public int updateType;
    public int taskId;
    public int versionId;
    public String versionName;
    public String title;
    public String content;
    /** The full APK, or a web page that is opened instead of a download. */
    public String downloadUrl;
    public String patchUrl;
    public String md5;
    /** A download of this md5 already begun on the device. */
    public transient File localFile;
}
