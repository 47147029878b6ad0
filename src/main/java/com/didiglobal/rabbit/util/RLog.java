package com.didiglobal.rabbit.util;

import com.didiglobal.rabbit.Rabbit;
import com.didiglobal.rabbit.bridge.RabbitConfig;
import com.didiglobal.rabbit.bridge.RabbitInitConfig;
import com.didiglobal.rabbit.bridge.RabbitLogger;

/** Writes to the logger that the host gave Rabbit.init, if any. */
public final class RLog {

    private RLog() {
    }

    public static void i(String tag, String msg) {
        RabbitConfig config = Rabbit.INSTANCE.getConfig();
        RabbitLogger logger = config instanceof RabbitInitConfig ? ((RabbitInitConfig) config).getLogger() : null;
        if (logger != null) {
            logger.i(tag, msg);
        }
    }
}
