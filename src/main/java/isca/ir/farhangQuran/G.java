/*
 * Application subclass that sets up process-wide static state on start (context, default
 * preferences, layout inflater, a character list and typefaces) and offers static helpers that the
 * activities share. SetVariable fills the screen and database settings from a JSON asset, and
 * InitTypeFace picks the body font from the "font" preference. The other helpers convert digits
 * between ASCII and Persian, build the navigation drawer, format an entry for a dialog or a share
 * intent, read text assets and keep per-ID boolean flags. Most helpers read the statics set in
 * onCreate, so the application must have been created first.
 */
package isca.ir.farhangQuran;

import Helper.DbType;
import Helper.DescriptionItem;
import Helper.PathItem;
import Helper.SuraItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import isca.ir.farhangQuran.activity.About;
import isca.ir.farhangQuran.activity.Search;
import isca.ir.farhangQuran.activity.Setting;
import isca.ir.farhangQuran.activity.TreeView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class G extends Application {

    /**
     * Holds the Application itself, so it stays valid for the whole process.
     */
    public static Context mContext;
    public static SharedPreferences sharedPreferences;
    public static LayoutInflater inflater;
    /**
     * Filled from the config asset by SetVariable; keeps the empty default when its key is absent.
     */
    public static String Dashobord = "";
    public static String TreeView = "";
    public static String ShowText = "";
    public static String DataBaseName = "";
    /**
     * Chosen by SetVariable from the "database" key and switched on by Splash; the search menu
     * item also forces it to Subject.
     */
    public static DbType mDbType;
    /**
     * Filled once in onCreate with a fixed set of characters.
     */
    public static ArrayList<Character> erab = new ArrayList<>();
    public static Typeface mTypeface;
    public static Typeface mTypefaceBold;
    public static Typeface mAyeTypeface;
    public static String SearchWord = "";

    /**
     * Replaces each ASCII digit with its Persian counterpart and leaves every other character as
     * it is, so "p12" becomes "p۱۲". Null gives an empty string, which lets callers pass absent
     * fields such as jeld or page.
     */
    public static String NumberToFarsi(String income) {
        if (income == null)
            return "";
        String mainText = income;
        mainText = mainText.replace("1", "۱");
        mainText = mainText.replace("2", "۲");
        mainText = mainText.replace("3", "۳");
        mainText = mainText.replace("4", "۴");
        mainText = mainText.replace("5", "۵");
        mainText = mainText.replace("6", "۶");
        mainText = mainText.replace("7", "۷");
        mainText = mainText.replace("8", "۸");
        mainText = mainText.replace("9", "۹");
        mainText = mainText.replace("0", "۰");
        return mainText;
    }

    /**
     * Inverse of NumberToFarsi: Persian digits go back to ASCII, e.g. "۳۰" becomes "30".
     * Characters other than these ten are left untouched, and null gives "".
     */
    public static String NumberToEN(String income) {
        if (income == null)
            return "";
        String mainText = income;
        mainText = mainText.replace("۱", "1");
        mainText = mainText.replace("۲", "2");
        mainText = mainText.replace("۳", "3");
        mainText = mainText.replace("۴", "4");
        mainText = mainText.replace("۵", "5");
        mainText = mainText.replace("۶", "6");
        mainText = mainText.replace("۷", "7");
        mainText = mainText.replace("۸", "8");
        mainText = mainText.replace("۹", "9");
        mainText = mainText.replace("۰", "0");
        return mainText;
    }

    public static int SearchForSelected = 1;
    public static ArrayList<String> SearchFor = new ArrayList<>();
    /**
     * Parallel to menuImage: index i gives the label, the icon and the switch case in setMenuItem,
     * so reordering one array means reordering the other and the cases.
     */
    static int[] menuText = {R.string.search_tree
            , R.string.search
            , R.string.setting
            , R.string.shop
            , R.string.about_us};
    static int[] menuImage = {R.drawable.content
            , R.drawable.search
            , R.drawable.setting
            , R.drawable.shop
            , R.drawable.about};

    /**
     * Inflates one row per menu entry into menu and wires each click to open the matching screen,
     * then close the drawer toward Gravity.START. Does nothing if any argument is null, and needs
     * G.inflater from onCreate.
     */
    public static void setMenuItem(final DrawerLayout drawer, LinearLayout menu, final Activity mActivity) {
        if (menu == null || drawer == null || mActivity == null)
            return;
        for (int i = 0; i < menuText.length; i++) {
            // Copied into a final local so the anonymous listener captures this row's index rather
            // than the loop variable.
            final int clickPos = i;
            View v = G.inflater.inflate(R.layout.menu_item, null);
            TextView txt = v.findViewById(R.id.text);
            txt.setText(mActivity.getString(menuText[clickPos]));
            txt.setTypeface(G.mTypeface);
            ImageView image = v.findViewById(R.id.image);
            image.setImageResource(menuImage[clickPos]);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (clickPos) {
                        case 0:
                            mActivity.startActivity(new Intent(mActivity, TreeView.class));
                            break;
                        case 1:
                            // Sets the shared database type to Subject before opening Search,
                            // replacing whatever SetVariable chose.
                            G.mDbType = DbType.Subject;
                            mActivity.startActivity(new Intent(mActivity, Search.class));
                            break;
                        case 2:
                            mActivity.startActivity(new Intent(mActivity, Setting.class));
                            break;
                        case 4:
                            mActivity.startActivity(new Intent(mActivity, About.class));
                            break;
                        case 3:
                            // Opens a store collection page in a specific app package. If that app
                            // is absent, the ActivityNotFoundException is only printed, and the
                            // drawer still closes below.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=example-developer"));
                                intent.setPackage("com.farsitel.bazaar");
                                mActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                    // Runs after every case, including a failed store launch.
                    drawer.closeDrawer(Gravity.START);
                }
            });
            // the first item is not shown in the menu
            if (i > 0)
                menu.addView(v);
            // A separator follows every row except the last, even the hidden first row. With five
            // entries the menu reads separator, item 1, separator, item 2, separator, item 3,
            // separator, item 4.
            View line = G.inflater.inflate(R.layout.menu_line, null);
            if (i < menuText.length - 1)
                menu.addView(line);

        }


    }

    /**
     * Scales by the screen's physical horizontal dpi over the 160 dpi baseline and rounds to the
     * nearest pixel, so 10 dp on a 320 xdpi screen gives 20 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = G.mContext.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Builds a plain-text summary of the entry and hands it to a share chooser. Path must be
     * non-empty, since its last element is the title, and Description must be non-null; AyeIDs may
     * be null.
     */
    public static void shareContent(Activity mActivity, DescriptionItem descriptionItem) {
        String shareBody = mActivity.getString(R.string.app_name) + "\n------------------ \n";
        shareBody += descriptionItem.Path.get(descriptionItem.Path.size() - 1).Name + "\n";
        // A description longer than 200 characters is cut to its first 200 before HTML is
        // stripped, and " ..." is appended.
        if (descriptionItem.Description.length() > 200)
            shareBody += Html.fromHtml(descriptionItem.Description.substring(0, 200), null, null) + " ...";
        else
            shareBody += Html.fromHtml(descriptionItem.Description, null, null);
        shareBody += "\n";
        if (descriptionItem.AyeIDs != null)
            for (SuraItem item : descriptionItem.AyeIDs) {
                shareBody += item.Text + " / " + G.NumberToFarsi(item.SuraAddres) + "\n";
            }
        shareBody += "\n------------------ \n";

        // Each path name is followed by " -> ", and the substring below cuts at the last arrow, so
        // a path A, B yields "A -> B " with no trailing arrow.
        for (PathItem mPathItem : descriptionItem.Path) {
            shareBody += mPathItem.Name + " -> ";
        }
        shareBody = shareBody.substring(0, shareBody.lastIndexOf("->")) + "\r\n\n";
        // jeld and page go through NumberToFarsi, so null values print as empty strings.
        shareBody += mContext.getResources().getString(R.string.farhang) + " " + mContext.getResources().getString(R.string.jeld) + " " + G.NumberToFarsi(descriptionItem.jeld) + mContext.getResources().getString(R.string.page) + " " + G.NumberToFarsi(descriptionItem.page) + "\r\n\n";
        // The share text ends with the share_link string followed directly by the entry's DescID.
        shareBody += mContext.getResources().getString(R.string.share_link) + descriptionItem.DescID;
        // share the text through a chooser
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        mActivity.startActivity(Intent.createChooser(shareIntent, mActivity.getString(R.string.share_text)));
    }

    /**
     * Shows an entry in a dialog titled with its name: the description, its verses with their
     * addresses in Persian digits, and the volume/page reference, with a button that shares it.
     */
    public static void showDescription(final Activity mActivity, final DescriptionItem descriptionItem) {
        // AyeIDs is iterated here without the null check that shareContent has, so it must be
        // non-null. Description is HTML, and each verse gets its own line through <br/>.
        String body = descriptionItem.Description + "<br/>";
        for (SuraItem item : descriptionItem.AyeIDs)
            body += "<br/>" + item.Text + " / " + G.NumberToFarsi(item.SuraAddres);
        body += "<br/><br/>" + mActivity.getString(R.string.farhang) + " " + mActivity.getString(R.string.jeld) + " " + G.NumberToFarsi(descriptionItem.jeld) + mActivity.getString(R.string.page) + " " + G.NumberToFarsi(descriptionItem.page);
        new AlertDialog.Builder(mActivity)
                .setTitle(descriptionItem.Path.get(descriptionItem.Path.size() - 1).Name)
                .setMessage(Html.fromHtml(body, null, null))
                .setPositiveButton(R.string.share_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shares the same entry the dialog shows, through the chooser that
                        // shareContent builds.
                        shareContent(mActivity, descriptionItem);
                    }
                })
                .show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Statics are set first because InitTypeFace below reads sharedPreferences, and most
        // helpers rely on mContext and inflater.
        mContext = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(G.this);
        // erab is only appended to here, and onCreate runs once per process.
        erab.add('َ');
        erab.add('ُ');
        erab.add('ِ');
        erab.add('ّ');
        erab.add('ً');
        erab.add('ٌ');
        erab.add('ٍ');
        erab.add('ْ');
        erab.add('ّ');
        // Loads fonts from the saved "font" preference and falls back to "def" when none has been
        // stored.
        InitTypeFace(this, sharedPreferences.getString("font", "def"));
    }

    /**
     * Sets mTypeface from the font key; "def", "iran" and any unknown key all use font/font.ttf.
     * The bold and verse typefaces are fixed but reloaded on each call, so calling again after a
     * preference change refreshes all three. A null key throws NullPointerException from the
     * String switch.
     */
    public static void InitTypeFace(Context mContext, String type) {
        switch (type) {
            case "def":
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/font.ttf");
                break;
            case "mitra":
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/mitra.ttf");
                break;
            case "yekan":
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/yekan.ttf");
                break;
            case "droid":
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/BNazanin.ttf");
                break;
            case "zar":
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/BZar.ttf");
                break;
            case "iran":
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/font.ttf");
                break;

            default:
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/font.ttf");
                break;
        }
        mTypefaceBold = Typeface.createFromAsset(mContext.getAssets(), "font/font_bold.ttf");
        mAyeTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/yekan.ttf");
    }

    /**
     * Marks an ID by storing true under its decimal string in the default preferences, the same
     * store that holds "font". commit writes to disk synchronously before returning.
     */
    public static void addTopref(int ID) {
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putBoolean(ID + "", true);
        mEditor.commit();
        mEditor.apply();
    }

    /**
     * Returns false for any ID never passed to addTopref.
     */
    public static boolean getFromPref(int ID) {
        return sharedPreferences.getBoolean(ID + "", false);
    }

    /**
     * Reads a file under the assets "text/" folder and returns its lines, each followed by "\n",
     * so a two-line file gives "a\nb\n". Any failure is swallowed, and the text read so far (often
     * "") is returned.
     */
    public static String readTextFromAssets(Context _context, String _fileNameWithExtention) {
        String fileName = "text/" + _fileNameWithExtention;
        InputStream fIn = null;
        InputStreamReader isr = null;
        StringBuilder returnString = new StringBuilder();
        BufferedReader input = null;
        try {
            fIn = _context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);

            // No charset is given, so the platform default is used, which on Android is UTF-8.
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line).append("\n");
            }

        } catch (Exception e) {
            e.getMessage();

        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (fIn != null) {
                    fIn.close();
                }
                if (input != null) {
                    input.close();
                }

            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Loads the named asset as one JSON object and copies its optional keys into the static
     * settings; an absent key leaves its field unchanged. Lines are joined without separators
     * before parsing. An unreadable file is ignored silently and a JSON error is only printed,
     * leaving mDbType as it was, which is null before the first successful call.
     */
    public static void SetVariable(String filename) {
        BufferedReader reader = null;

        try {

            reader = new BufferedReader(
                    new InputStreamReader(mContext.getAssets().open(filename)));

            String line;
            String mLine = "";
            while ((line = reader.readLine()) != null) {
                mLine += line;
            }
            JSONObject mObject = new JSONObject(mLine);
            if (mObject.has("dashobord"))
                Dashobord = mObject.getString("dashobord");
            if (mObject.has("tree"))
                TreeView = mObject.getString("tree");
            if (mObject.has("text"))
                ShowText = mObject.getString("text");
            if (mObject.has("database")) {
                DataBaseName = mObject.getString("database");
                // Any database name other than the three known ones maps to Farhang, the same as
                // "farhang".
                switch (DataBaseName) {
                    case "cyclopedia":
                        mDbType = DbType.Cyclopedia;
                        break;
                    case "subject":
                        mDbType = DbType.Subject;
                        break;
                    case "farhang":
                        mDbType = DbType.Farhang;
                        break;
                    default:
                        mDbType = DbType.Farhang;

                        break;
                }
            }

        } catch (IOException e) {

        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
