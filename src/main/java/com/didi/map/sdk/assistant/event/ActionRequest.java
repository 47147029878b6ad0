/*
 * An empty class with no fields; only its type carries meaning.
 */
package com.didi.map.sdk.assistant.event;

public class ActionRequest {
}
