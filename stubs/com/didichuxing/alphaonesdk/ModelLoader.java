/* Stand-in for the detection engine's model loader (alphaonesdk): the engine and its model files are a device this
 * machine lacks. A load answers at once through its callback: LOADED for a model type the engine knows (> 0), an error
 * code for any other. */
package com.didichuxing.alphaonesdk;

public class ModelLoader {

    public static final int LOADED = 100000;
    public static final int UNKNOWN_MODEL = 100001;

    public interface LoadCallback {
        void onModelLoaded(int code, String errorMessage);
    }

    public static void load(int modelType, LoadCallback callback) {
        if (modelType > 0) {
            callback.onModelLoaded(LOADED, null);
        } else {
            callback.onModelLoaded(UNKNOWN_MODEL, "unknown model type " + modelType);
        }
    }
}
