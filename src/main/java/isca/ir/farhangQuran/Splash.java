/*
 * Launch screen that shows a loading text and a centred logo, loads the app settings from the
 * detail.txt asset and copies the bundled database for the selected type into the app's databases
 * folder, then opens Dashboard after a delay. copyDataBase posts that delayed start on success (2
 * seconds), and the IOException handler posts it on failure (5 seconds). The Farhang type runs
 * neither, so no start of Dashboard is posted from here.
 */
package isca.ir.farhangQuran;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import isca.ir.farhangQuran.activity.Dashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Splash extends AppCompatActivity {

    TextView mTextView;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh);
        // InitView uses G.mTypeface, which G.onCreate already loaded because the Application is
        // created before any activity.
        InitView();


        img = findViewById(R.id.image);
        // Must run before the switch below, since it sets G.mDbType.
        G.SetVariable("detail.txt");
        G.InitTypeFace(this, G.sharedPreferences.getString("font", "def"));

        try {
            switch (G.mDbType) {
                case Cyclopedia:
                    copyDataBase("Cyclopedias.db");
                    break;
                case Subject:
                    // Falls through to default, which only breaks.
                    copyDataBase("Subject.db");
                default:
                    break;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            // A failed copy still moves on to Dashboard, only after a longer delay.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Splash.this, Dashboard.class));
                    finish();
                }
            }, 5000);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The logo is a square three fifths of the screen width, e.g. 648 px on a 1080 px wide
        // screen.
        int w = width * 3 / 5;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, w);
        lp.gravity = Gravity.CENTER;
        img.setLayoutParams(lp);


    }

    public void InitView() {
        mTextView = findViewById(R.id.loading_text);
        mTextView.setTypeface(G.mTypeface);
    }

    /**
     * Copies an asset database into the databases folder only when the file is missing, or once on
     * the first run while PrefManager still reports version 1.
     */
    private void copyDataBase(String dbname) throws IOException {
        //Open your local db as the input stream
        InputStream myInput = this.getApplication().getAssets().open(dbname);
        // Path to the db file
        String outFileName = "data/data/" + this.getPackageName() + "/databases/" + dbname;
        //Create the databases directory
        File dir = new File("data/data/" + this.getPackageName() + "/databases/");
        dir.mkdirs();
        File dbfile = new File(outFileName);
        PrefManager mPrefManager = new PrefManager(this);
        // The first launch with stored version 1 deletes any existing file and records 2, forcing
        // exactly one fresh copy. The version is saved before copying, and a failed copy deletes
        // its file, so the next launch still copies.
        if (mPrefManager.getMuslemDbVersion() == 1) {
            dbfile.delete();
            mPrefManager.setMuslemDbVersion(2);
        }
        try {
            if (!dbfile.exists()) {
                dbfile.delete();
                OutputStream myOutput = new FileOutputStream(outFileName);
                try {
                    //transfer bytes from the inputfile to the outputfile
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                    // stream.
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                } catch (IOException e) {
                    // A partial copy would pass the exists() check above on every later launch.
                    dbfile.delete();
                    throw e;
                } finally {
                    //Close the streams
                    myOutput.close();
                }
            }
        } finally {
            myInput.close();
        }

        // Posted only after a successful or skipped copy; an exception skips this, and the caller
        // posts its own start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, Dashboard.class));
                finish();
            }
        }, 2000);
    }
}
