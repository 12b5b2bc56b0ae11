/*
 * Reads an amount and, when the field is not empty, starts WebViewActivityes with that amount and
 * the stored username as extras.
 */
package com.calteto.royalclub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.royalclub.storage.ShareprefManager;

/**
 * Asks for the amount to add, then opens the payment gateway page for it.
 */
public class AddPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point);
        EditText amount = findViewById(R.id.amount);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Only emptiness is checked: any other text, numeric or not, is passed on as typed.
            if (amount.getText().toString().isEmpty()) {
                Toast.makeText(AddPoint.this, "Fill Amount", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(AddPoint.this, WebViewActivityes.class);
                // Reads the username saved under USERNAME; it is an empty string if none was ever
                // saved.
                intent.putExtra("username", ShareprefManager.getExamData("USERNAME", AddPoint.this));
                intent.putExtra("amount", amount.getText().toString());
                startActivity(intent);
            }
        });
    }
}
