package marvel.media.bestringtone2018.sqLite;

import java.util.List;

/**
 * getItemByCat builds HEADER parents, each holding one CHILD. invisibleChildren stays null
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
