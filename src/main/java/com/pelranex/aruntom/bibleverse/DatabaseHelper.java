/*
 * Ships a prebuilt SQLite file from the app's assets and keeps a copy of it in the app's databases
 * folder. The constructor sets the static path and copies the asset when no file exists there. It
 * then opens the database through the helper, which is when onUpgrade can raise the update flag.
 * updateDataBase must be called afterwards to act on that flag by deleting the file and copying it
 * again. openDataBase and close manage a second handle, held in mDataBase, alongside the helper's
 * own.
 */
package com.pelranex.aruntom.bibleverse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Static and filled in by the constructor, so it stays empty until the first helper is built,
     * and every instance shares it.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "bq.sqlite";
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    private boolean mNeedUpdate = false;
    private static final int DB_VERSION = 1;


    public DatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.mContext = context;
        copyDataBase();
        this.getReadableDatabase();
    }


    private void copyDataBase() {
        if (!checkDataBase()) {
            // Opening and closing through the helper first makes it create its database file, so
            // the databases folder exists before the stream writes over that file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // A failed copy is rethrown as an unchecked Error, so the constructor does not
                // return normally.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the mLength
        // bytes just read, at most 1024.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }


    public boolean openDataBase() {
        if (mDataBase != null)
            mDataBase.close();
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION above the version stored in the file is what sets this flag while the
        // constructor calls getReadableDatabase.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    /**
     * Deletes and recopies the database file when an upgrade was flagged
     */
    public void updateDataBase() {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists()) dbFile.delete();
            copyDataBase();
            mNeedUpdate = false;
        }
    }
}
