/*
 * Shows the app name passed in, saves the typed number under the preference key picked by the
 * appid extra, then closes.
 */
package com.calteto.royalclub;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.royalclub.storage.ShareprefManager;

/**
 * Saves the user's number for a payment app (appid 1 Paytm, 2 PhonePe, 3 Google Pay), which
 * WithdrawPoint pre-fills.
 */
public class PaymentPage extends AppCompatActivity {
    /**
     * Indexed by appid minus one: appid "2" gives index 1, "wphone".
     */
    private static final String[] KEYS = {"wpaytm", "wphone", "wgoogle"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);
        TextView nameapp = findViewById(R.id.nameapp);
        nameapp.setText(getIntent().getStringExtra("nameapp"));
        // Resolved once at creation; appid must be "1", "2" or "3", since a non-number throws
        // NumberFormatException and any other number falls outside the array.
        String key = KEYS[Integer.parseInt(getIntent().getStringExtra("appid")) - 1];
        EditText number = findViewById(R.id.number);
        findViewById(R.id.submit).setOnClickListener(v -> {
            if (number.getText().toString().isEmpty()) {
                Toast.makeText(PaymentPage.this, "Enter Number", Toast.LENGTH_SHORT).show();
            } else {
                // Overwrites any number saved earlier for the same app.
                ShareprefManager.setExamData(key, number.getText().toString(), PaymentPage.this);
                Toast.makeText(PaymentPage.this, "Saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
