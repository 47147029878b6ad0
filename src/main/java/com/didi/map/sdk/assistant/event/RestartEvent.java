/*
 * An event without fields; posting it reaches NaviAssistManager.needRestart by type alone.
 */
package com.didi.map.sdk.assistant.event;

public class RestartEvent {
}
