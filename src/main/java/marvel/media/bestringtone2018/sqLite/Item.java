package marvel.media.bestringtone2018.sqLite;

import java.util.List;

/**
 * getItemByCat builds type 0 parents, each holding one type 1 child. invisibleChildren stays null
 * unless assigned.
 */
public class Item {
    public List<Item> invisibleChildren;

    public Item(int type, String dText, String fileName) {
        this.type = type;
        this.dText = dText;
        this.fileName = fileName;
    }
    public int type;
    public String dText;
    public String fileName;


}
