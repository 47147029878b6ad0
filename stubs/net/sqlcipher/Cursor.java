/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), whose native library can't load on the JVM
 * that runs the app here. Only what GreenDAO's encrypted database calls is written; it hands each
 * call on to Android's own SQLite, so the data is kept but not encrypted.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
