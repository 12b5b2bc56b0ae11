/*
 * Collects a withdrawal request, checks it on the device and sends it to the server through
 * Retrofit. Limits, saved payout details and the daily withdrawal window all come from
 * ShareprefManager. Four radio buttons pick the payout route. Three UPI options share one input
 * panel and each fills the UPI id from its own stored key, while the fourth shows the bank panel,
 * filled from stored bank fields. While the amount is typed, amounts below a stored threshold hide
 * the UPI options and force bank. The submit handler then checks amount, method, fields and time
 * window in order, and on success posts the request and returns to Main_Screen.
 */
package com.calteto.royalclub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.MembershipSendData;
import com.calteto.royalclub.model.RegistrationResponse;
import com.calteto.royalclub.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPoint extends AppCompatActivity {
    /**
     * Bank payout boxes are kept as fields because onCreate assigns them and the submit listener
     * reads them later.
     */
    EditText accountname;
    EditText account1;
    EditText account2;
    EditText ifsc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);

        TextView ntext = findViewById(R.id.ntext);

        ImageView backbtn = findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Minimum withdrawal amount, shown here in the label; it is parsed again when submit is
        // tapped.
        String min = ShareprefManager.getExamData("MW", WithdrawPoint.this);
        ntext.setText("INR-" + min + ")");
        Button submit = findViewById(R.id.submit);
        // Token and username are read once here and later sent with the request.
        String token = ShareprefManager.getExamData("TOKEN",WithdrawPoint.this);
        String username = ShareprefManager.getExamData("USERNAME",WithdrawPoint.this);

        LinearLayout screen1 = findViewById(R.id.screen1);
        LinearLayout screen2 = findViewById(R.id.screen2);
        RadioButton pay1 = findViewById(R.id.pay1);
        RadioButton pay2 = findViewById(R.id.pay2);
        RadioButton pay3 = findViewById(R.id.pay3);
        RadioButton pay4 = findViewById(R.id.pay4);
        EditText upiid = findViewById(R.id.upiid);
        accountname = findViewById(R.id.accountname);
        account1 = findViewById(R.id.account1);
        account2 = findViewById(R.id.account2);
        ifsc = findViewById(R.id.ifsc);

        // Stored bank details fill the bank panel. The one stored account number fills both the
        // number box and the confirmation box, so the two match when the screen first loads.
        String bankname = ShareprefManager.getExamData("bankname",WithdrawPoint.this);
        String bankaccountnumber = ShareprefManager.getExamData("bankaccount",WithdrawPoint.this);
        String bankifsc = ShareprefManager.getExamData("wbank",WithdrawPoint.this);
        ShareprefManager.getExamData("paytmupi",WithdrawPoint.this);
        ShareprefManager.getExamData("phonepemupi",WithdrawPoint.this);
        ShareprefManager.getExamData("googlepayupi",WithdrawPoint.this);
        // This is the amount below which only bank payout is offered. It is parsed once here,
        // before any listener is set, so a stored value that is not an integer makes parseInt
        // throw at this point.
        Integer isupivalidamt = Integer.parseInt(ShareprefManager.getExamData("isUpiIdamt",WithdrawPoint.this));

        // Any exception while filling the bank boxes is ignored, and the boxes keep whatever text
        // they held.
        try {
            accountname.setText(bankname);
            account1.setText(bankaccountnumber);
            account2.setText(bankaccountnumber);
            ifsc.setText(bankifsc);
        }catch (Exception e){

        }
        // The listener also runs when its button is unchecked, so it tests isChecked() and acts
        // only for the newly selected option. A stored UPI id replaces the box's text only when
        // one exists; otherwise text typed for an earlier option stays.
        pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay1.isChecked()) {
                    screen1.setVisibility(View.VISIBLE);
                    screen2.setVisibility(View.GONE);

                    if(!TextUtils.isEmpty(ShareprefManager.getExamData("wgoogle",WithdrawPoint.this))) {
                        upiid.setText("" + ShareprefManager.getExamData("wgoogle", WithdrawPoint.this));
                    }
                }
            }
        });
        pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay2.isChecked()) {
                    screen1.setVisibility(View.VISIBLE);
                    screen2.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(ShareprefManager.getExamData("wphone",WithdrawPoint.this))) {
                        upiid.setText("" + ShareprefManager.getExamData("wphone", WithdrawPoint.this));
                    }
                }
            }
        });
        pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay3.isChecked()) {
                    screen1.setVisibility(View.VISIBLE);
                    screen2.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(ShareprefManager.getExamData("wpaytm",WithdrawPoint.this))) {
                        upiid.setText("" + ShareprefManager.getExamData("wpaytm", WithdrawPoint.this));
                    }
                }
            }
        });
        // Bank is the only option that switches to the bank panel. It hides the UPI panel but
        // leaves the UPI box's text in place.
        pay4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay4.isChecked()) {
                    screen2.setVisibility(View.VISIBLE);
                    screen1.setVisibility(View.GONE);
                }
            }
        });

        RelativeLayout progressBar = findViewById(R.id.progressBar);

        // The amount box drives both the method filter below and the submit checks.
        EditText amount = findViewById(R.id.name);
        TextWatcher amountWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box counts as 0, which is below any positive threshold, so bank alone
                // is offered until an amount is typed. Text that does not parse as an int, such as
                // too many digits, throws, and the exception is ignored, leaving the buttons as
                // they were.
                String amountText = "0";
                try {
                    if (s != null && !s.toString().isEmpty()) {
                        amountText = s.toString();
                    }
                    // With a threshold of 500, typing 300 hides the three UPI options and checks
                    // bank, and typing 500 shows all four. Checking bank also fires its listener,
                    // which shows the bank panel.
                    if(Integer.parseInt(amountText) < isupivalidamt){
                        pay1.setVisibility(View.GONE);
                        pay2.setVisibility(View.GONE);
                        pay3.setVisibility(View.GONE);
                        pay4.setVisibility(View.VISIBLE);
                        pay4.setChecked(true);
                    }else{
                        pay1.setVisibility(View.VISIBLE);
                        pay2.setVisibility(View.VISIBLE);
                        pay3.setVisibility(View.VISIBLE);
                        pay4.setVisibility(View.VISIBLE);
                        // At or above the threshold, a UPI choice already made is kept. Bank
                        // becomes the default only when none of the three UPI options is checked.
                        if (!pay1.isChecked() && !pay2.isChecked() && !pay3.isChecked()) {
                            pay4.setChecked(true);
                        }
                    }


                } catch (Exception e) {

                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        amount.addTextChangedListener(amountWatcher);
        View.OnClickListener submitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is shown first, so every exit path below hides it again before its
                // toast.
                progressBar.setVisibility(View.VISIBLE);
                if (amount.getText().toString().isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(WithdrawPoint.this, "Fill Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Limits are read again at submit so that stored changes apply. The typed
                    // amount is parsed as a long, and both bounds are inclusive: with a minimum of
                    // 200 and a maximum of 50000, 150 shows the minimum message, 60000 shows the
                    // maximum message, and 200 and 50000 both pass.
                    Integer minAmount = Integer.parseInt(ShareprefManager.getExamData("MW", WithdrawPoint.this));
                    Integer maxAmount = Integer.parseInt(ShareprefManager.getExamData("MAW", WithdrawPoint.this));

                    if (Long.parseLong(amount.getText().toString()) < minAmount) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(WithdrawPoint.this, "Minimum Amount Withdraw is " + (minAmount) + " Rs", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Long.parseLong(amount.getText().toString()) > maxAmount) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(WithdrawPoint.this, "Maximum Amount Withdraw is " + (maxAmount) + " Rs", Toast.LENGTH_SHORT).show();
                        } else {

                            RadioButton rb1 = findViewById(R.id.pay1);
                            RadioButton rb2 = findViewById(R.id.pay2);
                            RadioButton rb3 = findViewById(R.id.pay3);
                            RadioButton rb4 = findViewById(R.id.pay4);
                            // Submission stops here when no payout method is checked.
                            if (!rb1.isChecked() && !rb2.isChecked() && !rb3.isChecked() && !rb4.isChecked()) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(WithdrawPoint.this, "Select Method", Toast.LENGTH_SHORT).show();
                            } else {
                                String remark = "";
                                String mode = "";
                                // For a UPI option, remark becomes the option's name followed by "
                                // - " and the entered id. For example, the third option with id
                                // abc@upi gives its name followed by " - abc@upi", and mode
                                // carries the option's display name.
                                if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked()) {
                                    if (upiid.getText().toString().isEmpty()) {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(WithdrawPoint.this, "Enter Number", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {

                                        if (rb1.isChecked()) {
                                            remark = "Google";
                                            mode = "Google Pay";
                                        }
                                        if (rb2.isChecked()) {
                                            remark = "PhonePe" ;
                                            mode = "PhonePe";
                                        }
                                        if (rb3.isChecked()) {
                                            remark = "Paytm" ;
                                            mode = "Paytm";
                                        }
                                        remark = remark + " - " + upiid.getText().toString();
                                    }
                                }
                                // Bank checks run in a fixed order: holder name, account number,
                                // confirmation, match, IFSC. The first one that fails shows its
                                // toast and returns. If all pass, the holder, number and IFSC are
                                // added to the remark, so with an empty remark, holder X, number
                                // 1234 and IFSC Y give " - X - 1234 Y".
                                if (rb4.isChecked()) {
                                    if (accountname.getText().toString().isEmpty()) {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(WithdrawPoint.this, "Fill Account Holder Name", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        if (account1.getText().toString().isEmpty()) {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(WithdrawPoint.this, "Fill Account Number", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            if (account2.getText().toString().isEmpty()) {
                                                progressBar.setVisibility(View.GONE);
                                                Toast.makeText(WithdrawPoint.this, "Fill Confirm Account Number", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                // The numbers are compared as exact strings, so
                                                // spaces and leading zeros must match as well.
                                                if (!account2.getText().toString().equals(account1.getText().toString())) {
                                                    progressBar.setVisibility(View.GONE);
                                                    Toast.makeText(WithdrawPoint.this, "Account Number & Confirm Account Number Not Match", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    if (ifsc.getText().toString().isEmpty()) {
                                                        progressBar.setVisibility(View.GONE);
                                                        Toast.makeText(WithdrawPoint.this, "Fill IFSC Code", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        mode = "Bank";
                                                        remark = remark + " - " + accountname.getText().toString() + " - " + account1.getText().toString() + " " + ifsc.getText().toString();

                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                // The same exclusive open/close window as on the wallet screen is
                                // checked again at submit, because time may have passed since the
                                // form was opened.
                                String wopen = ShareprefManager.getExamData("WOPEN", WithdrawPoint.this);
                                String wclose = ShareprefManager.getExamData("WCLOSE", WithdrawPoint.this);
                                try {

                                    SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                                    Date openTime = parser.parse(wopen);
                                    Date closeTime = parser.parse(wclose);
                                    // Get current time
                                    Calendar rightNow = Calendar.getInstance(); // Creates calendar
                                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)); // Gets hour in 24h format
                                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
                                    // Hour and minute are not zero-padded, so 7:03 becomes "7:3",
                                    // which still parses as 07:03.
                                    Date userDate = parser.parse(Hr + ":" + Mm);

                                    // The bounds are strict, so a submit during the exact open or
                                    // close minute is refused.
                                    if (userDate.after(openTime) && userDate.before(closeTime)) {
                                        api apis = RetrofitClient.getRetrofit().create(api.class);
                                        // The request carries, in the constructor's order: token,
                                        // username, the amount text, an empty field, the mode, the
                                        // app's subdomain string resource, the fixed type
                                        // withdraw, and the remark.
                                        Call<RegistrationResponse> call = apis.SubscribeMembership(new MembershipSendData(token,username, amount.getText().toString(), "",mode,getString(R.string.subdomain),"withdraw",remark));
                                        // Submit is made unclickable before the call is queued, so
                                        // a second tap cannot send a duplicate. Every failure path
                                        // turns it back on; on success it stays off while the app
                                        // moves to Main_Screen.
                                        submit.setClickable(false);
                                        call.enqueue(new Callback<RegistrationResponse>() {

                                            @Override
                                            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                                                // Success needs a body whose status is true. An HTTP
                                                // error or a false status shows the server's
                                                // message, or the HTTP reason phrase when there is
                                                // no body.
                                                if (response.body() != null && response.body().isStatus()) {
                                                    Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(WithdrawPoint.this, Main_Screen.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                } else {
                                                    submit.setClickable(true);
                                                    Toast.makeText(WithdrawPoint.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();

                                                }
                                                // The overlay is hidden for both outcomes.
                                                progressBar.setVisibility(View.GONE);

                                            }

                                            @Override
                                            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                                                submit.setClickable(true);
                                                progressBar.setVisibility(View.GONE);
                                                // Any transport failure, not only lost connectivity,
                                                // shows this same message.
                                                Toast.makeText(WithdrawPoint.this, "No Internet !", Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(WithdrawPoint.this, "Withdraw Will be possible from " + wopen + " to this " + wclose + " time", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (ParseException e) {
                                    // If a stored window bound cannot be parsed, the overlay is
                                    // hidden and no message is shown. Submit stays clickable
                                    // because it had not been disabled yet.
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }


        };
        submit.setOnClickListener(submitClickListener);
    }
}
