/*
 * Searches entry names or description texts for a word and lists the matching entries, and a tap
 * on one shows its description dialog. The last word and choice are kept in G, so the screen opens
 * with them again. G.SearchFor holds the spinner's choices and is filled from resources only once.
 * Each search replaces items, and item clicks index into that list, so it must stay the list the
 * adapter shows.
 */
package isca.ir.farhangQuran.activity;

import Helper.DataBase;
import Helper.PathItem;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import isca.ir.farhangQuran.G;
import isca.ir.farhangQuran.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Search extends AppCompatActivity {

    EditText word;
    Spinner searchFor;
    ListView results;
    /**
     * Starts empty, so the list has nothing to tap before the first search.
     */
    ArrayList<PathItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        word = findViewById(R.id.word);
        searchFor = findViewById(R.id.search_for);
        results = findViewById(R.id.results);
        word.setText(G.SearchWord);
        // Filled only when empty, so reopening the screen does not add the resource choices a
        // second time.
        if (G.SearchFor.isEmpty())
            G.SearchFor.addAll(Arrays.asList(getResources().getStringArray(R.array.search_for)));
        searchFor.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, G.SearchFor));
        // Position 0 searches names and 1 searches description texts, as DataBase.search reads the
        // value.
        searchFor.setSelection(G.SearchForSelected);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                G.showDescription(Search.this, DataBase.getDescription(items.get(position).ID));
            }
        });
    }

    void search() {
        // Trimmed, so " شکیبایی " is searched for and saved as شکیبایی.
        String text = word.getText().toString().trim();
        // A blank word only shows a toast, and the saved word, the choice and the list stay as
        // they were.
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        G.SearchWord = text;
        G.SearchForSelected = searchFor.getSelectedItemPosition();
        // items is assigned before the adapter is set, so clicks look up the same list that is
        // shown.
        items = DataBase.search(text, G.SearchForSelected);
        results.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
