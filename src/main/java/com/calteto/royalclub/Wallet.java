/*
 * Shows the stored wallet balance and sends taps on its cards to other screens: back to the main
 * screen, adding funds, the withdrawal statement, the withdrawal form, and one payment page opened
 * in three variants. All state comes from ShareprefManager reads. The balance is read once in
 * onCreate, so it does not refresh while the activity stays open. The withdrawal card is the only
 * one with a condition: it checks the current clock time against stored open and close times
 * before it opens the form.
 */
package com.calteto.royalclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calteto.royalclub.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Wallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // The stored string goes into the label as it is, with no number formatting or rounding.
        String wallet = ShareprefManager.getExamData("wallet", Wallet.this);

        TextView wallets = findViewById(R.id.text);

        wallets.setText("Available Amount "+wallet+" INR");

        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet.this, Main_Screen.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing Main_Screen in this task to the front
                // and finishes the activities above it, this one included. If Main_Screen is not
                // in the task, a new instance is pushed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        CardView card2 = findViewById(R.id.addfund);
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet.this, AddPoint.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        CardView card3 = findViewById(R.id.card3);
        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet.this, WithdrawStatement.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        CardView card4 = findViewById(R.id.card4);
        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window bounds are read on every tap, so values saved elsewhere take effect
                // without reopening this screen.
                String wopen = ShareprefManager.getExamData("WOPEN", Wallet.this);
                String wclose = ShareprefManager.getExamData("WCLOSE", Wallet.this);
                try {

                    // Each time is parsed from hour and minute only, in the same default time
                    // zone, so all three Dates fall on the same day and compare by time of day
                    // alone.
                    SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                    Date openTime = parser.parse(wopen);
                    Date closeTime = parser.parse(wclose);
                    // Get current time
                    Calendar rightNow = Calendar.getInstance(); // Creates calendar
                    // Hour and minute are not zero-padded. At 9:05 the string is "9:5", which the
                    // HH:mm parser still reads as 09:05.
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)); // Gets hour in 24h format
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
                    Date userDate = parser.parse(Hr + ":" + Mm);

                    // Both bounds are exclusive. With open 10:00 and close 18:00, the minutes
                    // 10:00 and 18:00 are refused while 10:01 and 17:59 pass. A window whose close
                    // is earlier than its open, such as 22:00 to 02:00, can never pass both tests.
                    if (userDate.after(openTime) && userDate.before(closeTime)) {

                        Intent intent = new Intent(Wallet.this, WithdrawPoint.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Wallet.this, "Withdraw Will be possible from " + wopen + " to this " + wclose + " time", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {

                    // If either stored bound cannot be parsed, the tap has no visible effect and
                    // only the stack trace is printed.
                    e.printStackTrace();
                }


            }
        });
        CardView card5 = findViewById(R.id.card5);
        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards five to seven open the same PaymentPage. They differ only in the display
                // name and the appid extra, which is passed as the string "1", "2" or "3".
                Intent intent =new Intent(Wallet.this,PaymentPage.class);
                intent.putExtra("nameapp","Add Paytm");
                intent.putExtra("appid","1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        CardView card6 = findViewById(R.id.card6);
        card6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Wallet.this,PaymentPage.class);
                intent.putExtra("nameapp","Add Phonepe");
                intent.putExtra("appid","2");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        CardView card7 = findViewById(R.id.card7);
        card7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Wallet.this,PaymentPage.class);
                intent.putExtra("nameapp","Add Google Pay");
                intent.putExtra("appid","3");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });



    }

}
