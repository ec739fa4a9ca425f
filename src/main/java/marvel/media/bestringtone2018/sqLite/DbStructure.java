/*
 * Holds the table and column names for the songs table and the SQL that creates and drops it, used
 * by DbHelper and by the queries in SongHelper.
 */
package marvel.media.bestringtone2018.sqLite;

import android.provider.BaseColumns;

public class DbStructure {
    public static abstract class SongInfo implements BaseColumns {
        public static final String TABLE_SONGS = "songs";
        public static final String COLUMN_SONG_ID = "id";
        public static final String COLUMN_SONG_NAME = "name";
        public static final String COLUMN_SONG_CATEGORY = "category";
        public static final String COLUMN_IS_FAV = "favourite";
        public static final String COLUMN_SONG_SHOW_NAME = "showName";
    }

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * Columns are created in the order id, name, category, favourite, showName, which matches
     * SongHelper's projection, so SELECT * and the projection give the same indexes. Because id is
     * an INTEGER PRIMARY KEY, SQLite fills it when an insert leaves it out, and the favourite flag
     * is stored as TEXT.
     */
    public static final String SQL_CREATE_SONG_INFO =
            "CREATE TABLE " + SongInfo.TABLE_SONGS + "(" +
                    SongInfo.COLUMN_SONG_ID + " INTEGER PRIMARY KEY," +
                    SongInfo.COLUMN_SONG_NAME + TEXT_TYPE + COMMA_SEP +
                    SongInfo.COLUMN_SONG_CATEGORY + TEXT_TYPE + COMMA_SEP +
                    SongInfo.COLUMN_IS_FAV + TEXT_TYPE + COMMA_SEP +
                    SongInfo.COLUMN_SONG_SHOW_NAME + TEXT_TYPE +
                    ")";


    public static final String SQL_DELETE_SONG_INFO = "DROP TABLE IF EXISTS " + SongInfo.TABLE_SONGS;

}
