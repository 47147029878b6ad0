package com.didi.sdk.business.core.home.msg;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import android.text.TextUtils;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.foundation.util.DigestUtils;

/**
 * A message card of the driver's home page, one row of the "broadcastcard" table. Times are the
 * server's, in seconds; a disappear time of 0 means the card never disappears.
 */
@Entity(tableName = "broadcastcard")
public class HHHomeMsg {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msg_id")
    public String mMsgId = "";

    @ColumnInfo(name = "uid")
    public String mUid;

    @ColumnInfo(name = "read")
    public int mRead;

    @ColumnInfo(name = "scene_type")
    public int mSceneType;

    @ColumnInfo(name = "title")
    public String mTitle;

    @ColumnInfo(name = "sub_title")
    public String mSubTitle;

    @ColumnInfo(name = "tts_text")
    public String mTtsText;

    @ColumnInfo(name = "disappear_time")
    public long mDisappearTime;

    @ColumnInfo(name = "text")
    public String mText;

    @ColumnInfo(name = "sub_text")
    public String mSubText;

    @ColumnInfo(name = "msg_type")
    public int mMsgType;

    @ColumnInfo(name = "msg_sub_type")
    public int mMsgSubType;

    @ColumnInfo(name = "left_pic_url")
    public String mLeftPicUrl;

    @ColumnInfo(name = "could_cancel")
    public int mCouldCancel;

    @ColumnInfo(name = "mShowInMsgList")
    public int mShowInMsgList;

    @ColumnInfo(name = "source")
    public String mSource;

    @ColumnInfo(name = "posType")
    public int mPosType;

    @ColumnInfo(name = "showType")
    public int mShowType;

    @ColumnInfo(name = "pushTime")
    public long mPushTimeInSeconds;

    @ColumnInfo(name = "expireTime")
    public int mExpireTime;

    @ColumnInfo(name = "voiceUrl")
    public String mVoiceUrl;

    @ColumnInfo(name = "portalType")
    public int mPortalType;

    @ColumnInfo(name = "portalUrl")
    public String mPortalUrl;

    @ColumnInfo(name = "urgent")
    public int mUrgent;

    @ColumnInfo(name = "picUrl")
    public String mPicUrl;

    @ColumnInfo(name = "redirect_type")
    public int mRedirectType;

    @ColumnInfo(name = "announceType")
    public int mAnnounceType;

    @ColumnInfo(name = "bc_type")
    public int mBcType;

    @ColumnInfo(name = "h5_text")
    public String mH5Text;

    @ColumnInfo(name = "needPublicParams")
    public int mNeedPublicParams;

    @ColumnInfo(name = "needShow")
    public int mNeedShow;

    @ColumnInfo(name = "extendValue")
    public String mExtendValue;

    @ColumnInfo(name = "oid")
    public String mOid;

    @ColumnInfo(name = "statistics_content")
    public String mStatisticsContent;

    @Embedded
    public Tag mTag;

    @Embedded(prefix = "button_")
    public ActionButton mActionButton;

    @Embedded(prefix = "bottom_")
    public Bottom mBottom;

    @Embedded
    public DisappearStrategy mDisappearStrategy;

    /**
     * The uid as the table keeps it: its MD5, so that the table holds no plain user id.
     */
    public static String encodeUid(String uid) {
        return uid == null ? null : DigestUtils.hash(uid);
    }

    /** The key that same-type messages are replaced by: the owner's (encoded) uid. */
    public String getMsgKey() {
        return mUid;
    }

    public boolean isNeedShow() {
        return mNeedShow == 1;
    }

    /** True once the server's time has reached the card's disappear time. */
    /** Gives a message the signed-in driver's encoded uid, which the store keys messages by. */
    public void prepare() {
        if (mUid == null) {
            mUid = encodeUid(UserSession.getInstance().getUid());
        }
    }

    /** The message as the store keeps it. */
    public HHHomeMsg toDbMsg() {
        prepare();
        return this;
    }

    /** Whether the store holds this message already. */
    public boolean isSaved() {
        return HHHomeMsgDb.findByMsgId(mMsgId) != null;
    }

    public boolean hasVoiceUrl() {
        return !TextUtils.isEmpty(mVoiceUrl);
    }

    /** Whether there is something to say: a text to speak or a recording. */
    public boolean isSpeakable() {
        return !TextUtils.isEmpty(mTtsText) || hasVoiceUrl();
    }

    /** Whether the message carries the extend value that may take the driver off line. */
    public boolean isOfflineMsg() {
        return !TextUtils.isEmpty(mExtendValue);
    }

    public boolean isExpired() {
        return mDisappearTime != 0 && AccountManager.getInstance().getServerTime() >= mDisappearTime;
    }

    /** The label at the card's corner. */
    public static class Tag {
        @ColumnInfo(name = "tag_color")
        public String mColor;
        @ColumnInfo(name = "tag_text")
        public String mText;
        @ColumnInfo(name = "pic_url")
        public String mPicUrl;
    }

    /** The card's button: its text, what it does and the link it opens. */
    public static class ActionButton {
        @ColumnInfo(name = "type")
        public int mType;
        @ColumnInfo(name = "text")
        public String mText;
        @ColumnInfo(name = "url")
        public String mUrl;
    }

    /** The line at the card's bottom, with its link. */
    public static class Bottom {
        @ColumnInfo(name = "type")
        public int mType;
        @ColumnInfo(name = "text")
        public String mText;
        @ColumnInfo(name = "url")
        public String mUrl;
    }

    /** Which message makes this card disappear, and how. */
    public static class DisappearStrategy {
        @ColumnInfo(name = "disappear_msg_id")
        public String mDisappearMsgId;
        @ColumnInfo(name = "disappear_type")
        public int mDisappearType;
    }

    /** What the card's extendValue holds as JSON: the order it opens. */
    public static class ExtendInfo {
        public String orderId;
        public int jumpType;

        public boolean isValid() {
            return orderId != null && !orderId.isEmpty();
        }
    }
}
