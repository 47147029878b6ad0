package com.didi.hawiinav.bubble;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.twohundredfortyoneiedekmsm;
import com.didichuxing.apollo.sdk.twohundredfortyonekvzga;

public class ApolloToggleImpl extends ApolloToggle {
    
    private twohundredfortyonekvzga sdkToggle = null;
    
    public ApolloToggleImpl(twohundredfortyonekvzga apolloToggle) {
        this.sdkToggle = apolloToggle;
    }
    
    @Override
    public ApolloExperiment getExperiment() {
        // No experiment is returned unless the toggle is present and allowed.
        if (sdkToggle == null || !sdkToggle.twohundredfortyonenrgmigl()) {
            return null;
        }
        
        twohundredfortyoneiedekmsm experiment = this.sdkToggle.twohundredfortyonecccsxyc();
        
        return new ApolloExperimentWrapper(experiment);
    }
    
    @Override
    public boolean allow() {
        // A missing toggle counts as not allowed.
        if (sdkToggle != null) {
            return this.sdkToggle.twohundredfortyonenrgmigl();
        }
        return false;
    }
}
