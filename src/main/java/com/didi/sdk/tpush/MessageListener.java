package com.didi.sdk.tpush;

public interface MessageListener {

    /**
     * 收到文本消息
     * @param reqNo    - 消息序号
     * @param message - 收到的文本消息
     */
    void onTextMessage(int reqNo,String message);

    /**
     * 收到二进制消息
     * @param reqNo    - 消息序号
     * @param cmd       - 二进制消息中的命令号
     * @param message  - 二进制消息的内容
     */
    void onBinaryMessage(int reqNo,int cmd, byte[] message);
}
