package com.didi.sdk.business.core.home.msg;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MsgDaoImpl implements MsgDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteMsgsStatement;
    private final SharedSQLiteStatement deleteMsgStatement;

    @Override // com.didi.sdk.business.core.home.msg.MsgDao
    public void deleteMsgs(int firstValue, int secondValue, String text) {
        this.database.twohundredfortyonekvzga();
        SupportSQLiteStatement statement = this.deleteMsgsStatement.acquire();
        // Placeholders are numbered from 1; the ints are widened to long for binding.
        statement.bindLong(1, firstValue);
        statement.bindLong(2, secondValue);
        // A null text binds SQL NULL rather than an empty string.
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, text);
        }
        this.database.twohundredfortyonelyeljvfz();
        try {
            statement.executeUpdateDelete();
            // Reached only when executeUpdateDelete returns without throwing.
            this.database.twohundredfortyonetqkqljee();
        } finally {
            // Runs in the finally block, after the call above and whether or not the delete threw,
            // so each call made before the try is always matched here.
            this.database.twohundredfortyonebthzqo();
            // The statement is shared, so it is released even on failure; otherwise later acquire
            // calls would not get it back.
            this.deleteMsgsStatement.release(statement);
        }
    }

    @Override // com.didi.sdk.business.core.home.msg.MsgDao
    public void deleteMsg(String value) {
        this.database.twohundredfortyonekvzga();
        SupportSQLiteStatement statement = this.deleteMsgStatement.acquire();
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
        this.database.twohundredfortyonelyeljvfz();
        try {
            statement.executeUpdateDelete();
            this.database.twohundredfortyonetqkqljee();
        } finally {
            this.database.twohundredfortyonebthzqo();
            this.deleteMsgStatement.release(statement);
        }
    }
}
