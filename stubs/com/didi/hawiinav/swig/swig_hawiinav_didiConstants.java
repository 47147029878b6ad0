// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public interface swig_hawiinav_didiConstants {
    int NG_RET_FAIL = -1;
    int RG_MAX_SIZE_MSG = 256;
    int RG_MAX_SIZE_TTS_CONTENT = 512;
    int RG_MAX_SIZE_REASON_NAME = 64;
    int RG_MAX_SIZE_Traffic_Cause_CONTENT = 1024;
}
