/*
 * Runs one model load through BuryPointBuilder and turns the callback's result code into the
 * builder's next step. Code 100000 leads to handleLoaded with the stored version, unless no
 * BuryPointBuilder instance exists or OneSdk is disabled, in which case the builder finishes with
 * UNAVAILABLE. Any other code finishes it with MODEL_LOAD_FAILED.
 */
package com.didi.safety.onesdk.helper;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.core.BuryPointBuilder;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.alphaonesdk.ModelLoader.LoadCallback;

class ModelLoadTask implements Runnable {
    final int modelType;
    final int modelVersion;
    final BuryPointBuilder builder;

    ModelLoadTask(BuryPointBuilder builder, int modelType, int modelVersion) {
        this.builder = builder;
        this.modelType = modelType;
        this.modelVersion = modelVersion;
    }

    @Override
    public void run() {
        BuryPointBuilder.loadModel(builder, modelType, new LoadCallback() {
            @Override
            public void onModelLoaded(int code, String errorMessage) {
                LogUtils.log("OneSDK", "模型加载 code : " + code + "  msg : " + errorMessage);
                // code 100000 means the model was loaded successfully
                builder.onLoadResult(code == 100000, modelType, code, errorMessage);
                if (code == 100000) {
                    // Checked when the callback fires rather than when the task starts, so a
                    // change to either condition during loading still counts.
                    if(BuryPointBuilder.getInstance() != null && OneSdk.enabled) {
                        builder.handleLoaded(modelVersion);
                    } else {
                        BuryPointBuilder.finish(builder, SdkResult.UNAVAILABLE);
                    }
                } else {
                    BuryPointBuilder.finish(builder, SdkResult.MODEL_LOAD_FAILED);
                }
            }
        });
    }
}
