package com.didiglobal.rabbit.bridge;

/** Where Rabbit writes its log lines. */
public interface RabbitLogger {

    void i(String tag, String msg);
}
