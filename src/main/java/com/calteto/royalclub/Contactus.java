/*
 * Contact screen that shows two phone numbers, an email and a WhatsApp value, read through
 * ShareprefManager.getExamData under the keys "call", "call2", "email" and "whatsapp". The user
 * can dial either phone number by tapping its icon. Each icon handler reads the stored number
 * again at tap time and does nothing when it is empty. It places an ACTION_CALL only if CALL_PHONE
 * is already granted. Otherwise it requests the permission with request code 1, and that tap does
 * not dial.
 */
package com.calteto.royalclub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calteto.royalclub.storage.ShareprefManager;

public class Contactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        TextView c1 =findViewById(R.id.call);
        TextView c2 =findViewById(R.id.call2);
        TextView c3 =findViewById(R.id.email);
        TextView w =findViewById(R.id.whatsapp);
        // The email and WhatsApp values are only displayed; no click handler is attached to their
        // views.
        c1.setText(ShareprefManager.getExamData("call",Contactus.this));
                c2.setText(ShareprefManager.getExamData("call2", Contactus.this));
        c3.setText(ShareprefManager.getExamData("email", Contactus.this));
        w.setText(ShareprefManager.getExamData("whatsapp", Contactus.this));

        ImageView img1=findViewById(R.id.img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(ShareprefManager.getExamData("call", Contactus.this))) {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + ShareprefManager.getExamData("call", Contactus.this)));
                    // ACTION_CALL dials straight away without showing the dialer, which is why
                    // CALL_PHONE must already be granted before startActivity.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(i);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            }
        });
        ImageView img2=findViewById(R.id.img2);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(ShareprefManager.getExamData("call2", Contactus.this))){
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + ShareprefManager.getExamData("call2", Contactus.this)));
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(i);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            }
        });
    }
}
