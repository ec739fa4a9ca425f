/*
 * Reads and writes the songs table through a DbHelper: insertSongs seeds rows through insertData,
 * addFavourites and removeFavourites toggle the favourite flag by show name, and the query methods
 * select by category, favourite value, raw name or show name. Each method opens its own database
 * handle and most close it before returning, so no connection is held between calls. Cursor
 * columns are read by position, which relies on the projection order (id, name, category,
 * favourite, showName) and on the table having been created in that same order for the SELECT *
 * query.
 */
package marvel.media.bestringtone2018.sqLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import marvel.media.bestringtone2018.adapter.ExpandableRecyclerView;

public class SongHelper {

    /**
     * Only used to build the DbHelper; no other method reads it.
     */
    Context context;
    DbHelper mDbHelper;

    // Column order here defines the cursor indexes used below (0..4)
    String projection[] = {DbStructure.SongInfo.COLUMN_SONG_ID,
            DbStructure.SongInfo.COLUMN_SONG_NAME,
            DbStructure.SongInfo.COLUMN_SONG_CATEGORY,
            DbStructure.SongInfo.COLUMN_IS_FAV,
            DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME};

    public SongHelper(Context context) {
        this.context = context;
        mDbHelper = new DbHelper(context);
    }

    /**
     * Sets favourite to "1" on every row whose showName equals the argument, so the caller must
     * pass the display name, not the raw file name. If no row matches, nothing changes and no
     * error is raised.
     */
    public void addFavourites(String songname) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbStructure.SongInfo.COLUMN_IS_FAV, "1");
        String[] whereargs = {songname};
        db.update(DbStructure.SongInfo.TABLE_SONGS, values, DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME + " = ?", whereargs);
        db.close();
    }

    /**
     * Reads indexes 0 to 3 only, so the returned Songs has no show name set even though the cursor
     * carries it at index 4.
     */
    Songs cursorToGetterSetter(Cursor cursor) {
        Songs songs = null;
        String articleId = cursor.getString(0);
        String name = cursor.getString(1);
        String category = cursor.getString(2);
        String favourite = cursor.getString(3);
        songs = new Songs();
        songs.setID(articleId);
        songs.setName(name);
        songs.setCategory(category);
        songs.setFavourite(favourite);
        return songs;
    }

    /**
     * Index 1 is the raw name in both the projection and the table's own column order.
     */
    String cursorToName(Cursor cursor) {
        String name = cursor.getString(1);
        return name;
    }

    /**
     * Index 4 is the showName column.
     */
    String cursorToshowName(Cursor cursor) {
        String showname = cursor.getString(4);
        return showname;
    }

    /**
     * Removes every row but keeps the table. Since id is not AUTOINCREMENT, rows inserted into the
     * emptied table get ids starting again from 1.
     */
    public Integer deleteAllSongs() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Integer i = db.delete(DbStructure.SongInfo.TABLE_SONGS, null, null);
        return i;
    }

    /**
     * Returns every row as Songs through cursorToGetterSetter, in no declared order. An empty
     * table gives an empty list because moveToFirst returns false and the loop body never runs.
     */
    public List<Songs> getAllSongs() {
        List<Songs> songs = new ArrayList<>();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbStructure.SongInfo.TABLE_SONGS;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Songs songs1 = cursorToGetterSetter(cursor);
                songs.add(songs1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return songs;
    }

    /**
     * Returns the favourite text of the first row whose raw name matches ("1" or "0" for rows
     * written by this class), or null when no row matches. With duplicate names only the first row
     * the cursor yields is read, since no sort order is given.
     */
    public String getFavByName(String name) {
        String songFav = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_SONG_NAME + "= ?";

        String[] selectionArgs = {name};
        Cursor cursor = db.query(DbStructure.SongInfo.TABLE_SONGS,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            songFav = cursor.getString(3);
        }
        cursor.close();
        db.close();
        return songFav;

    }

    /**
     * Same as getFavByName but matches on showName, the key that addFavourites and
     * removeFavourites use.
     */
    public String getFavByShowName(String show_name) {
        String songFav = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME + "= ?";

        String[] selectionArgs = {show_name};
        Cursor cursor = db.query(DbStructure.SongInfo.TABLE_SONGS,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            songFav = cursor.getString(3);

        }
        cursor.close();
        db.close();
        return songFav;

    }

    /**
     * Builds one HEADER Item per row in the category, with the show name as text and the raw name
     * plus ".mp3" as file name. For example, a row with name "apex" and showName "Apex" gives a
     * header ("Apex", "apex.mp3") holding a single CHILD copy. Returns an empty list, not null,
     * when nothing matches.
     */
    public ArrayList<Item> getItemByCat(String cat) {

        ArrayList<Item> items = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_SONG_CATEGORY + "= ?";

        String[] selectionArgs = {cat};

        Cursor cursor = db.query(
                DbStructure.SongInfo.TABLE_SONGS,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);
        items = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String showName = cursor.getString(4);
                    String fileName = cursor.getString(1) + ".mp3";
                    Item parent = new Item(ExpandableRecyclerView.HEADER, showName, fileName);
                    // Each parent gets one hidden child with the same text and file name, only its
                    // type differs (CHILD instead of HEADER).
                    parent.invisibleChildren = new ArrayList<>();
                    parent.invisibleChildren.add(new Item(ExpandableRecyclerView.CHILD, showName,fileName));
                    items.add(parent);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        db.close();
        return items;
    }

    /**
     * Returns the raw names of rows in the category, in cursor order. The list is created before
     * the loop, so callers get an empty list rather than null when nothing matches.
     */
    public ArrayList<String> getNameByCat(String cat) {

        ArrayList<String> name = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_SONG_CATEGORY + "= ?";
        String[] selectionArgs = {cat};
        Cursor cursor = db.query(
                DbStructure.SongInfo.TABLE_SONGS,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // looping through all rows and adding to list
        name = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    name.add(cursorToName(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return name;
    }

    /**
     * Same selection as getNameByCat but collects index 4, the show name.
     */
    public ArrayList<String> getShowNameByCat(String cat) {

        ArrayList<String> name = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_SONG_CATEGORY + "= ?";
        String[] selectionArgs = {cat};
        Cursor cursor = db.query(
                DbStructure.SongInfo.TABLE_SONGS,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // looping through all rows and adding to list
        name = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    name.add(cursorToshowName(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return name;
    }

    /**
     * Selects rows whose favourite text equals the argument exactly. Rows written here hold "1" or
     * "0", so passing "1" lists favourites by raw name. The comparison is on TEXT, so a value such
     * as "01" would not match "1".
     */
    public ArrayList<String> getNameByFavourites(String favourites) {
        ArrayList<String> name = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_IS_FAV + "= ?";

        String[] selectionArgs = {favourites};

        Cursor cursor = db.query(
                DbStructure.SongInfo.TABLE_SONGS,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // looping through all rows and adding to list
        name = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    name.add(cursorToName(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return name;
    }

    /**
     * Show-name counterpart of getNameByFavourites: same favourite filter, but it returns display
     * names.
     */
    public ArrayList<String> getShowNameByFavourites(String favourites) {
        ArrayList<String> name = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = DbStructure.SongInfo.COLUMN_IS_FAV + "= ?";

        String[] selectionArgs = {favourites};

        Cursor cursor = db.query(
                DbStructure.SongInfo.TABLE_SONGS,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // looping through all rows and adding to list
        name = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    name.add(cursorToshowName(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return name;
    }

    /**
     * Maps a display name back to its raw name; for example, "Marimba" gives "applering" once
     * insertSongs has run. Returns null if no row has that show name, and reads only the first row
     * if several do.
     */
    public String getNameByShowName(String showName) {
        String name = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME + "= ?";

        String[] selectionArgs = {showName};

        Cursor cursor = db.query(DbStructure.SongInfo.TABLE_SONGS,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            name = cursor.getString(1);

        }
        cursor.close();
        db.close();
        return name;
    }

    /**
     * The id is not put in the values, so SQLite assigns it, and the return value is the new row
     * id, or -1 if the insert fails. getshowName goes into the showName column and getName into
     * the name column.
     */
    public long insertData(Songs songs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbStructure.SongInfo.COLUMN_SONG_NAME, songs.getName());
        values.put(DbStructure.SongInfo.COLUMN_SONG_CATEGORY, songs.getCategory());
        values.put(DbStructure.SongInfo.COLUMN_IS_FAV, songs.getFavourite());
        values.put(DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME, songs.getshowName());

        long id = db.insert(DbStructure.SongInfo.TABLE_SONGS, null, values);
        db.close();
        return id;
    }


    /**
     * Seeds the table with the built-in list, every entry in category "1" and not a favourite
     * ("0"). There is no uniqueness constraint and no check for existing rows, so each call adds
     * every entry again, and later lookups by name or show name then meet duplicates. Each
     * insertData call opens and closes the database on its own.
     */
    public void insertSongs() {
        insertData(new Songs("alanwalkerfaded", "1", "0", "AlanWalker Faded"));
        insertData(new Songs("amazed", "1", "0", "Amazed"));
        insertData(new Songs("apex", "1", "0", "Apex"));
        // The raw name and show name differ here: the file "applering" is shown as "Marimba", so
        // callers must use the right key for each lookup.
        insertData(new Songs("applering", "1", "0", "Marimba"));
        insertData(new Songs("barbiegirl", "1", "0", "Barbie Girl"));
        insertData(new Songs("bomdiggy", "1", "0", "Bom Diggy"));
        insertData(new Songs("camilacabello", "1", "0", "Camila Cabello"));
        insertData(new Songs("carlock", "1", "0", "Car Lock"));
        insertData(new Songs("carolofbells", "1", "0", "Carol Of Bells"));
        insertData(new Songs("chiflido", "1", "0", "Chiflido"));
        insertData(new Songs("christmasbells", "1", "0", "Christmas Bells"));
        insertData(new Songs("closerthechainsmok", "1", "0", "Closer The Chainsmok"));

        insertData(new Songs("constellation", "1", "0", "Constellation"));

        insertData(new Songs("despacito", "1", "0", "Despacito"));
        insertData(new Songs("drump", "1", "0", "Drump"));
        insertData(new Songs("electrolight", "1", "0", "Electro Light"));
        insertData(new Songs("foxstevensoncurbihoohah", "1", "0", "Fox Stevenson"));
        insertData(new Songs("gtasanandreas", "1", "0", "Gta San Andreas"));
        insertData(new Songs("hearttouchingmusic", "1", "0", "Heart Touching Music"));
        insertData(new Songs("heresthepirate", "1", "0", "Heres The Pirate"));
        insertData(new Songs("humble", "1", "0", "Humble"));
        insertData(new Songs("illuminate", "1", "0", "Illuminate"));
        // Here too the stored name "iphonewhatsapp2016" and the display name "Note" share nothing,
        // so only getNameByShowName links them.
        insertData(new Songs("iphonewhatsapp2016", "1", "0", "Note"));
        insertData(new Songs("krishnaflute", "1", "0", "Krishna Flute"));
        insertData(new Songs("letmeloveyou", "1", "0", "Let Me Love You"));
        insertData(new Songs("mercybadshahtone", "1", "0", "Mercy Badshah Tone"));
        insertData(new Songs("mi", "1", "0", "MI"));
        insertData(new Songs("morning", "1", "0", "Morning"));
        insertData(new Songs("nokiaoriginal", "1", "0", "Nokia Original"));
        insertData(new Songs("nuclearalarm", "1", "0", "Nuclear Alarm"));
        insertData(new Songs("oldphone", "1", "0", "Old Phone"));
        insertData(new Songs("old", "1", "0", "Old"));
        insertData(new Songs("opening", "1", "0", "Opening"));
        insertData(new Songs("ping", "1", "0", "Ping"));
        insertData(new Songs("portland", "1", "0", "Portland"));
        insertData(new Songs("presto", "1", "0", "Presto"));
        insertData(new Songs("prettygirl", "1", "0", "Pretty Girl"));

        insertData(new Songs("radar", "1", "0", "Radar"));
        insertData(new Songs("radiate", "1", "0", "Radiate"));
        insertData(new Songs("risingsun", "1", "0", "Rising Sun"));
        insertData(new Songs("rockstar", "1", "0", "Rockstar"));
        insertData(new Songs("shotmedown", "1", "0", "Shot Me Down"));
        insertData(new Songs("silk", "1", "0", "Silk"));
        insertData(new Songs("smsiphone", "1", "0", "Sms Iphone"));
        insertData(new Songs("sms", "1", "0", "SMS"));
        insertData(new Songs("sony2017", "1", "0", "Sony 2017"));
        insertData(new Songs("sonyericssonnyc", "1", "0", "Sony Ericsson"));
        insertData(new Songs("xperia", "1", "0", "Sony Xperia"));
        insertData(new Songs("strum", "1", "0", "Strum"));
        insertData(new Songs("surviva", "1", "0", "Surviva"));
        insertData(new Songs("takeonme", "1", "0", "Take On Me"));
        insertData(new Songs("tictoc", "1", "0", "Tic Toc"));
        insertData(new Songs("tiptip", "1", "0", "Tip Tip"));

        insertData(new Songs("tokyodrift", "1", "0", "Tokyo Drift"));
        insertData(new Songs("trill", "1", "0", "Trill"));

        insertData(new Songs("turndownforwhat", "1", "0", "Turn Down For What"));
        insertData(new Songs("twinkle", "1", "0", "Twinkle"));
        insertData(new Songs("uplift", "1", "0", "Uplift"));
        insertData(new Songs("vipringtone", "1", "0", "Vip Ringtone"));
        insertData(new Songs("waves", "1", "0", "Waves"));
        insertData(new Songs("willywilliamvoodoo", "1", "0", "Willy William Voodoo"));
        insertData(new Songs("xiaomiringtone", "1", "0", "Xiaomi Ringtone"));
        insertData(new Songs("xylophone", "1", "0", "Xylophone"));
        insertData(new Songs("yoursong", "1", "0", "Your Song"));
    }

    /**
     * Mirror of addFavourites: writes "0" to every row whose show name matches, and unmatched
     * names change nothing.
     */
    public void removeFavourites(String songname) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbStructure.SongInfo.COLUMN_IS_FAV, "0");
        String[] whereargs = {songname};
        db.update(DbStructure.SongInfo.TABLE_SONGS, values, DbStructure.SongInfo.COLUMN_SONG_SHOW_NAME + " = ?", whereargs);
        db.close();
    }


}
