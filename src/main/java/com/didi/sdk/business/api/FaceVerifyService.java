package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * The face check service; the app's implementation is found through the service loader.
 */
@ServiceInterface
public interface FaceVerifyService {

    static FaceVerifyService getInstance() {
        return ServiceLoaders.load(FaceVerifyService.class).get();
    }

    /** Checks the driver's face in an existing verification session. */
    void startFaceVerify(FaceVerify.Params params, FaceVerify.Callback callback);

    /** Checks the driver's face against the driver's identity. */
    void startFaceVerify(FaceVerify.Request request, FaceVerify.Callback callback);

    FaceVerifyConfig getConfig();

    VerifyDependency getDependency();
}
