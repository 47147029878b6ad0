/*
 * Constants shared by the offline package download code: cache folder names, update hosts and API
 * paths, local file names, and string and negative integer error codes.
 */
package com.didichuxing.pkg.download.config

object PkgConstant {

    const val CACHE_DIR = "pkgdownload"

    const val TEMP_CACHE_DIR = "pkgsdownload_temp"
    /**
     * Default, pre and debug variants of the update host.
     */
    const val UPDATE_HOST = "https://offline-pkg.example"
    const val UPDATE_HOST_PRE = "https://offline-pkg-pre.example"
    const val UPDATE_HOST_DEBUG = "https://offline-pkg-dev.example"
    const val UPDATE_API_URL = "/pkgs/getUpdates"
    const val DEBUG_API_URL = "/debug"
    const val INTERVAL = 60 * 1

    const val LOG_NAME = "pkgdownload"

    const val LOCAL_CONFIG_NAME = "offline_pkg.conf"

    /**
     * 离线包下载时生成的zip文件名
     */
    const val LOCAL_ZIP_NAME = "pkgs.zip"

    // 自己保存zip的文件损坏
    const val ERROR_IO_ZIP = "error_io_zip"

    //合并zip的文件 merge zip失败
    const val ERROR_MERGE_ZIP = "error_merge_zip"

    const val HTTP_ERROR_CODE = -69977

    //下载前命中zip的magic失败
    const val ERROR_HIT_MAGIC_EXCEPTION = -59977

    /**
     * Integer partner of the ERROR_IO_ZIP string key. Each error code in this object is a distinct
     * negative value.
     */
    const val ERROR_IO_ZIP_CODE = -39977

    //合并zip的文件 merge zip失败
    const val ERROR_MERGE_ZIP_CODE = -39978

    //sdk init 接口失败
    const val ERROR_SDK_INIT_CODE = -39980

    //解压失败
    const val ERROR_UNZIP = -49977
    //未存在缓存下载zip失败
    const val ERROR_HIT_ZIP_NO_EXISTS = -19977
    //命中下载zip失败
    const val ERROR_HIT_ZIP = -9977
    //命中下载后删zip失败
    const val ERROR_DELETE_ZIP = -29977


    /**
     * Sits in the -3997x range beside the merge and SDK init codes, so any new code here must
     * avoid -39977 to -39980.
     */
    const val ERROR_HIT_ZIP_NO_LATEST = -39979
}
