/*
 * Opens the dbSongs.db SQLite database at version 1 and creates the songs table from the
 * DbStructure statements the first time it is used.
 */
package marvel.media.bestringtone2018.sqLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "dbSongs.db";
    public static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbStructure.SQL_CREATE_SONG_INFO);
    }

    /**
     * Drops and recreates the table, so every stored row is lost, favourite flags included.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DbStructure.SQL_DELETE_SONG_INFO);
        onCreate(db);
    }

    /**
     * Downgrades take the same drop-and-recreate path.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
