/* Stand-in for the Apollo toggle SDK: a feature toggle, whether it is on and its experiment. */
package com.didichuxing.apollo.sdk;

public interface IToggle {
    boolean allow();

    String getName();

    IExperiment getExperiment();
}
