/*
 * Robolectric tests of start-up, the drawer menu and the helpers in G. splash() drives Splash
 * through its lifecycle, so the database asset is copied into the app's databases folder, and
 * other test classes call it before they read. FailingAssets breaks that copy partway through, so
 * the recovery can be checked. The tests share G's static fields, so a test sets the ones it
 * relies on, such as G.mDbType, before acting.
 */
package isca.ir.farhangQuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowLooper;

import Helper.DbType;
import isca.ir.farhangQuran.activity.Dashboard;
import isca.ir.farhangQuran.activity.Search;
import isca.ir.farhangQuran.activity.TreeView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app from its launcher, as a user would, so that Splash copies the database. */
    public static Splash splash() {
        // setup runs create, start, resume and visible, and the tests rely on the copy being
        // finished when it returns.
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    @Test
    public void firstStartCopiesDatabaseThenOpensDashboard() {
        // Deleted first, so this run really copies the file rather than finding one left by an
        // earlier test.
        File db = new File("data/data/isca.ir.farhangQuran/databases/Subject.db");
        db.delete();
        Splash splash = splash();
        assertTrue(db.length() > 0);
        // The copy also records the database version in preferences, expected here to be 2.
        assertEquals(2, new PrefManager(splash).getMuslemDbVersion());
        // Splash waits between 1.9 and 2 seconds: nothing has started after 1900 ms, and Dashboard
        // has started after 100 ms more.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the first read of Subject.db through and fails the next, while fail is set. */
    @Implements(AssetManager.class)
    public static class FailingAssets extends ShadowArscAssetManager14 {
        /**
         * Static, so the test can switch failing on for the first start and off for the second.
         */
        static boolean fail;
        /**
         * Handle of the latest Subject.db asset that was opened; reads counts the reads made on
         * it.
         */
        static long db;
        static int reads;

        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int mode) throws FileNotFoundException {
            // Delegates to the real shadow, then records the Subject.db handle and resets the
            // count, so each new copy gets its first read through.
            long asset = ShadowArscAssetManager10.nativeOpenAsset(ptr, fileName, mode);
            if (fileName.equals("Subject.db")) {
                db = asset;
                reads = 0;
            }
            return asset;
        }

        @Implementation
        protected static int nativeAssetRead(long asset, byte[] b, int off, int len) throws IOException {
            // The first read succeeds and each later read on the same handle throws, so the copy
            // fails partway through.
            if (fail && asset == db && ++reads > 1) throw new IOException("read failed");
            return ShadowArscAssetManager10.nativeAssetRead(asset, b, off, len);
        }
    }

    @Test
    @Config(shadows = FailingAssets.class)
    public void failedCopyLeavesNoFileSoNextStartCopiesAgain() {
        File db = new File("data/data/isca.ir.farhangQuran/databases/Subject.db");
        db.delete();
        FailingAssets.fail = true;
        splash();
        // The partial file must be removed; the second start then copies again, and the result has
        // the asset's exact length.
        assertFalse(db.exists());
        FailingAssets.fail = false;
        splash();
        assertEquals(new File("src/main/assets/Subject.db").length(), db.length());
    }

    private Dashboard dashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((DrawerLayout) dashboard.findViewById(R.id.drawer)).openDrawer(Gravity.START);
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    @Test
    public void drawerHoldsItemsWithDividers() {
        LinearLayout menu = dashboard().findViewById(R.id.menu);
        String[] texts = {"جستجو", "تنظیمات", "برنامه‌های دیگر", "درباره ما"};
        // Eight children: a divider at each even index and the items at odd indexes 1, 3, 5 and 7.
        assertEquals(8, menu.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertFalse(menu.getChildAt(2 * i) instanceof LinearLayout);
            assertEquals(texts[i], ((TextView) menu.getChildAt(2 * i + 1).findViewById(R.id.text)).getText().toString());
        }
    }

    @Test
    public void treeButtonOpensTreeView() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tree).performClick();
        assertEquals(TreeView.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchItemSetsSubjectOpensSearchAndClosesDrawer() {
        Dashboard dashboard = dashboard();
        // Set to Cyclopedia first, so the switch to Subject by the search item (child 1) can be
        // seen.
        G.mDbType = DbType.Cyclopedia;
        ((LinearLayout) dashboard.findViewById(R.id.menu)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DbType.Subject, G.mDbType);
        assertEquals(Search.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((DrawerLayout) dashboard.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void shopItemSendsStoreIntentAndSurvivesNoStore() {
        Dashboard dashboard = dashboard();
        LinearLayout menu = dashboard.findViewById(R.id.menu);
        // Child 5 is the third item, which opens the store's page.
        menu.getChildAt(5).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
        // With no store installed, startActivity throws and the drawer still closes.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        ((DrawerLayout) dashboard.findViewById(R.id.drawer)).openDrawer(Gravity.START);
        menu.getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing was recorded as started, and the click did not throw, so the failed start was
        // handled inside the click.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(((DrawerLayout) dashboard.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void helperRules() {
        // NumberToFarsi maps ASCII digits to Persian ones and NumberToEN does the reverse; other
        // text is left as it is, and null gives an empty string for both.
        assertEquals("جلد ۱۲، ۳۰۴۵۶۷۸۹", G.NumberToFarsi("جلد 12، 30456789"));
        assertEquals("a1234567890", G.NumberToEN("a۱۲۳۴۵۶۷۸۹۰"));
        assertEquals("", G.NumberToFarsi(null));
        assertEquals("", G.NumberToEN(null));

        G.mDbType = DbType.Cyclopedia;
        // A missing file leaves the database type unchanged; detail.txt switches it to Subject and
        // sets DataBaseName to "subject".
        G.SetVariable("missing.txt");
        assertEquals(DbType.Cyclopedia, G.mDbType);
        G.SetVariable("detail.txt");
        assertEquals(DbType.Subject, G.mDbType);
        assertEquals("subject", G.DataBaseName);

        // getFromPref reports whether an ID was added with addTopref, and a different ID such as
        // 70 stays unmarked.
        assertFalse(G.getFromPref(7));
        G.addTopref(7);
        assertTrue(G.getFromPref(7));
        assertFalse(G.getFromPref(70));

        assertEquals("", G.readTextFromAssets(G.mContext, "missing.txt"));
    }
}
