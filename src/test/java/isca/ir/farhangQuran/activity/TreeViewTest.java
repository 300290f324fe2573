/*
 * Tests browsing the subject tree over the copied database. The top level lists two entries, and
 * tapping one with children opens the next level with that node's ID. A leaf instead opens a
 * dialog whose positive button shares the entry as text through a chooser. The expected names,
 * verse addresses and IDs come from the Subject.db asset.
 */
package isca.ir.farhangQuran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import isca.ir.farhangQuran.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TreeViewTest {

    @Before
    public void copyDatabase() {
        // Each test needs the database copied before a screen reads it.
        AppTest.splash();
    }

    @Test
    public void topLevelOpensNextLevel() {
        TreeView top = Robolectric.buildActivity(TreeView.class).setup().get();
        ListView list = (ListView) shadowOf(top).getContentView();
        assertEquals(2, list.getCount());
        assertEquals("عبادات", list.getItemAtPosition(0).toString());
        assertEquals("اخلاق", list.getItemAtPosition(1).toString());
        // The first entry has children, so the tap starts another TreeView with its ID, 1, rather
        // than showing a dialog.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(TreeView.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ID", 0));
        // Built from the recorded intent, so the new screen lists the children of node 1.
        ListView child = (ListView) shadowOf(Robolectric.buildActivity(TreeView.class, next).setup().get()).getContentView();
        assertEquals("نماز", child.getItemAtPosition(0).toString());
        assertEquals("روزه", child.getItemAtPosition(1).toString());
    }

    @Test
    public void leafShowsDialogThatShares() {
        // Starts at node 1, whose second child, روزه, has no children.
        TreeView level = Robolectric.buildActivity(TreeView.class, new Intent().putExtra("ID", 1)).setup().get();
        shadowOf((ListView) shadowOf(level).getContentView()).performItemClick(1);
        // A leaf starts no activity and shows the dialog instead.
        assertNull(shadowOf(level).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("روزه", shadow.getTitle().toString());
        String message = shadow.getMessage().toString();
        // The message holds the description text, the verse text and the verse address in Persian
        // digits.
        assertTrue(message, message.contains("رمضان") && message.contains("الصِّيَامُ") && message.contains("۲:۱۸۳"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The share goes through a chooser that wraps the text intent.
        Intent chooser = shadowOf(level).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds the title line, each verse address after a slash on its own line,
        // and the path from the top level joined by arrows. It ends with the share link followed
        // by the entry's ID, 11.
        assertTrue(text, text.contains("روزه\n"));
        assertTrue(text, text.contains("/ ۲:۱۸۳\n") && text.contains("/ ۲:۱۸۵\n"));
        assertTrue(text, text.contains("عبادات -> روزه"));
        assertTrue(text, text.endsWith(level.getString(isca.ir.farhangQuran.R.string.share_link) + "11"));
    }
}
