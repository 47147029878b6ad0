/*
 * Stores HHHomeMsg objects as rows of the broadcastcard SQLite table through Room, and rebuilds
 * them from those rows. The constructor prepares four reusable statements on the shared
 * RoomDatabase: an insert-or-replace adapter, an update adapter keyed on msg_id, and two delete
 * statements. The public methods bind their arguments to these statements and run them, and each
 * write runs in its own transaction. Both write adapters bind the same 45 columns in the same
 * order, flattening the nested Tag, ActionButton, Bottom and DisappearStrategy objects into
 * columns 35 to 45. queryMsgList rebuilds those objects from the same columns. Both deletes and
 * the query filter on uid, so a null user id binds SQL NULL and matches no rows.
 */
package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Message DAO implementation for the broadcast card table: the constructor builds
 * the insertion and update adapters and the shared delete statements.
 */
public final class MsgDaoImpl implements MsgDao {
  /**
   * Shared by every statement below. Each public method first calls assertNotSuspendingTransaction
   * on it, then either wraps its write in a transaction or reads through DBUtil.query.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole message with INSERT OR REPLACE. A message that collides with an existing row on
   * a unique or primary-key constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<HHHomeMsg> insertionAdapter;

  /**
   * Rewrites every column of the row whose msg_id equals the message's own mMsgId. If no row
   * matches, nothing changes.
   */
  private final EntityDeletionOrUpdateAdapter<HHHomeMsg> updateAdapter;

  /**
   * Deletes rows by type, sub-type and uid. It is used by deleteMsgs.
   */
  private final SharedSQLiteStatement deleteMsgStatement;

  /**
   * Trims one user's type-0 rows down to the newest five. It is used by deleteMsg.
   */
  private final SharedSQLiteStatement deleteMsgsStatement;

  /**
   * Only builds the statements. Each SQL string is compiled the first time its adapter or
   * statement is used, and all four stay tied to __db.
   */
  public MsgDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // createQuery supplies the SQL once, and bind fills it from one message on each insert.
    this.insertionAdapter = new EntityInsertionAdapter<HHHomeMsg>(__db) {
      @Override
      public String createQuery() {
        // The 45 placeholders follow the column list in order, and bind fills them by the same
        // 1-based positions. Adding a column means changing this list, the placeholder count and
        // both bind methods together.
        return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`,`uid`,`read`,`scene_type`,`title`,`sub_title`,`tts_text`,`disappear_time`,`text`,`sub_text`,`msg_type`,`msg_sub_type`,`left_pic_url`,`could_cancel`,`mShowInMsgList`,`source`,`posType`,`showType`,`pushTime`,`expireTime`,`voiceUrl`,`portalType`,`portalUrl`,`urgent`,`picUrl`,`redirect_type`,`announceType`,`bc_type`,`h5_text`,`needPublicParams`,`needShow`,`extendValue`,`oid`,`statistics_content`,`tag_color`,`tag_text`,`pic_url`,`button_type`,`button_text`,`button_url`,`bottom_type`,`bottom_text`,`bottom_url`,`disappear_msg_id`,`disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HHHomeMsg value) {
        // Position 1 is msg_id, the column the update adapter matches on. A null id binds NULL
        // here instead of failing in bind.
        if (value.mMsgId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mMsgId);
        }
        if (value.mUid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mUid);
        }
        stmt.bindLong(3, value.mRead);
        stmt.bindLong(4, value.mSceneType);
        if (value.mTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mTitle);
        }
        if (value.mSubTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mSubTitle);
        }
        if (value.mTtsText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mTtsText);
        }
        // A disappear_time of 0 is read by queryMsgList as "never disappears".
        stmt.bindLong(8, value.mDisappearTime);
        if (value.mText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mText);
        }
        if (value.mSubText == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mSubText);
        }
        stmt.bindLong(11, value.mMsgType);
        stmt.bindLong(12, value.mMsgSubType);
        if (value.mLeftPicUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.mLeftPicUrl);
        }
        stmt.bindLong(14, value.mCouldCancel);
        stmt.bindLong(15, value.mShowInMsgList);
        if (value.mSource == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.mSource);
        }
        stmt.bindLong(17, value.mPosType);
        stmt.bindLong(18, value.mShowType);
        // This value fills the pushTime column. queryMsgList sorts and filters on that column, and
        // the trimming in deleteMsg keeps the newest five by it.
        stmt.bindLong(19, value.mPushTimeInSeconds);
        stmt.bindLong(20, value.mExpireTime);
        if (value.mVoiceUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.mVoiceUrl);
        }
        stmt.bindLong(22, value.mPortalType);
        if (value.mPortalUrl == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.mPortalUrl);
        }
        stmt.bindLong(24, value.mUrgent);
        if (value.mPicUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.mPicUrl);
        }
        stmt.bindLong(26, value.mRedirectType);
        stmt.bindLong(27, value.mAnnounceType);
        stmt.bindLong(28, value.mBcType);
        if (value.mH5Text == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.mH5Text);
        }
        stmt.bindLong(30, value.mNeedPublicParams);
        stmt.bindLong(31, value.mNeedShow);
        if (value.mExtendValue == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.mExtendValue);
        }
        if (value.mOid == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.mOid);
        }
        if (value.mStatisticsContent == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.mStatisticsContent);
        }
        // A null Tag writes NULL to all three tag columns, which is the pattern queryMsgList reads
        // back as a null Tag. A Tag whose three fields are all null is stored the same way, so it
        // also comes back as null.
        if (value.mTag != null) {
          if (value.mTag.mColor == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, value.mTag.mColor);
          }
          if (value.mTag.mText == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, value.mTag.mText);
          }
          if (value.mTag.mPicUrl == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, value.mTag.mPicUrl);
          }
        } else  {
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        // When the button exists, its type is always bound as a number. A stored ActionButton
        // therefore leaves button_type non-NULL and is rebuilt on read, even if its text and url
        // are null.
        if (value.mActionButton != null) {
          stmt.bindLong(38, value.mActionButton.mType);
          if (value.mActionButton.mText == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, value.mActionButton.mText);
          }
          if (value.mActionButton.mUrl == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, value.mActionButton.mUrl);
          }
        } else  {
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
        // As with the button, a present Bottom always writes a numeric bottom_type. Only a missing
        // Bottom leaves all three bottom columns NULL.
        if (value.mBottom != null) {
          stmt.bindLong(41, value.mBottom.mType);
          if (value.mBottom.mText == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, value.mBottom.mText);
          }
          if (value.mBottom.mUrl == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, value.mBottom.mUrl);
          }
        } else  {
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
        }
        // When the strategy exists, disappear_type is always a number. Only a missing strategy
        // leaves both columns NULL.
        if (value.mDisappearStrategy != null) {
          if (value.mDisappearStrategy.mDisappearMsgId == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, value.mDisappearStrategy.mDisappearMsgId);
          }
          stmt.bindLong(45, value.mDisappearStrategy.mDisappearType);
        } else  {
          stmt.bindNull(44);
          stmt.bindNull(45);
        }
      }
    };
    // Update adapter: same binding layout as the insert, plus the key for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HHHomeMsg>(__db) {
      @Override
      public String createQuery() {
        // The 46th placeholder, in the WHERE clause, takes mMsgId again, so msg_id is set to the
        // value it is matched by and a row never moves to a new id. OR ABORT makes a constraint
        // violation stop this statement and undo its changes, instead of replacing other rows.
        return "UPDATE OR ABORT `broadcastcard` SET `msg_id` = ?,`uid` = ?,`read` = ?,`scene_type` = ?,`title` = ?,`sub_title` = ?,`tts_text` = ?,`disappear_time` = ?,`text` = ?,`sub_text` = ?,`msg_type` = ?,`msg_sub_type` = ?,`left_pic_url` = ?,`could_cancel` = ?,`mShowInMsgList` = ?,`source` = ?,`posType` = ?,`showType` = ?,`pushTime` = ?,`expireTime` = ?,`voiceUrl` = ?,`portalType` = ?,`portalUrl` = ?,`urgent` = ?,`picUrl` = ?,`redirect_type` = ?,`announceType` = ?,`bc_type` = ?,`h5_text` = ?,`needPublicParams` = ?,`needShow` = ?,`extendValue` = ?,`oid` = ?,`statistics_content` = ?,`tag_color` = ?,`tag_text` = ?,`pic_url` = ?,`button_type` = ?,`button_text` = ?,`button_url` = ?,`bottom_type` = ?,`bottom_text` = ?,`bottom_url` = ?,`disappear_msg_id` = ?,`disappear_type` = ? WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HHHomeMsg value) {
        if (value.mMsgId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mMsgId);
        }
        if (value.mUid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mUid);
        }
        stmt.bindLong(3, value.mRead);
        stmt.bindLong(4, value.mSceneType);
        if (value.mTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mTitle);
        }
        if (value.mSubTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mSubTitle);
        }
        if (value.mTtsText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mTtsText);
        }
        stmt.bindLong(8, value.mDisappearTime);
        if (value.mText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mText);
        }
        if (value.mSubText == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mSubText);
        }
        stmt.bindLong(11, value.mMsgType);
        stmt.bindLong(12, value.mMsgSubType);
        if (value.mLeftPicUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.mLeftPicUrl);
        }
        stmt.bindLong(14, value.mCouldCancel);
        stmt.bindLong(15, value.mShowInMsgList);
        if (value.mSource == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.mSource);
        }
        stmt.bindLong(17, value.mPosType);
        stmt.bindLong(18, value.mShowType);
        stmt.bindLong(19, value.mPushTimeInSeconds);
        stmt.bindLong(20, value.mExpireTime);
        if (value.mVoiceUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.mVoiceUrl);
        }
        stmt.bindLong(22, value.mPortalType);
        if (value.mPortalUrl == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.mPortalUrl);
        }
        stmt.bindLong(24, value.mUrgent);
        if (value.mPicUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.mPicUrl);
        }
        stmt.bindLong(26, value.mRedirectType);
        stmt.bindLong(27, value.mAnnounceType);
        stmt.bindLong(28, value.mBcType);
        if (value.mH5Text == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.mH5Text);
        }
        stmt.bindLong(30, value.mNeedPublicParams);
        stmt.bindLong(31, value.mNeedShow);
        if (value.mExtendValue == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.mExtendValue);
        }
        if (value.mOid == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.mOid);
        }
        if (value.mStatisticsContent == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.mStatisticsContent);
        }
        if (value.mTag != null) {
          if (value.mTag.mColor == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, value.mTag.mColor);
          }
          if (value.mTag.mText == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, value.mTag.mText);
          }
          if (value.mTag.mPicUrl == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, value.mTag.mPicUrl);
          }
        } else  {
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        if (value.mActionButton != null) {
          stmt.bindLong(38, value.mActionButton.mType);
          if (value.mActionButton.mText == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, value.mActionButton.mText);
          }
          if (value.mActionButton.mUrl == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, value.mActionButton.mUrl);
          }
        } else  {
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
        if (value.mBottom != null) {
          stmt.bindLong(41, value.mBottom.mType);
          if (value.mBottom.mText == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, value.mBottom.mText);
          }
          if (value.mBottom.mUrl == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, value.mBottom.mUrl);
          }
        } else  {
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
        }
        if (value.mDisappearStrategy != null) {
          if (value.mDisappearStrategy.mDisappearMsgId == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, value.mDisappearStrategy.mDisappearMsgId);
          }
          stmt.bindLong(45, value.mDisappearStrategy.mDisappearType);
        } else  {
          stmt.bindNull(44);
          stmt.bindNull(45);
        }
        // A null mMsgId binds NULL here. Since msg_id = NULL is never true in SQL, such a message
        // updates no row.
        if (value.mMsgId == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.mMsgId);
        }
      }
    };
    // A shared statement is compiled on its first acquire and reused after that. It has no entity
    // binding, so the calling method binds each placeholder itself.
    this.deleteMsgStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The msg_type != 0 clause means type-0 rows are never removed here. A call with type 0
        // deletes nothing, while (3, 1, uid) deletes every row of that user with type 3 and
        // sub-type 1.
        final String _query = "DELETE FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND msg_type != 0 AND uid = ?";
        return _query;
      }
    };
    this.deleteMsgsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only when the user has more than five type-0 rows. The inner list orders them
        // newest first by pushTime and skips the first five; with 8 such rows it selects rows 6 to
        // 8, the three oldest, and those are deleted. With five or fewer rows the count test is
        // false and nothing is removed. Rows sharing a pushTime at the cut-off are kept or dropped
        // in whatever order SQLite returns them.
        final String _query = "DELETE FROM broadcastcard WHERE (SELECT count(msg_id) FROM broadcastcard WHERE msg_type  = 0 AND uid = ?) > 5 \n"
                + "AND msg_id in (SELECT msg_id from broadcastcard WHERE msg_type  = 0 AND uid = ? ORDER BY pushTime DESC \n"
                + "limit (select count(msg_id) from broadcastcard WHERE msg_type  = 0 AND uid = ?) offset 5)";
        return _query;
      }
    };
  }

  @Override
  public void insertMsg(HHHomeMsg HHHomeMsg) {
    // Fails fast if the caller is inside a suspending Room transaction, which this blocking write
    // must not run in.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if insert returns without throwing.
      // endTransaction in finally then commits, or rolls back on an exception, so a failed insert
      // leaves no partial write.
      insertionAdapter.insert(HHHomeMsg);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateMsg(HHHomeMsg HHHomeMsg) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the message and runs the UPDATE. The count of changed rows it returns is
      // dropped, so callers cannot tell whether any row matched.
      updateAdapter.handle(HHHomeMsg);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

    @Override // com.didi.sdk.business.core.home.msg.MsgDao
    public void deleteMsgs(int firstValue, int secondValue, String text) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteMsgStatement.acquire();
        statement.bindLong(1, firstValue);
        statement.bindLong(2, secondValue);
        // A null user binds NULL, and uid = NULL matches nothing, so the delete then removes no
        // rows.
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, text);
        }
        this.database.beginTransaction();
        try {
            // The count of removed rows returned here is not used.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Every acquire must be matched by a release, even when the delete throws. Otherwise
            // the shared statement stays checked out, and later acquires must compile a fresh one
            // each time.
            this.deleteMsgStatement.release(statement);
        }
    }

    @Override // com.didi.sdk.business.core.home.msg.MsgDao
    public void deleteMsg(String value) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteMsgsStatement.acquire();
        // The same value fills all three placeholders of the statement.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value);
        }
        this.database.beginTransaction();
        try {
            // The number of removed rows is not used, so callers cannot tell whether trimming
            // happened.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally so the shared statement can be reused after both success and
            // failure.
            this.deleteMsgsStatement.release(statement);
        }
    }

  // Returns up to five not yet disappeared messages of type 0 for the user,
  // pushed at or after the given time, newest first.
  @Override
  public List<HHHomeMsg> queryMsgList(final long currentTime, final long pushTime,
      final String openId) {
    // A row passes the time test when it never disappears (disappear_time 0) or has not reached
    // its disappear time yet. With currentTime 1000, rows with disappear_time 0 or 1200 are kept
    // and a row with 900 is dropped. The second argument is an inclusive lower bound on pushTime.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type  = 0 AND ((disappear_time != 0 AND ? < disappear_time ) OR disappear_time == 0) \n"
        + "AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC LIMIT 5";
    // Takes a pooled query object sized for three arguments. It goes back to the pool through
    // release in the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pushTime);
    _argIndex = 3;
    // A null openId binds NULL. Since uid = NULL is never true, the method then returns an empty
    // list.
    if (openId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, openId);
    }
    database.assertNotSuspendingTransaction();
    // Runs the read outside any explicit transaction. false tells DBUtil not to copy the cursor,
    // and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw, and the finally block still closes the cursor and releases
      // the query.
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
      // LIMIT 5 caps the cursor at five rows, so sizing the list to the cursor count keeps it
      // small.
      final List<HHHomeMsg> _result = new ArrayList<HHHomeMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HHHomeMsg.Tag _tmpMTag;
        // A Tag is created only when at least one of its three columns is non-NULL. If all three
        // are NULL the message gets a null Tag, mirroring how both adapters write a missing Tag.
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
        // The same all-NULL test decides whether the message gets a button. Because the adapters
        // always write button_type for a present button, any row stored with a button passes it.
        if (! (_cursor.isNull(_cursorIndexOfActionButtonMType) && _cursor.isNull(_cursorIndexOfActionButtonMText) && _cursor.isNull(_cursorIndexOfActionButtonMUrl))) {
          _tmpMActionButton = new HHHomeMsg.ActionButton();
          // The type is read with getInt without the NULL check used for the text columns.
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
        // Same rule for Bottom: a row stored with a Bottom always has a numeric bottom_type and is
        // rebuilt here.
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
        // Only two columns decide the strategy. A stored strategy always has a numeric
        // disappear_type, so it is rebuilt whenever one was written.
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
        // A value of 0 here means the row passed the query only through the disappear_time == 0
        // branch.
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
        // Rows arrive sorted on this column, newest first.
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
        // The nested objects built at the top of the loop are attached last, each possibly null as
        // decided above.
        _item.mTag = _tmpMTag;
        _item.mActionButton = _tmpMActionButton;
        _item.mBottom = _tmpMBottom;
        _item.mDisappearStrategy = _tmpMDisappearStrategy;
        // Rows are added in cursor order, so the returned list stays newest first by pushTime.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on a normal return and
      // on an exception.
      _cursor.close();
      _statement.release();
    }
  }
}
