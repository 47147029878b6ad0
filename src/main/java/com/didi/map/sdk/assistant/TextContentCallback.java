/*
 * A single-method callback that hands a TextContent to its receiver.
 */
package com.didi.map.sdk.assistant;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

public interface TextContentCallback {
    void onContent(TextContent content);
}
