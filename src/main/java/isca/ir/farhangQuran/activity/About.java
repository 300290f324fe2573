/*
 * Shows the about.txt asset in the app's typeface, in a text view inside a scroll view that is
 * built in code rather than from a layout.
 */
package isca.ir.farhangQuran.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import isca.ir.farhangQuran.G;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTypeface(G.mTypeface);
        // AppTest shows that readTextFromAssets returns an empty string for a missing asset, so
        // the screen would then be blank.
        text.setText(G.readTextFromAssets(this, "about.txt"));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
