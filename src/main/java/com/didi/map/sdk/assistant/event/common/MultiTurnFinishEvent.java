package com.didi.map.sdk.assistant.event.common;

/**
 * 多轮对话结束事件
 */

public class MultiTurnFinishEvent {

}
