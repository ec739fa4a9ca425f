/*
 * Plain record for one row of the songs table: id, raw file name, category, favourite flag and
 * display name, all as strings. SongHelper fills it from cursors and reads it in insertData.
 */
package marvel.media.bestringtone2018.sqLite;

public class Songs {
    String _id;
    String _rawname;
    String _category;
    String _origionalname;
    String _favourite;

    public Songs() {
    }

    /**
     * The arguments are raw name, category, favourite, display name, in that order. The id stays
     * null, since SQLite assigns it on insert.
     */
    public Songs(String name, String category, String favourite, String origionalname) {
        _rawname = name;
        _category = category;
        _favourite = favourite;

        _origionalname = origionalname;
    }

    public Songs(String id, String name, String category, String favourite, String origionalname) {
        _id = id;
        _rawname = name;
        _category = category;
        _favourite = favourite;

        _origionalname = origionalname;
    }

    public String getCategory() {
        return this._category;
    }

    public String getFavourite() {
        return this._favourite;
    }

    public String getID() {
        return this._id;
    }

    public String getName() {
        return this._rawname;
    }

    /**
     * Returns the display name, which insertData stores in the showName column.
     */
    public String getshowName() {
        return this._origionalname;
    }

    public void setCategory(String art_category) {
        this._category = art_category;
    }

    public void setFavourite(String favourite) {
        this._favourite = favourite;
    }

    public void setID(String id) {
        this._id = id;
    }

    public void setName(String name) {
        this._rawname = name;
    }

    public void setshowName(String origionalname) {
        this._origionalname = origionalname;
    }
}
