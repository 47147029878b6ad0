/* Stand-in for the in-house map SDK's asset cache contract: files read and written by path; the map's host hands one in. */
package com.didi.map.common;

import java.io.InputStream;

public interface AssetLoader {
    InputStream read(String path);

    void write(String path, byte[] data);
}
