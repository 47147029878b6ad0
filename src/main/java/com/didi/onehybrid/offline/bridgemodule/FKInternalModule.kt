package com.didi.onehybrid.offline.bridgemodule

/**
 * The bridge module that pages reach under the name "FKInternalModule" once offline bundles are
 * set up (OfflineBundleInit registers it with FusionEngine). Pages call no method of it here.
 */
class FKInternalModule
