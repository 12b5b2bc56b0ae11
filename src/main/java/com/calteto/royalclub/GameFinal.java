/*
 * Displays the market name and its open and close times as passed in by the starting Intent.
 */
package com.calteto.royalclub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An open market's game: its name and its open and close times.
 */
public class GameFinal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_final);
        TextView name = findViewById(R.id.gamename);
        TextView open = findViewById(R.id.opentime);
        TextView close = findViewById(R.id.closetime);
        name.setText(getIntent().getStringExtra("gamename"));
        // Times are shown as received, with no parsing; a missing extra shows as "Open: null"
        // through string concatenation.
        open.setText("Open: " + getIntent().getStringExtra("opentime"));
        close.setText("Close: " + getIntent().getStringExtra("closetime"));
    }
}
