/*
 * Home screen: it fills the drawer menu through G.setMenuItem and opens the subject tree from its
 * own button.
 */
package isca.ir.farhangQuran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import isca.ir.farhangQuran.G;
import isca.ir.farhangQuran.R;

public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // AppTest checks the result: four menu items, each after a divider, with search among
        // them.
        G.setMenuItem(findViewById(R.id.drawer), findViewById(R.id.menu), this);
        // setMenuItem leaves the subject tree out of the drawer, so it opens from here.
        findViewById(R.id.tree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No ID extra is passed, so TreeView reads 0 and lists the top level.
                startActivity(new Intent(Dashboard.this, TreeView.class));
            }
        });
    }
}
