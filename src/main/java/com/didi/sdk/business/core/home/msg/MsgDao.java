package com.didi.sdk.business.core.home.msg;

import java.util.List;

/**
 * The writes of the home message store, and its recent-messages query.
 */
public interface MsgDao {

    void insertMsg(HHHomeMsg msg);

    void updateMsg(HHHomeMsg msg);

    /** Deletes one user's messages of a type and sub type (type 0 is never deleted this way). */
    void deleteMsgs(int msgType, int msgSubType, String uid);

    /** Keeps only the user's five newest messages of type 0. */
    void deleteMsg(String uid);

    List<HHHomeMsg> queryMsgList(long currentTime, long pushTime, String uid);
}
