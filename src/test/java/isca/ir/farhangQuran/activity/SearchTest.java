/*
 * Tests Search over the database copied by AppTest.splash. They check that the saved word and
 * choice come back, that a plain word finds text written with diacritics, that the name and text
 * choices search different columns, and that a blank word only warns. Setup saves a word and
 * choice in G before the screen opens, so each test starts from those values.
 */
package isca.ir.farhangQuran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import isca.ir.farhangQuran.AppTest;
import isca.ir.farhangQuran.G;
import isca.ir.farhangQuran.R;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    Search search;

    @Before
    public void openSearch() {
        // Copies the database that the searches read.
        AppTest.splash();
        G.SearchWord = "نماز";
        G.SearchForSelected = 1;
        search = Robolectric.buildActivity(Search.class).setup().get();
    }

    /**
     * Types the word, picks the choice and presses the button, then returns the result list as it
     * stands.
     */
    private ListView find(String word, int searchFor) {
        ((EditText) search.findViewById(R.id.word)).setText(word);
        ((Spinner) search.findViewById(R.id.search_for)).setSelection(searchFor);
        search.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();
        return search.findViewById(R.id.results);
    }

    @Test
    public void plainWordFindsTextWithDiacriticsAndOpensIt() {
        assertEquals("نماز", ((EditText) search.findViewById(R.id.word)).getText().toString());
        assertEquals(1, ((Spinner) search.findViewById(R.id.search_for)).getSelectedItemPosition());
        // The padded word is trimmed by the search and saved to G.SearchWord in its trimmed form.
        ListView results = find(" شکیبایی ", 1);
        // One hit, the entry صبر, whose description holds the word with diacritics that the search
        // ignores.
        assertEquals(1, results.getCount());
        assertEquals("صبر", results.getItemAtPosition(0).toString());
        assertEquals("شکیبایی", G.SearchWord);
        shadowOf(results).performItemClick(0);
        // Tapping the hit opens the description dialog, titled with the entry's name.
        assertEquals("صبر", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void nameAndTextChoicesDiffer() {
        // A name search finds the entry by its name صبر but not by شکیبایی, which is only in its
        // text; a text search for صبر finds nothing.
        assertEquals(0, find("شکیبایی", 0).getCount());
        assertEquals(1, find("صبر", 0).getCount());
        // The choice is saved to G on each search.
        assertEquals(0, G.SearchForSelected);
        assertEquals(0, find("صبر", 1).getCount());
    }

    @Test
    public void emptyWordOnlyShowsToast() {
        ListView results = find("  ", 1);
        assertEquals("کلمه‌ای برای جستجو بنویسید", ShadowToast.getTextOfLatestToast());
        // No search ran, so the list has no adapter and G keeps the word from setup.
        assertNull(results.getAdapter());
        assertEquals("نماز", G.SearchWord);
    }
}
