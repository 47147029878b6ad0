/* Stand-in for the Apollo toggle SDK: a feature toggle, whether it is on and its experiment. */
package com.didichuxing.apollo.sdk;

public interface IToggle {
    boolean allow();

    String getName();

    IExperiment getExperiment();

    /** What the toggle is: its name, whether it is on, its experiment and parameters. */
    default java.util.Map<String, Object> getDetails() {
        java.util.Map<String, Object> details = new java.util.LinkedHashMap<>();
        details.put("name", getName());
        details.put("allow", allow());
        IExperiment experiment = getExperiment();
        details.put("experiment", experiment == null ? null : experiment.getName());
        return details;
    }
}
