/*
 * Gives the native engine the address of one shared callback, so its toggle lookups reach the
 * Apollo SDK.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.swig.swig_hawiinav_didi;

public class ApolloRegistry {
    
    public static ApolloCallBackImpl callBack = new ApolloCallBackImpl();
    
    public static void register() {

        swig_hawiinav_didi.SetApolloCallBack(callBack.getCPointer());
    }
}
