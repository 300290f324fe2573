package Helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import isca.ir.farhangQuran.G;

import java.util.ArrayList;

/**
 * Reads, read-only, the database that Splash copies for G.mDbType.
 */
public class DataBase {

    private static SQLiteDatabase open() {
        String dbname = G.mDbType == DbType.Cyclopedia ? "Cyclopedias.db" : "Subject.db";
        return SQLiteDatabase.openDatabase("data/data/" + G.mContext.getPackageName() + "/databases/" + dbname,
                null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Reads rows of (ID, Name) into PathItems. With a word that has no diacritics, a third column is
     * read too, and only the rows whose third column holds the word, diacritics aside, are kept.
     */
    private static ArrayList<PathItem> readPath(Cursor cursor, String word) {
        ArrayList<PathItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            if (word != null && !removeErab(cursor.getString(2)).contains(word))
                continue;
            PathItem item = new PathItem();
            item.ID = cursor.getInt(0);
            item.Name = cursor.getString(1);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    private static String removeErab(String text) {
        if (text == null)
            return "";
        for (Character c : G.erab)
            text = text.replace(c.toString(), "");
        return text;
    }

    /**
     * The children of a tree node in ID order; 0 gives the top level.
     */
    public static ArrayList<PathItem> getChildren(int parentID) {
        SQLiteDatabase db = open();
        ArrayList<PathItem> items = readPath(db.rawQuery("SELECT ID, Name FROM tree WHERE ParentID = ? ORDER BY ID",
                new String[]{parentID + ""}), null);
        db.close();
        return items;
    }

    /**
     * The described entries whose name (searchFor 0) or description text (1) holds the word.
     */
    public static ArrayList<PathItem> search(String word, int searchFor) {
        SQLiteDatabase db = open();
        String column = searchFor == 0 ? "tree.Name" : "description.Description";
        ArrayList<PathItem> items = readPath(db.rawQuery("SELECT tree.ID, tree.Name, " + column
                + " FROM tree JOIN description ON description.CultureID = tree.ID ORDER BY tree.ID", null), removeErab(word));
        db.close();
        return items;
    }

    /**
     * The description of a tree entry, with its verses and its path from the top level down to
     * the entry itself.
     */
    public static DescriptionItem getDescription(int cultureID) {
        SQLiteDatabase db = open();
        String[] args = {cultureID + ""};
        DescriptionItem item = new DescriptionItem();
        item.CultureID = cultureID + "";
        Cursor cursor = db.rawQuery("SELECT DescID, Description, jeld, page FROM description WHERE CultureID = ?", args);
        if (cursor.moveToFirst()) {
            item.DescID = cursor.getString(0);
            item.Description = cursor.getString(1);
            item.jeld = cursor.getString(2);
            item.page = cursor.getString(3);
        }
        cursor.close();
        item.AyeIDs = new ArrayList<>();
        cursor = db.rawQuery("SELECT aye.Text, aye.SuraAddres FROM aye JOIN description ON description.DescID = aye.DescID"
                + " WHERE description.CultureID = ? ORDER BY aye.rowid", args);
        while (cursor.moveToNext()) {
            SuraItem sura = new SuraItem();
            sura.Text = cursor.getString(0);
            sura.SuraAddres = cursor.getString(1);
            item.AyeIDs.add(sura);
        }
        cursor.close();
        item.Path = readPath(db.rawQuery("WITH RECURSIVE path(ID, Name, ParentID, depth) AS"
                + " (SELECT ID, Name, ParentID, 0 FROM tree WHERE ID = ?"
                + " UNION ALL SELECT tree.ID, tree.Name, tree.ParentID, depth + 1 FROM tree JOIN path ON tree.ID = path.ParentID)"
                + " SELECT ID, Name FROM path ORDER BY depth DESC", args), null);
        db.close();
        return item;
    }
}
