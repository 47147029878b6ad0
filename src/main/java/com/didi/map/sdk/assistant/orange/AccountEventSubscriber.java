package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.event.common.AccountEvent;

import org.greenrobot.eventbus.Subscribe;

/** Turns the assistant on or off as the driver's account allows it. */
public class AccountEventSubscriber {

    @Subscribe
    public void onAssistantAccountEvent(AccountEvent event) {
        AssistantBusiness.getInstance().setEnabled(event.enabled);
    }
}
