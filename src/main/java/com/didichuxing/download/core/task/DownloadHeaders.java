package com.didichuxing.download.core.task;

import java.util.LinkedHashMap;

/** The HTTP headers sent with a download, by name. */
public class DownloadHeaders extends LinkedHashMap<String, String> {
}
