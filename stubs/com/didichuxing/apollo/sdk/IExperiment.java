/* Stand-in for the Apollo toggle SDK: the parameters of a toggle's experiment. */
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    String getName();

    /** The parameter, converted to the type of the default; the default when it is absent. */
    <T> T getParam(String key, T defaultValue);
}
