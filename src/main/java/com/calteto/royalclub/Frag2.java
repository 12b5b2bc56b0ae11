/*
 * Referral fragment. It reads TOKEN, link, tc, tcc and Member from the "Login" SharedPreferences
 * and shows TOKEN as the referral code and tc and tcc in two text views. Member decides whether
 * the section named first or the button buttn is visible. The share button sends link as plain
 * text through a chooser. The copy button puts the same token on the clipboard.
 */
package com.calteto.royalclub;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Frag2 extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag2, container, false);
     Button copy =view.findViewById(R.id.copy);
     RelativeLayout relativeLayout=view.findViewById(R.id.visi);
     ProgressBar progress =view.findViewById(R.id.progress);
        Button share=view.findViewById(R.id.share);
        TextView txt=view.findViewById(R.id.reffercode);
        TextView tcs=view.findViewById(R.id.part1);
        TextView tccs=view.findViewById(R.id.part6);
        Button buttn=view.findViewById(R.id.buttn);
        RelativeLayout first=view.findViewById(R.id.first);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        String token=sharedPreferences.getString("TOKEN","");
        String link =sharedPreferences.getString("link","");
        String tc =sharedPreferences.getString("tc","");
        String tcc =sharedPreferences.getString("tcc","");
        tcs.setText(tc);
        tccs.setText(tcc);
        sharedPreferences.getString("number","");
        String member=sharedPreferences.getString("Member","");
    // Member defaults to "" when the key is absent, which takes this branch. INVISIBLE keeps the
    // space of first in the layout, while GONE in the other branch removes buttn from it. Both
    // branches show visi and hide the progress bar.
    if(member.isEmpty()){
        first.setVisibility(View.INVISIBLE);
        buttn.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }else {
        first.setVisibility(View.VISIBLE);
        buttn.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);

    }
        txt.setText(token);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with text/plain plus a chooser lets the user pick any app that
                // accepts text. The shared body is the stored link, which is an empty string if
                // the key was never saved.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = link;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Tellpals");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });


        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies token, the same value shown in the reffercode view. "label" is only the
                // clip's description, not part of the copied text.
                ClipData clip = ClipData.newPlainText("label", token);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
            }
        });
     return view;
    }
}
