/*
 * Connects SQLCipher's SQLiteOpenHelper to greenDAO's OpenHelper interface. Open requests with a
 * string or char-array password go to SQLCipher's readable or writable getters. The create,
 * upgrade and open lifecycle callbacks are forwarded to the owning DatabaseOpenHelper. Each
 * SQLiteDatabase passed across is wrapped in a new CipherDatabaseWrapper, so code on the greenDAO
 * side sees only DatabaseWrapper.
 */
package org.greenrobot.greendao.database;

import android.content.Context;

import lu.torrarix.foza.SleepyFox.CipherDatabaseWrapper;
import lu.torrarix.foza.SleepyFox.DatabaseWrapper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * A database open helper wrapper to be used with SQLCipher.
 */
public class SQLCipherOpenHelper extends SQLiteOpenHelper implements DatabaseOpenHelper.OpenHelper {

    public final DatabaseOpenHelper openHelper;

    public SQLCipherOpenHelper(DatabaseOpenHelper openHelper, Context context, String name,
                               int version, boolean loadLibs) {
        // Uses a null cursor factory. With loadLibs true, SQLCipher's native libraries are loaded
        // here before any open call; with false, that is left to the caller.
        super(context, name, null, version);
        this.openHelper = openHelper;
        if (loadLibs) {
            SQLiteDatabase.loadLibs(context);
        }
    }

    @Override
    public DatabaseWrapper readableDatabase(String password) {
        return wrapDatabase(getReadableDatabase(password));
    }

    @Override
    public DatabaseWrapper writableDatabase(String password) {
        return wrapDatabase(getWritableDatabase(password));
    }

    @Override
    public DatabaseWrapper readableDatabase(char[] password) {
        return wrapDatabase(getReadableDatabase(password));
    }

    @Override
    public DatabaseWrapper writableDatabase(char[] password) {
        return wrapDatabase(getWritableDatabase(password));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        openHelper.onOpen(wrapDatabase(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        openHelper.onCreate(wrapDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        openHelper.onUpgrade(wrapDatabase(db), oldVersion, newVersion);
    }

    /**
     * Makes a new wrapper on every call, so two calls give two separate wrappers over the same
     * database.
     */
    public final DatabaseWrapper wrapDatabase(SQLiteDatabase db) {
        return new CipherDatabaseWrapper(db);
    }

}
