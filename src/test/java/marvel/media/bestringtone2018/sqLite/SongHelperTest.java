/*
 * Runs one SongHelper over the Robolectric application context through a single ordered lifecycle:
 * empty table, seeding, category queries, toggling a favourite by show name, then deleting
 * everything. Each step relies on the rows left by the one before.
 */
package marvel.media.bestringtone2018.sqLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SongHelperTest {

    @Test
    public void catalogueSeedsListsAndKeepsFavouritesByShowName() {
        SongHelper helper = new SongHelper(RuntimeEnvironment.getApplication());
        // Checking for an empty table first means the later counts of 64 can only come from
        // insertSongs.
        assertTrue(helper.getAllSongs().isEmpty());
        helper.insertSongs();
        assertEquals(64, helper.getAllSongs().size());

        List<Item> items = helper.getItemByCat("1");
        assertEquals(64, items.size());
        Item marimba = items.get(3);
        assertEquals("Marimba", marimba.dText);
        assertEquals("applering.mp3", marimba.fileName);
        assertEquals(marvel.media.bestringtone2018.adapter.ExpandableRecyclerView.CHILD, marimba.invisibleChildren.get(0).type);
        assertEquals("AlanWalker Faded", helper.getShowNameByCat("1").get(0));
        assertEquals("alanwalkerfaded", helper.getNameByCat("1").get(0));
        // All 64 seeded songs are in category "1", so category "2" yields an empty list rather
        // than null.
        assertTrue(helper.getItemByCat("2").isEmpty());

        // Stored names drop the ".mp3" that fileName keeps; an unknown show name yields null.
        assertEquals("applering", helper.getNameByShowName("Marimba"));
        assertNull(helper.getNameByShowName("Unknown"));
        // A favourite is set by show name but can be read back by either name.
        helper.addFavourites("Marimba");
        assertEquals("1", helper.getFavByName("applering"));
        assertEquals("1", helper.getFavByShowName("Marimba"));
        assertEquals(Collections.singletonList("applering"), helper.getNameByFavourites("1"));
        assertEquals(Collections.singletonList("Marimba"), helper.getShowNameByFavourites("1"));
        helper.removeFavourites("Marimba");
        assertTrue(helper.getNameByFavourites("1").isEmpty());

        // The returned count of removed rows matches the 64 seeded.
        assertEquals(Integer.valueOf(64), helper.deleteAllSongs());
        assertTrue(helper.getAllSongs().isEmpty());
    }
}
