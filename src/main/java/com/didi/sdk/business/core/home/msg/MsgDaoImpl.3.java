package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style data access object for the broadcastcard table; each method maps query rows onto
 * HHHomeMsg by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MsgDaoImpl implements MsgDao {
  private final RoomDatabase __db;

  // Returns up to five not yet disappeared messages of type 0 for the user,
  // pushed at or after the given time, newest first.
  @Override
  public List<HHHomeMsg> queryMsgList(final long currentTime, final long pushTime,
      final String openId) {
    // A disappear_time of 0 means the message never disappears, so it passes whatever currentTime
    // is; any other value keeps the row only while currentTime is strictly before it. For example,
    // with disappear_time 1000, currentTime 999 keeps the row and 1000 drops it.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type  = 0 AND ((disappear_time != 0 AND ? < disappear_time ) OR disappear_time == 0) \n"
        + "AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC LIMIT 5";
    // The argument count of 3 must match the number of placeholders in the query above; adding a
    // filter means raising it and binding the new index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Placeholders bind by position: 1 is the time compared with disappear_time, 2 the lower bound
    // on pushTime, 3 the uid.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pushTime);
    _argIndex = 3;
    // A null openId is bound as SQL NULL, and "uid = NULL" is never true, so the query then
    // returns an empty list rather than failing.
    if (openId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, openId);
    }
    // Room rejects this blocking read when called inside a suspending transaction, since it would
    // run outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name so the loop does not depend on the SELECT *
      // column order; a renamed or dropped column throws here before any row is read.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfReaed = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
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
      // The column is named mShowInMsgList in the table, unlike the snake_case names around it;
      // the lookup must use that exact name.
      final int _cursorIndexOfIsShowInMsgList = CursorUtil.getColumnIndexOrThrow(_cursor, "mShowInMsgList");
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
      final int _cursorIndexOfTagMColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color");
      final int _cursorIndexOfTagMText = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_text");
      final int _cursorIndexOfTagMPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfActionButtonMType = CursorUtil.getColumnIndexOrThrow(_cursor, "button_type");
      final int _cursorIndexOfActionButtonMText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
      final int _cursorIndexOfActionButtonMUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_url");
      final int _cursorIndexOfBottomMType = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_type");
      final int _cursorIndexOfBottomMText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_text");
      final int _cursorIndexOfBottomMUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
      final int _cursorIndexOfDisappearStrategyMDisappearMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_msg_id");
      final int _cursorIndexOfDisappearStrategyMDisappearType = CursorUtil.getColumnIndexOrThrow(_cursor, "disappear_type");
      // Capacity is sized from the row count, which the LIMIT keeps at five or fewer.
      final List<HHHomeMsg> _result = new ArrayList<HHHomeMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HHHomeMsg.Tag _tmpMTag;
        // A Tag is built only when at least one of its three columns is non-null; if all three are
        // null the message gets a null Tag rather than an empty one. Callers must therefore
        // null-check mTag.
        if (! (_cursor.isNull(_cursorIndexOfTagMColor) && _cursor.isNull(_cursorIndexOfTagMText) && _cursor.isNull(_cursorIndexOfTagMPicUrl))) {
          _tmpMTag = new HHHomeMsg.Tag();
          if (_cursor.isNull(_cursorIndexOfTagMColor)) {
            _tmpMTag.mColor = null;
          } else {
            _tmpMTag.mColor = _cursor.getString(_cursorIndexOfTagMColor);
          }
          if (_cursor.isNull(_cursorIndexOfTagMText)) {
            _tmpMTag.mText = null;
          } else {
            _tmpMTag.mText = _cursor.getString(_cursorIndexOfTagMText);
          }
          if (_cursor.isNull(_cursorIndexOfTagMPicUrl)) {
            _tmpMTag.mPicUrl = null;
          } else {
            _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfTagMPicUrl);
          }
        }  else  {
          _tmpMTag = null;
        }
        final HHHomeMsg.ActionButton _tmpMActionButton;
        // The button is null only when type, text and url are all null. If text or url is set but
        // button_type is null, getInt on a null column yields 0 in SQLite cursors, so mType
        // becomes 0.
        if (! (_cursor.isNull(_cursorIndexOfActionButtonMType) && _cursor.isNull(_cursorIndexOfActionButtonMText) && _cursor.isNull(_cursorIndexOfActionButtonMUrl))) {
          _tmpMActionButton = new HHHomeMsg.ActionButton();
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfActionButtonMType);
          if (_cursor.isNull(_cursorIndexOfActionButtonMText)) {
            _tmpMActionButton.mText = null;
          } else {
            _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfActionButtonMText);
          }
          if (_cursor.isNull(_cursorIndexOfActionButtonMUrl)) {
            _tmpMActionButton.mUrl = null;
          } else {
            _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfActionButtonMUrl);
          }
        }  else  {
          _tmpMActionButton = null;
        }
        final HHHomeMsg.Bottom _tmpMBottom;
        // Same rule as the action button: a null bottom_type with a non-null text or url leaves
        // mType as 0.
        if (! (_cursor.isNull(_cursorIndexOfBottomMType) && _cursor.isNull(_cursorIndexOfBottomMText) && _cursor.isNull(_cursorIndexOfBottomMUrl))) {
          _tmpMBottom = new HHHomeMsg.Bottom();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfBottomMType);
          if (_cursor.isNull(_cursorIndexOfBottomMText)) {
            _tmpMBottom.mText = null;
          } else {
            _tmpMBottom.mText = _cursor.getString(_cursorIndexOfBottomMText);
          }
          if (_cursor.isNull(_cursorIndexOfBottomMUrl)) {
            _tmpMBottom.mUrl = null;
          } else {
            _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfBottomMUrl);
          }
        }  else  {
          _tmpMBottom = null;
        }
        final HHHomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        // The strategy exists whenever either column is non-null; a null disappear_type alongside
        // a set message id reads as 0.
        if (! (_cursor.isNull(_cursorIndexOfDisappearStrategyMDisappearMsgId) && _cursor.isNull(_cursorIndexOfDisappearStrategyMDisappearType))) {
          _tmpMDisappearStrategy = new HHHomeMsg.DisappearStrategy();
          if (_cursor.isNull(_cursorIndexOfDisappearStrategyMDisappearMsgId)) {
            _tmpMDisappearStrategy.mDisappearMsgId = null;
          } else {
            _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfDisappearStrategyMDisappearMsgId);
          }
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfDisappearStrategyMDisappearType);
        }  else  {
          _tmpMDisappearStrategy = null;
        }
        final HHHomeMsg _item;
        _item = new HHHomeMsg();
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
        // Integer and long fields read null columns as 0, so a missing value cannot be told apart
        // from a stored 0 here.
        _item.mRead = _cursor.getInt(_cursorIndexOfReaed);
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
        _item.mShowInMsgList = _cursor.getInt(_cursorIndexOfIsShowInMsgList);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.mSource = null;
        } else {
          _item.mSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.mPosType = _cursor.getInt(_cursorIndexOfPosType);
        _item.mShowType = _cursor.getInt(_cursorIndexOfShowType);
        // pushTime is the same column the query filters and sorts on, so every returned item has
        // mPushTimeInSeconds at or above the pushTime argument.
        _item.mPushTimeInSeconds = _cursor.getLong(_cursorIndexOfPushTimeInSeconds);
        // expireTime is read as an int, so a stored value beyond the int range would be narrowed.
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
        // The nested objects are attached last, after all the flat columns; each may be null as
        // decided above.
        _item.mTag = _tmpMTag;
        _item.mActionButton = _tmpMActionButton;
        _item.mBottom = _tmpMBottom;
        _item.mDisappearStrategy = _tmpMDisappearStrategy;
        // Rows arrive already in descending pushTime order from the query, so the list keeps that
        // order with the newest first.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
