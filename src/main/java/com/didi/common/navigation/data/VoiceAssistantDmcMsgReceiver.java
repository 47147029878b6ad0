package com.didi.common.navigation.data;

/** The voice assistant's listener handed to the navigation; named as a type only. */
public interface VoiceAssistantDmcMsgReceiver {
}
