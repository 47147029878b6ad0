package com.didi.sdk.business.core.home.msg;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Message DAO implementation for the broadcast card table: the constructor builds
 * the insertion and update adapters and the shared delete statements.
 */
public final class MsgDaoImpl implements MsgDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<HHHomeMsg> insertionAdapter;

  /**
   * Updates rows matched by msg_id; it has no delete query.
   */
  private final EntityDeletionOrUpdateAdapter<HHHomeMsg> updateAdapter;

  /**
   * Shared statements are compiled once and reused between calls.
   */
  private final SharedSQLiteStatement deleteMsgStatement;

  private final SharedSQLiteStatement deleteMsgsStatement;

  /**
   * Holds the database that every adapter and statement is built on. Nothing runs against it until
   * a DAO method is called.
   */
  public MsgDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Each call binds all 45 columns in the order given by createQuery. If a column is added,
    // moved or removed, the query and every parameter index below must change together.
    this.insertionAdapter = new EntityInsertionAdapter<HHHomeMsg>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes on a unique key, such as msg_id, is deleted
        // and replaced by the new one. Inserting the same message twice therefore overwrites it.
        // The column list and the 45 placeholders must stay in step with the parameter numbers
        // used in bind.
        return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`,`uid`,`read`,`scene_type`,`title`,`sub_title`,`tts_text`,`disappear_time`,`text`,`sub_text`,`msg_type`,`msg_sub_type`,`left_pic_url`,`could_cancel`,`mShowInMsgList`,`source`,`posType`,`showType`,`pushTime`,`expireTime`,`voiceUrl`,`portalType`,`portalUrl`,`urgent`,`picUrl`,`redirect_type`,`announceType`,`bc_type`,`h5_text`,`needPublicParams`,`needShow`,`extendValue`,`oid`,`statistics_content`,`tag_color`,`tag_text`,`pic_url`,`button_type`,`button_text`,`button_url`,`bottom_type`,`bottom_text`,`bottom_url`,`disappear_msg_id`,`disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // Primitive fields are always bound as integers and never as NULL; only object fields can
        // store NULL.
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
        // Tag, action button, bottom and disappear strategy are embedded objects flattened into
        // this row. When one of them is null, all of its columns are bound to NULL so no value
        // from an earlier bind of this shared statement carries over.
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
          // The type is a primitive long and is bound as is when the button exists, so a stored
          // NULL in button_type only ever means the button was absent.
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
          // A NULL in disappear_type only ever means there was no strategy; a present strategy
          // always writes its type.
          stmt.bindLong(45, value.mDisappearStrategy.mDisappearType);
        } else  {
          stmt.bindNull(44);
          stmt.bindNull(45);
        }
      }
    };
    // The bind body repeats the insert bindings for 1 to 45 and then adds the key. A change to the
    // columns must be made in both adapters.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HHHomeMsg>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT ends the statement and undoes its own changes on a constraint conflict.
        // The SET list keeps the insert column order, so parameters 1 to 45 bind exactly as in the
        // insertion adapter.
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
        // Parameter 46 is the WHERE msg_id key, bound from the same field as column 1. The row is
        // found by its current id and msg_id is written back unchanged. If mMsgId is null, the
        // WHERE compares against NULL, which matches no row.
        if (value.mMsgId == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.mMsgId);
        }
      }
    };
    this.deleteMsgStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The msg_type != 0 term means this statement never removes msg_type 0 rows; those are
        // trimmed only by the count-based delete below.
        final String _query = "DELETE FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND msg_type != 0 AND uid = ?";
        return _query;
      }
    };
    this.deleteMsgsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every msg_type 0 row for the uid except the five with the latest pushTime, and
        // only when there are more than five of them. Example: eight such rows are sorted newest
        // first, offset 5 skips the newest five, and the limit of eight takes the other three to
        // delete. With five or fewer rows the count test is false and nothing goes. The uid is
        // bound to all three placeholders, so each must get the same value.
        final String _query = "DELETE FROM broadcastcard WHERE (SELECT count(msg_id) FROM broadcastcard WHERE msg_type  = 0 AND uid = ?) > 5 \n"
                + "AND msg_id in (SELECT msg_id from broadcastcard WHERE msg_type  = 0 AND uid = ? ORDER BY pushTime DESC \n"
                + "limit (select count(msg_id) from broadcastcard WHERE msg_type  = 0 AND uid = ?) offset 5)";
        return _query;
      }
    };
  }

  /**
   * Each insert runs in its own transaction, so a failure leaves no partial row.
   */
  @Override
  public void insertMsg(HHHomeMsg HHHomeMsg) {
    // Throws if called inside a suspending transaction, where blocking calls must not run.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(HHHomeMsg);
      // Without this mark, endTransaction rolls the insert back. An exception skips it, so a
      // failed insert is undone.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates the row with the same msg_id in its own transaction. If no row matches, nothing
   * changes and no error is raised.
   */
  @Override
  public void updateMsg(HHHomeMsg HHHomeMsg) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(HHHomeMsg);
      // Only a run that reaches this point commits; an exception from handle rolls the update back
      // in finally.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

}
