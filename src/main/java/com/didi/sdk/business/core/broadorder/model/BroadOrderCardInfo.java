package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The card the server sends with a grab or reject outcome: title, text, what is spoken, a picture,
 * its buttons and the event tracked when it shows.
 */
public class BroadOrderCardInfo implements Serializable {
    public String title;
    public String content;
    public String tts;
    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("page_show_event")
    public DialogServiceProvider.ClickEvent pageShowEvent;
    public List<BroadOrderButtonInfo> buttons;
}
