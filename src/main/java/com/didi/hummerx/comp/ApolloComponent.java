package com.didi.hummerx.comp;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IExperiment;

/**
 * The script class Apollo: isApolloAllowed(name) answers whether a toggle is on;
 * readApolloParam(name, key, defaultValue) answers a parameter of its experiment.
 */
public class ApolloComponent implements Invoker {

    @Override
    public String getName() {
        return "Apollo";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        if (params.length == 0 || params[0] == null) {
            return null;
        }
        String name = String.valueOf(params[0]);
        switch (methodName) {
            case "isApolloAllowed":
                return ApolloSdk.getToggle(name).allow();
            case "readApolloParam":
                Object defaultValue = params.length > 2 ? params[2] : null;
                IExperiment experiment = ApolloSdk.getToggle(name).getExperiment();
                return experiment == null || params.length < 2 ? defaultValue
                        : experiment.getParam(String.valueOf(params[1]), defaultValue);
            default:
                return null;
        }
    }
}
