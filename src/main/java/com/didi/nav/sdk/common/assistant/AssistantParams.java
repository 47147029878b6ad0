package com.didi.nav.sdk.common.assistant;

/** What a navigation view hands the voice assistant when it starts it. */
public class AssistantParams {
}
