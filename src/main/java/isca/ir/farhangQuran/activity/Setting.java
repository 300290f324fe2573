/*
 * Lists the font names from resources as single-choice items and checks the saved one. A tap saves
 * the chosen key under "font" and loads that typeface at once. The list position is used as the
 * index into fonts, so R.array.fonts and fonts must keep the same order and length.
 */
package isca.ir.farhangQuran.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import isca.ir.farhangQuran.G;
import isca.ir.farhangQuran.R;

import java.util.Arrays;

/**
 * Picks the font: the keys are those that G.InitTypeFace knows, in the order of R.array.fonts.
 */
public class Setting extends AppCompatActivity {

    /**
     * Keys saved by list position, for example position 3 saves "droid". "def" is also the value
     * read when nothing is stored.
     */
    static final String[] fonts = {"def", "mitra", "yekan", "droid", "zar", "iran"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.fonts)));
        list.setItemChecked(Arrays.asList(fonts).indexOf(G.sharedPreferences.getString("font", "def")), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the key is stored before the typeface is
                // reloaded.
                G.sharedPreferences.edit().putString("font", fonts[position]).commit();
                G.InitTypeFace(Setting.this, fonts[position]);
            }
        });
        setContentView(list);
    }
}
