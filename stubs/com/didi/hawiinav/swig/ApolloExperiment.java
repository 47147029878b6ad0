// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An experiment handed to the engine; the base one answers each parameter with its default. */
public class ApolloExperiment {
    public int getParam(byte[] param, int defaultValue) {
        return defaultValue;
    }

    public float getParam(byte[] param, float defaultValue) {
        return defaultValue;
    }

    public String getParam(byte[] param, String defaultValue) {
        return defaultValue;
    }
}
