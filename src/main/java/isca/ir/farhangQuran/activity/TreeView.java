/*
 * Browses the subject tree one level per screen. Each screen's rows come from
 * DataBase.getChildren. A tapped node opens another TreeView one level down, or shows its
 * description dialog when it has no children.
 */
package isca.ir.farhangQuran.activity;

import Helper.DataBase;
import Helper.PathItem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import isca.ir.farhangQuran.G;

import java.util.ArrayList;

/**
 * Lists the children of the tree node given by the "ID" extra, the top level when there is none.
 */
public class TreeView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<PathItem> items = DataBase.getChildren(getIntent().getIntExtra("ID", 0));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int ID = items.get(position).ID;
                // The children are read here only to tell a leaf from a branch, and the next
                // screen reads them again.
                if (DataBase.getChildren(ID).isEmpty())
                    G.showDescription(TreeView.this, DataBase.getDescription(ID));
                else
                    startActivity(new Intent(TreeView.this, TreeView.class).putExtra("ID", ID));
            }
        });
        setContentView(list);
    }
}
