package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One choice of the satisfaction rating, with the page it opens: its icon and text, whether the
 * driver chose it (1), and the texts of its comment page.
 */
public class ContentEvaluate implements Serializable {

    @SerializedName("state_evaluate")
    public int stateEvaluate;

    @SerializedName("is_chosen")
    public int isChosen;

    @SerializedName("icon_text")
    public String iconText;

    @SerializedName("icon_unchose_url")
    public String iconUnchoseUrl;

    @SerializedName("enquire_text")
    public String enquireText;

    @SerializedName("submit_btn_text")
    public String submitBtnText;

    @SerializedName("is_write_entrance_appear")
    public int isWriteEntranceAppear;

    @SerializedName("hint_text")
    public String hintText;

    @SerializedName("chosen_content")
    public String chosenContent;

    @SerializedName("explain_text")
    public String explainText;

    @SerializedName("tag_list")
    public List<EvaluateTag> tagList;

    @SerializedName("chosen_tag_list")
    public List<EvaluateTag> chosenTagList;
}
