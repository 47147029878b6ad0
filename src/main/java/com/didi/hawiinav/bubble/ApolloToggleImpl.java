/*
 * Wraps an Apollo SDK toggle for the native engine. allow reports false for a null toggle, and
 * getExperiment returns an experiment wrapper only while the toggle allows it, otherwise null.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloToggleImpl extends ApolloToggle {
    
    private IToggle sdkToggle = null;
    
    public ApolloToggleImpl(IToggle apolloToggle) {
        this.sdkToggle = apolloToggle;
    }
    
    @Override
    public ApolloExperiment getExperiment() {
        if (sdkToggle == null || !sdkToggle.allow()) {
            return null;
        }
        
        IExperiment experiment = this.sdkToggle.getExperiment();
        
        // The SDK experiment may itself be null; the wrapper then answers int and float reads with
        // their defaults.
        return new ApolloExperimentWrapper(experiment);
    }
    
    @Override
    public boolean allow() {
        if (sdkToggle != null) {
            return this.sdkToggle.allow();
        }
        return false;
    }
}
