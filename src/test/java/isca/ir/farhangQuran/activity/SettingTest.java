/*
 * Tests the font setting and the about screen. fontFile reads, through Robolectric's legacy
 * typeface shadow, the asset path that G.mTypeface was loaded from, so a test can check which font
 * file is in use. A font picked in Setting must be both stored and loaded, and a stored font must
 * be loaded again at start-up.
 */
package isca.ir.farhangQuran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyTypeface;

import isca.ir.farhangQuran.AppTest;
import isca.ir.farhangQuran.G;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static String fontFile() {
        return ((ShadowLegacyTypeface) shadowOf(G.mTypeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void pickedFontIsStoredAndLoaded() {
        ListView list = (ListView) shadowOf(Robolectric.buildActivity(Setting.class).setup().get()).getContentView();
        // With no font saved, the default key "def" at position 0 is checked.
        assertEquals(0, list.getCheckedItemPosition());
        // Position 3 is the key "droid", which loads BNazanin.ttf.
        shadowOf(list).performItemClick(3);
        assertEquals("droid", G.sharedPreferences.getString("font", null));
        assertTrue(fontFile(), fontFile().endsWith("font/BNazanin.ttf"));
    }

    @Test
    public void savedFontSurvivesRestart() {
        // Stored before start-up, so the test shows that start-up reads the key and loads
        // mitra.ttf.
        G.sharedPreferences.edit().putString("font", "mitra").commit();
        AppTest.splash();
        assertTrue(fontFile(), fontFile().endsWith("font/mitra.ttf"));
    }

    @Test
    public void aboutShowsAssetText() {
        // The content view is a scroll view, and its only child is the text view.
        TextView text = (TextView) ((android.view.ViewGroup) shadowOf(Robolectric.buildActivity(About.class).setup().get())
                .getContentView()).getChildAt(0);
        assertEquals(G.readTextFromAssets(G.mContext, "about.txt"), text.getText().toString());
        assertTrue(text.getText().toString().startsWith("فرهنگ قرآن\n"));
    }
}
