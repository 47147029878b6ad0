/*
 * Adapts an Apollo SDK experiment to the native ApolloExperiment interface. Each typed getParam
 * decodes the byte-array key and reads through the generic readParam.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didichuxing.apollo.sdk.IExperiment;

public class ApolloExperimentWrapper extends ApolloExperiment {
    private IExperiment sdkExperiment = null;
    
    public ApolloExperimentWrapper(IExperiment experiment) {
        this.sdkExperiment = experiment;
    }
    
    @Override
    public int getParam(byte[] param, int defaultValue) {
        Integer value = this.readParam(param, defaultValue);
        return value != null ? value.intValue() : defaultValue;
    }
    
    @Override
    public float getParam(byte[] param, float defaultValue) {
        Float value = this.readParam(param, defaultValue);
        return value != null ? value.floatValue() : defaultValue;
    }
    
    @Override
    public String getParam(byte[] param, String defaultValue) {
        return this.readParam(param, defaultValue);
    }
    
    /**
     * Returns null rather than defaultValue when param or the wrapped experiment is null. The int
     * and float overloads turn that null into defaultValue, while the String overload passes the
     * null on to its caller.
     */
    public <T extends Object> T readParam(byte[] param, T defaultValue) {
        if (param == null || sdkExperiment == null) {
            return null;
        }
        
        String key = new String(param);
        return this.sdkExperiment.getParam(key, defaultValue);
    }
}
