/*
 * Reads and writes broadcast-card messages in the broadcastcard table through one Room database
 * supplied at construction. Inserts, updates, deletes, the recent and block list queries and the
 * first-by-type lookup are handed to three helper objects built on that same database. The
 * single-message lookup, the list that leaves out msg_type 1, the by-type list and the unread
 * count run their SQL here. Each of those acquires a pooled statement, binds arguments by 1-based
 * position, reads the cursor, and then closes the cursor and releases the statement in a finally
 * block. Row-returning queries map every column into an HHHomeMsg, whose four nested parts are
 * built only when one of their columns holds a value.
 */
package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements HomeMsgDao partly by delegation and partly with its own cursor-mapping queries. Every
 * collaborator, including the three helpers, works on the single RoomDatabase passed to the
 * constructor, so all calls see the same tables. No field is reassigned after construction.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
  /**
   * Database that the direct queries in this class run against, and that the constructor passes to
   * each helper. Every direct query checks it with assertNotSuspendingTransaction before running
   * its SQL.
   */
  private final RoomDatabase __db;

  /**
   * Helper that receives inserts, updates, both deletes and the recent-messages list query.
   */
  private final MsgDaoImpl __msgDao;

  /**
   * Helper that serves only queryBlockMsgs, through its own queryMsgList with the same three
   * arguments.
   */
  private final MsgDao_Impl __blockMsgDao;

  /**
   * Helper that serves only queryFirstMsgByType.
   */
  private final HHHomeMsgDao_Impl __firstMsgDao;

  /**
   * Builds the three helpers eagerly on the given database. No helper is created lazily or
   * replaced later, so the database must be ready before this constructor runs.
   */
  public HomeMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__msgDao = new MsgDaoImpl(__db);
    this.__blockMsgDao = new MsgDao_Impl(__db);
    this.__firstMsgDao = new HHHomeMsgDao_Impl(__db);
  }

  /**
   * Passes the message unchanged to the shared message helper. Any conflict handling for a
   * repeated msg_id belongs to that helper.
   */
  @Override
  public void insertMsg(HHHomeMsg msg) {
    __msgDao.insertMsg(msg);
  }

  /**
   * Passes the message unchanged to the same helper that handles inserts.
   */
  @Override
  public void updateMsg(HHHomeMsg msg) {
    __msgDao.updateMsg(msg);
  }

  /**
   * Passes type, subtype and uid through in their original order. The matching rules belong to the
   * helper.
   */
  @Override
  public void deleteMsgs(int msgType, int msgSubType, String uid) {
    __msgDao.deleteMsgs(msgType, msgSubType, uid);
  }

  /**
   * Deletes by uid alone through the shared helper. The name suggests one message, but only a uid
   * is passed.
   */
  @Override
  public void deleteMsg(String uid) {
    __msgDao.deleteMsg(uid);
  }

  /**
   * Returns whatever list the shared helper builds. It does not call this class's own
   * queryMsgList, although the argument order (currentTime, pushTime, uid) is the same.
   */
  @Override
  public List<HHHomeMsg> queryRecentMsgs(long currentTime, long pushTime, String uid) {
    return __msgDao.queryMsgList(currentTime, pushTime, uid);
  }

  /**
   * Uses the same call shape as queryRecentMsgs but goes to the separate block-message helper. The
   * two methods can therefore return different rows for identical arguments.
   */
  @Override
  public List<HHHomeMsg> queryBlockMsgs(long currentTime, long pushTime, String uid) {
    return __blockMsgDao.queryMsgList(currentTime, pushTime, uid);
  }

  /**
   * Returns the single result from the first-message helper. That helper decides whether a missing
   * row gives null.
   */
  @Override
  public HHHomeMsg queryFirstMsgByType(int msgType, int msgSubType, String uid) {
    return __firstMsgDao.queryFirstMsgByType(msgType, msgSubType, uid);
  }

  /**
   * Finds one live message by id for a user, or returns null. A row matches when msg_id and uid
   * are equal to the arguments, disappear_time is nonzero and later than currentTime, and pushTime
   * is at least the given pushTime. For example, currentTime 1000 and pushTime 500 accept a row
   * with disappear_time 1200 and pushTime 600. They reject disappear_time 0, disappear_time 1000
   * and pushTime 499.
   */
  @Override
  public HHHomeMsg queryMsg(String msgId, long currentTime, long pushTime, String uid) {
    // Placeholders bind in order: msg_id, currentTime, pushTime, uid. The strict "<" means a
    // message whose disappear_time equals currentTime is already gone. If several rows match,
    // LIMIT 1 keeps one, and no ORDER BY decides which.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_id  = ? AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? LIMIT 1";
    // This count must equal the four "?" placeholders, or the acquired statement will not fit the
    // bindings.
    final int _argCount = 4;
    // Takes a statement from Room's shared pool. It must be returned with release(), which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null msgId binds SQL NULL. Because "msg_id = NULL" is never true in SQL, a null id finds
    // no row and the method returns null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    // Positions are 1-based and follow placeholder order. Moving a condition in the SQL means
    // renumbering these bindings to match.
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pushTime);
    _argIndex = 4;
    // A null uid binds SQL NULL. As with msgId, "uid = NULL" never matches, so no row comes back.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Room's guard, which throws if this blocking call is made inside a suspending transaction. It
    // must run before the query opens a cursor.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, without a copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Everything that reads the cursor sits inside try, so the cursor is closed and the statement
    // released even if mapping throws.
    try {
      // Each lookup throws if its column is missing from the result. A renamed or dropped column
      // therefore fails here, before any row is read.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfSceneType = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
      final int _cursorIndexOfTtsText = CursorUtil.getColumnIndexOrThrow(_cursor, "tts_text");
      final int _cursorIndexOfDisappearTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_text");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_sub_type");
      final int _cursorIndexOfLeftPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "left_pic_url");
      final int _cursorIndexOfCouldCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "could_cancel");
      final int _cursorIndexOfMShowInMsgList = CursorUtil.getColumnIndexOrThrow(_cursor, "mShowInMsgList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPosType = CursorUtil.getColumnIndexOrThrow(_cursor, "posType");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      // The pushTime column feeds mPushTimeInSeconds. Callers' pushTime arguments are compared
      // against this same stored value.
      final int _cursorIndexOfPushTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceUrl");
      final int _cursorIndexOfPortalType = CursorUtil.getColumnIndexOrThrow(_cursor, "portalType");
      final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portalUrl");
      final int _cursorIndexOfUrgent = CursorUtil.getColumnIndexOrThrow(_cursor, "urgent");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
      final int _cursorIndexOfRedirectType = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_type");
      final int _cursorIndexOfAnnounceType = CursorUtil.getColumnIndexOrThrow(_cursor, "announceType");
      final int _cursorIndexOfBcType = CursorUtil.getColumnIndexOrThrow(_cursor, "bc_type");
      final int _cursorIndexOfH5Text = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_text");
      final int _cursorIndexOfNeedPublicParams = CursorUtil.getColumnIndexOrThrow(_cursor, "needPublicParams");
      final int _cursorIndexOfNeedShow = CursorUtil.getColumnIndexOrThrow(_cursor, "needShow");
      final int _cursorIndexOfExtendValue = CursorUtil.getColumnIndexOrThrow(_cursor, "extendValue");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfStatisticsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_content");
      // The three tag columns are tag_color, tag_text and pic_url. pic_url is a different column
      // from picUrl, which fills the message's own mPicUrl.
      final int _cursorIndexOfMTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color");
      final int _cursorIndexOfMTagText = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_text");
      final int _cursorIndexOfMTagPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfMActionButtonType = CursorUtil.getColumnIndexOrThrow(_cursor, "button_type");
      final int _cursorIndexOfMActionButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
      final int _cursorIndexOfMActionButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_url");
      final int _cursorIndexOfMBottomType = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_type");
      final int _cursorIndexOfMBottomText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_text");
      final int _cursorIndexOfMBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
      final int _cursorIndexOfMDisappearMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_msg_id");
      final int _cursorIndexOfMDisappearType = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_type");
      // Stays null unless the cursor has a first row.
      final HHHomeMsg _result;
      // moveToFirst is false on an empty result, which sends control to the null branch below.
      if(_cursor.moveToFirst()) {
        final HHHomeMsg.Tag _tmpMTag;
        // A Tag is built only when at least one of its three columns is non-null. For example,
        // tag_color NULL, tag_text "New" and pic_url NULL give a Tag with only mText set. All
        // three NULL leave the message without a Tag.
        if (!(_cursor.isNull(_cursorIndexOfMTagColor) && _cursor.isNull(_cursorIndexOfMTagText) && _cursor.isNull(_cursorIndexOfMTagPicUrl))) {
          _tmpMTag = new HHHomeMsg.Tag();
          if (_cursor.isNull(_cursorIndexOfMTagColor)) {
            _tmpMTag.mColor = null;
          } else {
            _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTagColor);
          }
          if (_cursor.isNull(_cursorIndexOfMTagText)) {
            _tmpMTag.mText = null;
          } else {
            _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTagText);
          }
          if (_cursor.isNull(_cursorIndexOfMTagPicUrl)) {
            _tmpMTag.mPicUrl = null;
          } else {
            _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTagPicUrl);
          }
        } else {
          _tmpMTag = null;
        }
        final HHHomeMsg.ActionButton _tmpMActionButton;
        // Uses the same rule as Tag: the button exists only when one of button_type, button_text
        // or button_url has a value.
        if (!(_cursor.isNull(_cursorIndexOfMActionButtonType) && _cursor.isNull(_cursorIndexOfMActionButtonText) && _cursor.isNull(_cursorIndexOfMActionButtonUrl))) {
          _tmpMActionButton = new HHHomeMsg.ActionButton();
          // mType is an int and cannot hold null, so it is read with getInt and has no null
          // branch, unlike the two string fields.
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButtonType);
          if (_cursor.isNull(_cursorIndexOfMActionButtonText)) {
            _tmpMActionButton.mText = null;
          } else {
            _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButtonText);
          }
          if (_cursor.isNull(_cursorIndexOfMActionButtonUrl)) {
            _tmpMActionButton.mUrl = null;
          } else {
            _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButtonUrl);
          }
        } else {
          _tmpMActionButton = null;
        }
        final HHHomeMsg.Bottom _tmpMBottom;
        // Bottom follows the same all-NULL-means-absent rule across bottom_type, bottom_text and
        // bottom_url.
        if (!(_cursor.isNull(_cursorIndexOfMBottomType) && _cursor.isNull(_cursorIndexOfMBottomText) && _cursor.isNull(_cursorIndexOfMBottomUrl))) {
          _tmpMBottom = new HHHomeMsg.Bottom();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottomType);
          if (_cursor.isNull(_cursorIndexOfMBottomText)) {
            _tmpMBottom.mText = null;
          } else {
            _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottomText);
          }
          if (_cursor.isNull(_cursorIndexOfMBottomUrl)) {
            _tmpMBottom.mUrl = null;
          } else {
            _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottomUrl);
          }
        } else {
          _tmpMBottom = null;
        }
        final HHHomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        // DisappearStrategy depends on two columns only. A non-null disappear_type alone is enough
        // to create it, with mDisappearMsgId left null.
        if (!(_cursor.isNull(_cursorIndexOfMDisappearMsgId) && _cursor.isNull(_cursorIndexOfMDisappearType))) {
          _tmpMDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfMDisappearMsgId)) {
            _tmpMDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearMsgId);
          }
          // Read as an int without a null check, like the other integer type fields.
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearType);
        } else {
          _tmpMDisappearStrategy = null;
        }
        // The message is built after its nested parts so they can be attached in one step at the
        // end.
        _result = new HHHomeMsg();
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _result.mMsgId = null;
        } else {
          _result.mMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _result.mUid = null;
        } else {
          _result.mUid = _cursor.getString(_cursorIndexOfUid);
        }
        // Integer columns such as read are copied with getInt and have no null branches. Only the
        // string columns check isNull.
        _result.mRead = _cursor.getInt(_cursorIndexOfRead);
        _result.mSceneType = _cursor.getInt(_cursorIndexOfSceneType);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.mTitle = null;
        } else {
          _result.mTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _result.mSubTitle = null;
        } else {
          _result.mSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTtsText)) {
          _result.mTtsText = null;
        } else {
          _result.mTtsText = _cursor.getString(_cursorIndexOfTtsText);
        }
        // disappear_time is read as a long, matching the long currentTime that the WHERE clause
        // compares it with.
        _result.mDisappearTime = _cursor.getLong(_cursorIndexOfDisappearTime);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.mText = null;
        } else {
          _result.mText = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfSubText)) {
          _result.mSubText = null;
        } else {
          _result.mSubText = _cursor.getString(_cursorIndexOfSubText);
        }
        _result.mMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.mMsgSubType = _cursor.getInt(_cursorIndexOfMsgSubType);
        if (_cursor.isNull(_cursorIndexOfLeftPicUrl)) {
          _result.mLeftPicUrl = null;
        } else {
          _result.mLeftPicUrl = _cursor.getString(_cursorIndexOfLeftPicUrl);
        }
        _result.mCouldCancel = _cursor.getInt(_cursorIndexOfCouldCancel);
        _result.mShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.mSource = null;
        } else {
          _result.mSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.mPosType = _cursor.getInt(_cursorIndexOfPosType);
        _result.mShowType = _cursor.getInt(_cursorIndexOfShowType);
        // pushTime is read as a long, like disappear_time.
        _result.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTimeInSeconds);
        _result.mExpireTime = _cursor.getInt(_cursorIndexOfExpireTime);
        if (_cursor.isNull(_cursorIndexOfVoiceUrl)) {
          _result.mVoiceUrl = null;
        } else {
          _result.mVoiceUrl = _cursor.getString(_cursorIndexOfVoiceUrl);
        }
        _result.mPortalType = _cursor.getInt(_cursorIndexOfPortalType);
        if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
          _result.mPortalUrl = null;
        } else {
          _result.mPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
        }
        _result.mUrgent = _cursor.getInt(_cursorIndexOfUrgent);
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _result.mPicUrl = null;
        } else {
          _result.mPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _result.mRedirectType = _cursor.getInt(_cursorIndexOfRedirectType);
        _result.mAnnounceType = _cursor.getInt(_cursorIndexOfAnnounceType);
        _result.mBcType = _cursor.getInt(_cursorIndexOfBcType);
        if (_cursor.isNull(_cursorIndexOfH5Text)) {
          _result.mH5Text = null;
        } else {
          _result.mH5Text = _cursor.getString(_cursorIndexOfH5Text);
        }
        _result.mNeedPublicParams = _cursor.getInt(_cursorIndexOfNeedPublicParams);
        _result.mNeedShow = _cursor.getInt(_cursorIndexOfNeedShow);
        if (_cursor.isNull(_cursorIndexOfExtendValue)) {
          _result.mExtendValue = null;
        } else {
          _result.mExtendValue = _cursor.getString(_cursorIndexOfExtendValue);
        }
        if (_cursor.isNull(_cursorIndexOfOid)) {
          _result.mOid = null;
        } else {
          _result.mOid = _cursor.getString(_cursorIndexOfOid);
        }
        if (_cursor.isNull(_cursorIndexOfStatisticsContent)) {
          _result.mStatisticsContent = null;
        } else {
          _result.mStatisticsContent = _cursor.getString(_cursorIndexOfStatisticsContent);
        }
        // A nested field gets null here whenever all of its columns were NULL, so callers must
        // null-check mTag, mActionButton, mBottom and mDisappearStrategy.
        _result.mTag = _tmpMTag;
        _result.mActionButton = _tmpMActionButton;
        _result.mBottom = _tmpMBottom;
        _result.mDisappearStrategy = _tmpMDisappearStrategy;
      } else {
        // No row matched, so the method returns null and never an empty HHHomeMsg.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Lists a user's live messages of every type except 1, newest first. The rules are the same as
     * queryMsg without the id condition. For example, with currentTime 1000 and pushTime 500, rows
     * with pushTime 900, 600 and 700 come back as 900, 700, 600. A row with msg_type 1,
     * disappear_time 0 or disappear_time 1000 is left out.
     */
    @Override
    public List<HHHomeMsg> queryMsgList(long currentTime, long pushTime, String str) {
        // Three placeholders, bound in order: currentTime, pushTime, uid. ORDER BY pushTime DESC
        // sets the order of the returned list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_type != 1 AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC", 3);
        // currentTime goes to the disappear_time check and pushTime to the lower bound on the
        // pushTime column. Swapping these two arguments would silently change which rows pass.
        acquire.bindLong(1, currentTime);
        acquire.bindLong(2, pushTime);
        // A null str binds SQL NULL, which no uid equals, so the result is an empty list.
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        // The same suspending-transaction guard as in queryMsg, checked before the cursor opens.
        __db.assertNotSuspendingTransaction();
        // Not copied and not cancellable. The cursor is freed in the finally block below.
        Cursor query = DBUtil.query(__db, acquire, false, null);
        try {
            // The numbered indexes follow the entity's column order. Indexes 35 to 45 cover the
            // nested Tag, ActionButton, Bottom and DisappearStrategy columns, in that order.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "msg_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "read");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "scene_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sub_title");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "tts_text");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "disappear_time");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "text");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "sub_text");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "msg_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "msg_sub_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "left_pic_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "could_cancel");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mShowInMsgList");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "source");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "posType");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "showType");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pushTime");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "expireTime");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "voiceUrl");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "portalType");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "portalUrl");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "urgent");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "picUrl");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "redirect_type");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "announceType");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "bc_type");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "h5_text");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "needPublicParams");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "needShow");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "extendValue");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "oid");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "statistics_content");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "tag_color");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "tag_text");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "pic_url");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "button_type");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "button_text");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query, "button_url");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query, "bottom_type");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query, "bottom_text");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query, "bottom_url");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query, "disappear_msg_id");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query, "disappear_type");
            // Sized to the row count up front, so adding the rows does not grow the list.
            ArrayList<HHHomeMsg> arrayList = new ArrayList<>(query.getCount());
            // moveToNext starts before the first row, so every row is visited once. An empty
            // result skips the loop and returns an empty list, not null.
            while (query.moveToNext()) {
                // Starts at null for each row and becomes a Tag only if one of tag_color, tag_text
                // or pic_url has a value.
                HHHomeMsg.Tag tag = null;
                // Columns 35 to 37 are tag_color, tag_text and pic_url, so the Tag exists only
                // when one of them is non-null.
                if (!(query.isNull(columnIndexOrThrow35) && query.isNull(columnIndexOrThrow36) && query.isNull(columnIndexOrThrow37))) {
                    tag = new HHHomeMsg.Tag();
                    if (query.isNull(columnIndexOrThrow35)) {
                        tag.mColor = null;
                    } else {
                        tag.mColor = query.getString(columnIndexOrThrow35);
                    }
                    if (query.isNull(columnIndexOrThrow36)) {
                        tag.mText = null;
                    } else {
                        tag.mText = query.getString(columnIndexOrThrow36);
                    }
                    if (query.isNull(columnIndexOrThrow37)) {
                        tag.mPicUrl = null;
                    } else {
                        tag.mPicUrl = query.getString(columnIndexOrThrow37);
                    }
                }
                // Columns 38 to 40 are button_type, button_text and button_url. The button exists
                // only when one of them is non-null.
                HHHomeMsg.ActionButton actionButton = null;
                if (!(query.isNull(columnIndexOrThrow38) && query.isNull(columnIndexOrThrow39) && query.isNull(columnIndexOrThrow40))) {
                    actionButton = new HHHomeMsg.ActionButton();
                    actionButton.mType = query.getInt(columnIndexOrThrow38);
                    if (query.isNull(columnIndexOrThrow39)) {
                        actionButton.mText = null;
                    } else {
                        actionButton.mText = query.getString(columnIndexOrThrow39);
                    }
                    if (query.isNull(columnIndexOrThrow40)) {
                        actionButton.mUrl = null;
                    } else {
                        actionButton.mUrl = query.getString(columnIndexOrThrow40);
                    }
                }
                // Columns 41 to 43 are bottom_type, bottom_text and bottom_url, with the same
                // any-non-null rule.
                HHHomeMsg.Bottom bottom = null;
                if (!(query.isNull(columnIndexOrThrow41) && query.isNull(columnIndexOrThrow42) && query.isNull(columnIndexOrThrow43))) {
                    bottom = new HHHomeMsg.Bottom();
                    bottom.mType = query.getInt(columnIndexOrThrow41);
                    if (query.isNull(columnIndexOrThrow42)) {
                        bottom.mText = null;
                    } else {
                        bottom.mText = query.getString(columnIndexOrThrow42);
                    }
                    if (query.isNull(columnIndexOrThrow43)) {
                        bottom.mUrl = null;
                    } else {
                        bottom.mUrl = query.getString(columnIndexOrThrow43);
                    }
                }
                // Columns 44 and 45 are disappear_msg_id and disappear_type. A value in either one
                // creates the strategy.
                HHHomeMsg.DisappearStrategy disappearStrategy = null;
                if (!(query.isNull(columnIndexOrThrow44) && query.isNull(columnIndexOrThrow45))) {
                    disappearStrategy = new HHHomeMsg.DisappearStrategy();
                    if (query.isNull(columnIndexOrThrow44)) {
                        disappearStrategy.mDisappearMsgId = null;
                    } else {
                        disappearStrategy.mDisappearMsgId = query.getString(columnIndexOrThrow44);
                    }
                    disappearStrategy.mDisappearType = query.getInt(columnIndexOrThrow45);
                }
                // A new HHHomeMsg is built for each row, so list entries never share an instance.
                HHHomeMsg hHHomeMsg = new HHHomeMsg();
                if (query.isNull(columnIndexOrThrow)) {
                    hHHomeMsg.mMsgId = null;
                } else {
                    hHHomeMsg.mMsgId = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    hHHomeMsg.mUid = null;
                } else {
                    hHHomeMsg.mUid = query.getString(columnIndexOrThrow2);
                }
                hHHomeMsg.mRead = query.getInt(columnIndexOrThrow3);
                hHHomeMsg.mSceneType = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    hHHomeMsg.mTitle = null;
                } else {
                    hHHomeMsg.mTitle = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    hHHomeMsg.mSubTitle = null;
                } else {
                    hHHomeMsg.mSubTitle = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    hHHomeMsg.mTtsText = null;
                } else {
                    hHHomeMsg.mTtsText = query.getString(columnIndexOrThrow7);
                }
                // Column 8 is disappear_time. Every row returned here has it nonzero and later
                // than currentTime.
                hHHomeMsg.mDisappearTime = query.getLong(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    hHHomeMsg.mText = null;
                } else {
                    hHHomeMsg.mText = query.getString(columnIndexOrThrow9);
                }
                if (query.isNull(columnIndexOrThrow10)) {
                    hHHomeMsg.mSubText = null;
                } else {
                    hHHomeMsg.mSubText = query.getString(columnIndexOrThrow10);
                }
                hHHomeMsg.mMsgType = query.getInt(columnIndexOrThrow11);
                hHHomeMsg.mMsgSubType = query.getInt(columnIndexOrThrow12);
                if (query.isNull(columnIndexOrThrow13)) {
                    hHHomeMsg.mLeftPicUrl = null;
                } else {
                    hHHomeMsg.mLeftPicUrl = query.getString(columnIndexOrThrow13);
                }
                hHHomeMsg.mCouldCancel = query.getInt(columnIndexOrThrow14);
                hHHomeMsg.mShowInMsgList = query.getInt(columnIndexOrThrow15);
                if (query.isNull(columnIndexOrThrow16)) {
                    hHHomeMsg.mSource = null;
                } else {
                    hHHomeMsg.mSource = query.getString(columnIndexOrThrow16);
                }
                hHHomeMsg.mPosType = query.getInt(columnIndexOrThrow17);
                hHHomeMsg.mShowType = query.getInt(columnIndexOrThrow18);
                // Column 19 is pushTime, the value the list is sorted by in descending order.
                hHHomeMsg.mPushTimeInSeconds = query.getLong(columnIndexOrThrow19);
                hHHomeMsg.mExpireTime = query.getInt(columnIndexOrThrow20);
                if (query.isNull(columnIndexOrThrow21)) {
                    hHHomeMsg.mVoiceUrl = null;
                } else {
                    hHHomeMsg.mVoiceUrl = query.getString(columnIndexOrThrow21);
                }
                hHHomeMsg.mPortalType = query.getInt(columnIndexOrThrow22);
                if (query.isNull(columnIndexOrThrow23)) {
                    hHHomeMsg.mPortalUrl = null;
                } else {
                    hHHomeMsg.mPortalUrl = query.getString(columnIndexOrThrow23);
                }
                hHHomeMsg.mUrgent = query.getInt(columnIndexOrThrow24);
                if (query.isNull(columnIndexOrThrow25)) {
                    hHHomeMsg.mPicUrl = null;
                } else {
                    hHHomeMsg.mPicUrl = query.getString(columnIndexOrThrow25);
                }
                hHHomeMsg.mRedirectType = query.getInt(columnIndexOrThrow26);
                hHHomeMsg.mAnnounceType = query.getInt(columnIndexOrThrow27);
                hHHomeMsg.mBcType = query.getInt(columnIndexOrThrow28);
                if (query.isNull(columnIndexOrThrow29)) {
                    hHHomeMsg.mH5Text = null;
                } else {
                    hHHomeMsg.mH5Text = query.getString(columnIndexOrThrow29);
                }
                hHHomeMsg.mNeedPublicParams = query.getInt(columnIndexOrThrow30);
                hHHomeMsg.mNeedShow = query.getInt(columnIndexOrThrow31);
                if (query.isNull(columnIndexOrThrow32)) {
                    hHHomeMsg.mExtendValue = null;
                } else {
                    hHHomeMsg.mExtendValue = query.getString(columnIndexOrThrow32);
                }
                if (query.isNull(columnIndexOrThrow33)) {
                    hHHomeMsg.mOid = null;
                } else {
                    hHHomeMsg.mOid = query.getString(columnIndexOrThrow33);
                }
                if (query.isNull(columnIndexOrThrow34)) {
                    hHHomeMsg.mStatisticsContent = null;
                } else {
                    hHHomeMsg.mStatisticsContent = query.getString(columnIndexOrThrow34);
                }
                // The nested parts are attached last. Any part left null above stays null on the
                // message.
                hHHomeMsg.mTag = tag;
                hHHomeMsg.mActionButton = actionButton;
                hHHomeMsg.mBottom = bottom;
                hHHomeMsg.mDisappearStrategy = disappearStrategy;
                // Rows are added in cursor order, so the list keeps the pushTime DESC ordering.
                arrayList.add(hHHomeMsg);
            }
            // The return value is computed before the finally block runs, so the caller gets the
            // full list after the cursor is closed.
            return arrayList;
        } finally {
            // The cursor is closed first and then the statement goes back to Room's pool, the same
            // order as in queryMsg.
            query.close();
            acquire.release();
        }
    }

  /**
   * Lists every message of one type for a user whose pushTime is at least now, newest first.
   * Unlike the other list, it does not check disappear_time, so rows with disappear_time 0 or
   * already passed are included. For example, now 500 and msgType 3 return type-3 rows with
   * pushTime 800, 650 and 500 in that order, and leave out pushTime 499.
   */
  @Override
  public List<HHHomeMsg> queryMsgsByType(long now, String uid, int msgType) {
    // Placeholders bind in order: msg_type, pushTime lower bound, uid.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type = ? AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // msgType is bound with bindLong. SQLite compares integers by value, so widening the int does
    // not change which rows match.
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    // now is compared only against pushTime, as an inclusive lower bound.
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    // A null uid binds SQL NULL and gives an empty list, because "uid = NULL" is never true.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied nor cancellable. The finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfSceneType = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
      final int _cursorIndexOfTtsText = CursorUtil.getColumnIndexOrThrow(_cursor, "tts_text");
      final int _cursorIndexOfDisappearTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_text");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_sub_type");
      final int _cursorIndexOfLeftPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "left_pic_url");
      final int _cursorIndexOfCouldCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "could_cancel");
      final int _cursorIndexOfShowInMsgList = CursorUtil.getColumnIndexOrThrow(_cursor, "mShowInMsgList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPosType = CursorUtil.getColumnIndexOrThrow(_cursor, "posType");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfPushTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceUrl");
      final int _cursorIndexOfPortalType = CursorUtil.getColumnIndexOrThrow(_cursor, "portalType");
      final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portalUrl");
      final int _cursorIndexOfUrgent = CursorUtil.getColumnIndexOrThrow(_cursor, "urgent");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
      final int _cursorIndexOfRedirectType = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_type");
      final int _cursorIndexOfAnnounceType = CursorUtil.getColumnIndexOrThrow(_cursor, "announceType");
      final int _cursorIndexOfBcType = CursorUtil.getColumnIndexOrThrow(_cursor, "bc_type");
      final int _cursorIndexOfH5Text = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_text");
      final int _cursorIndexOfNeedPublicParams = CursorUtil.getColumnIndexOrThrow(_cursor, "needPublicParams");
      final int _cursorIndexOfNeedShow = CursorUtil.getColumnIndexOrThrow(_cursor, "needShow");
      final int _cursorIndexOfExtendValue = CursorUtil.getColumnIndexOrThrow(_cursor, "extendValue");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfStatisticsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_content");
      final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color");
      final int _cursorIndexOfTagText = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_text");
      final int _cursorIndexOfTagPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfButtonType = CursorUtil.getColumnIndexOrThrow(_cursor, "button_type");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
      final int _cursorIndexOfButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_url");
      final int _cursorIndexOfBottomType = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_type");
      final int _cursorIndexOfBottomText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_text");
      final int _cursorIndexOfBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
      final int _cursorIndexOfDisappearMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_msg_id");
      final int _cursorIndexOfDisappearType = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_type");
      // Presized to the row count. An empty result returns this empty list, never null.
      final List<HHHomeMsg> _result = new ArrayList<HHHomeMsg>(_cursor.getCount());
      // Each row yields one new HHHomeMsg, in pushTime DESC order.
      while(_cursor.moveToNext()) {
        final HHHomeMsg.Tag _tmpTag;
        // Builds a Tag only when tag_color, tag_text or pic_url is non-null. Otherwise the message
        // gets a null mTag.
        if (! (_cursor.isNull(_cursorIndexOfTagColor) && _cursor.isNull(_cursorIndexOfTagText) && _cursor.isNull(_cursorIndexOfTagPicUrl))) {
          _tmpTag = new HHHomeMsg.Tag();
          if (_cursor.isNull(_cursorIndexOfTagColor)) {
            _tmpTag.mColor = null;
          } else {
            _tmpTag.mColor = _cursor.getString(_cursorIndexOfTagColor);
          }
          if (_cursor.isNull(_cursorIndexOfTagText)) {
            _tmpTag.mText = null;
          } else {
            _tmpTag.mText = _cursor.getString(_cursorIndexOfTagText);
          }
          if (_cursor.isNull(_cursorIndexOfTagPicUrl)) {
            _tmpTag.mPicUrl = null;
          } else {
            _tmpTag.mPicUrl = _cursor.getString(_cursorIndexOfTagPicUrl);
          }
        }  else  {
          _tmpTag = null;
        }
        final HHHomeMsg.ActionButton _tmpActionButton;
        // The ActionButton is present when any of the three button columns is set. Its int mType
        // comes from getInt without a null branch.
        if (! (_cursor.isNull(_cursorIndexOfButtonType) && _cursor.isNull(_cursorIndexOfButtonText) && _cursor.isNull(_cursorIndexOfButtonUrl))) {
          _tmpActionButton = new HHHomeMsg.ActionButton();
          _tmpActionButton.mType = _cursor.getInt(_cursorIndexOfButtonType);
          if (_cursor.isNull(_cursorIndexOfButtonText)) {
            _tmpActionButton.mText = null;
          } else {
            _tmpActionButton.mText = _cursor.getString(_cursorIndexOfButtonText);
          }
          if (_cursor.isNull(_cursorIndexOfButtonUrl)) {
            _tmpActionButton.mUrl = null;
          } else {
            _tmpActionButton.mUrl = _cursor.getString(_cursorIndexOfButtonUrl);
          }
        }  else  {
          _tmpActionButton = null;
        }
        final HHHomeMsg.Bottom _tmpBottom;
        // The same rule for Bottom across bottom_type, bottom_text and bottom_url.
        if (! (_cursor.isNull(_cursorIndexOfBottomType) && _cursor.isNull(_cursorIndexOfBottomText) && _cursor.isNull(_cursorIndexOfBottomUrl))) {
          _tmpBottom = new HHHomeMsg.Bottom();
          _tmpBottom.mType = _cursor.getInt(_cursorIndexOfBottomType);
          if (_cursor.isNull(_cursorIndexOfBottomText)) {
            _tmpBottom.mText = null;
          } else {
            _tmpBottom.mText = _cursor.getString(_cursorIndexOfBottomText);
          }
          if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
            _tmpBottom.mUrl = null;
          } else {
            _tmpBottom.mUrl = _cursor.getString(_cursorIndexOfBottomUrl);
          }
        }  else  {
          _tmpBottom = null;
        }
        final HHHomeMsg.DisappearStrategy _tmpDisappearStrategy;
        // Either disappear column being non-null is enough to create the strategy.
        if (! (_cursor.isNull(_cursorIndexOfDisappearMsgId) && _cursor.isNull(_cursorIndexOfDisappearType))) {
          _tmpDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfDisappearMsgId)) {
            _tmpDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfDisappearMsgId);
          }
          _tmpDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfDisappearType);
        }  else  {
          _tmpDisappearStrategy = null;
        }
        // Top-level fields are filled after the nested parts, column by column, with isNull checks
        // on strings only.
        final HHHomeMsg _item = new HHHomeMsg();
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.mMsgId = null;
        } else {
          _item.mMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.mUid = null;
        } else {
          _item.mUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.mRead = _cursor.getInt(_cursorIndexOfRead);
        _item.mSceneType = _cursor.getInt(_cursorIndexOfSceneType);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.mTitle = null;
        } else {
          _item.mTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item.mSubTitle = null;
        } else {
          _item.mSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTtsText)) {
          _item.mTtsText = null;
        } else {
          _item.mTtsText = _cursor.getString(_cursorIndexOfTtsText);
        }
        _item.mDisappearTime = _cursor.getLong(_cursorIndexOfDisappearTime);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.mText = null;
        } else {
          _item.mText = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfSubText)) {
          _item.mSubText = null;
        } else {
          _item.mSubText = _cursor.getString(_cursorIndexOfSubText);
        }
        _item.mMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.mMsgSubType = _cursor.getInt(_cursorIndexOfMsgSubType);
        if (_cursor.isNull(_cursorIndexOfLeftPicUrl)) {
          _item.mLeftPicUrl = null;
        } else {
          _item.mLeftPicUrl = _cursor.getString(_cursorIndexOfLeftPicUrl);
        }
        _item.mCouldCancel = _cursor.getInt(_cursorIndexOfCouldCancel);
        _item.mShowInMsgList = _cursor.getInt(_cursorIndexOfShowInMsgList);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.mSource = null;
        } else {
          _item.mSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.mPosType = _cursor.getInt(_cursorIndexOfPosType);
        _item.mShowType = _cursor.getInt(_cursorIndexOfShowType);
        // pushTime is stored as a long. It is the value compared with now and the value the rows
        // are sorted by.
        _item.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTimeInSeconds);
        _item.mExpireTime = _cursor.getInt(_cursorIndexOfExpireTime);
        if (_cursor.isNull(_cursorIndexOfVoiceUrl)) {
          _item.mVoiceUrl = null;
        } else {
          _item.mVoiceUrl = _cursor.getString(_cursorIndexOfVoiceUrl);
        }
        _item.mPortalType = _cursor.getInt(_cursorIndexOfPortalType);
        if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
          _item.mPortalUrl = null;
        } else {
          _item.mPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
        }
        _item.mUrgent = _cursor.getInt(_cursorIndexOfUrgent);
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _item.mPicUrl = null;
        } else {
          _item.mPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.mRedirectType = _cursor.getInt(_cursorIndexOfRedirectType);
        _item.mAnnounceType = _cursor.getInt(_cursorIndexOfAnnounceType);
        _item.mBcType = _cursor.getInt(_cursorIndexOfBcType);
        if (_cursor.isNull(_cursorIndexOfH5Text)) {
          _item.mH5Text = null;
        } else {
          _item.mH5Text = _cursor.getString(_cursorIndexOfH5Text);
        }
        _item.mNeedPublicParams = _cursor.getInt(_cursorIndexOfNeedPublicParams);
        _item.mNeedShow = _cursor.getInt(_cursorIndexOfNeedShow);
        if (_cursor.isNull(_cursorIndexOfExtendValue)) {
          _item.mExtendValue = null;
        } else {
          _item.mExtendValue = _cursor.getString(_cursorIndexOfExtendValue);
        }
        if (_cursor.isNull(_cursorIndexOfOid)) {
          _item.mOid = null;
        } else {
          _item.mOid = _cursor.getString(_cursorIndexOfOid);
        }
        if (_cursor.isNull(_cursorIndexOfStatisticsContent)) {
          _item.mStatisticsContent = null;
        } else {
          _item.mStatisticsContent = _cursor.getString(_cursorIndexOfStatisticsContent);
        }
        // Attaches the nested parts, each of which may be null under the all-columns-NULL rule.
        _item.mTag = _tmpTag;
        _item.mActionButton = _tmpActionButton;
        _item.mBottom = _tmpBottom;
        _item.mDisappearStrategy = _tmpDisappearStrategy;
        // Added in cursor order, which keeps the list newest first.
        _result.add(_item);
      }
      // Returned before the finally block closes the cursor. The list holds plain objects and does
      // not depend on the cursor staying open.
      return _result;
    } finally {
      // Closes the cursor, then returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts a user's unread messages of one type, meaning rows with read = 0 and pushTime at least
   * now. For example, with msgType 2 and now 500, rows of type 2 at pushTime 600 (read 0), 700
   * (read 1) and 400 (read 0) give a count of 1.
   */
  @Override
  public int queryUnReadMsgCount(long now, String uid, int msgType) {
    // COUNT(msg_id) skips rows whose msg_id is NULL. The ORDER BY has no effect on the single
    // count value.
    final String _sql = "SELECT COUNT(msg_id) FROM broadcastcard WHERE msg_type = ? AND read = 0 AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in order: msg_type, pushTime lower bound, uid. A null uid makes the count 0.
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // The result has one column holding the count.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row even when nothing matches, so this branch
      // normally runs and reads 0 for no matches.
      if(_cursor.moveToFirst()) {
        // Column 0 is the COUNT value. It is read as an int, the method's return type.
        _result = _cursor.getInt(0);
      } else {
        // Fallback when the cursor has no row, giving the same 0 as an empty match.
        _result = 0;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement, as the other direct queries do.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO needs no type converters: every column maps to a
   * string, int or long. Collections.emptyList returns a shared immutable list, so callers must
   * not add to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
