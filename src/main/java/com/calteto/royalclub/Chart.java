/*
 * Shows a market name and a list of its results, both taken from the starting Intent, with
 * GameResult as the list's adapter.
 */
package com.calteto.royalclub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.Adapter.GameResult;
import com.calteto.royalclub.model.DashboardGameResult;

import java.util.List;

/**
 * A market's past results, from GReferal's chart icon.
 */
public class Chart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        TextView name = findViewById(R.id.gamename);
        name.setText(getIntent().getStringExtra("gamename"));

        // The extra comes back as a Serializable and is cast unchecked, so the sender must have
        // put a List of DashboardGameResult under "list".
        List<DashboardGameResult> list = (List<DashboardGameResult>) getIntent().getSerializableExtra("list");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The "ins" extra is handed to the adapter unchanged.
        recyclerView.setAdapter(new GameResult(this, list, getIntent().getStringExtra("ins")));
    }
}
