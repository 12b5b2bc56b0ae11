/*
 * Home fragment that shows an auto-cycling image slider whose three image URLs come from the
 * "Login" SharedPreferences keys url1 to url3. It also holds a grid, a login card and silver and
 * gold buttons. A silver or gold tap sets member to "1" or "2" and stamps transcId with the
 * current time. These values live only in this fragment instance. The close icon hides the card
 * and shows the grid. The progress bar is hidden and the grid is shown before the view is
 * returned.
 */
package com.calteto.royalclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.calteto.royalclub.Adapter.SliderAdapter;
import com.calteto.royalclub.model.SliderData;
import com.smarteist.autoimageslider.SliderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Frag1 extends Fragment{
    /**
     * member and transcId stay null until the silver or gold button is tapped. Each tap overwrites
     * both.
     */
    String numbers;
    String transcId;
    String member;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag1, container, false);

        SharedPreferences sharedPreferences =getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        sharedPreferences.getString("TOKEN","");
        numbers =sharedPreferences.getString("number","");
        String url1=sharedPreferences.getString("url1","");
        String url2=sharedPreferences.getString("url2","");
        String url3=sharedPreferences.getString("url3","");
        ArrayList<SliderData> sliderDataArrayList = new ArrayList<>();
        SliderView sliderView = view.findViewById(R.id.slider);
        // There are always three slides, even when a key is missing; in that case the slide gets
        // the empty-string default as its URL.
        sliderDataArrayList.add(new SliderData(url1));
        sliderDataArrayList.add(new SliderData(url2));
        sliderDataArrayList.add(new SliderData(url3));
        sliderView.setSliderAdapter(new SliderAdapter(getContext(), sliderDataArrayList));
        sliderView.startAutoCycle();

        ImageView close=view.findViewById(R.id.close);
        Button sbtn=view.findViewById(R.id.silver_button);
        Button gbtn=view.findViewById(R.id.gold_button);
        GridLayout gridView=view.findViewById(R.id.grid);
        CardView cardView =view.findViewById(R.id.card_login);
        TextView view1=view.findViewById(R.id.see_detail);
        TextView view2=view.findViewById(R.id.see_details);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the login card for the grid. Nothing here brings the card back.
                gridView.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        });
        sbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          member = "1";
        Date c = Calendar.getInstance().getTime();
        // The pattern gives day, month, year, hours, minutes and seconds as 14 digits. Two taps
        // within the same second therefore produce the same id.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        transcId = df.format(c);
            }
        });
        gbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                member = "2";
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                transcId = df.format(c);
                // Only the gold path shows this toast; the silver path sets its values without any
                // message.
                Toast.makeText(getContext(), "Please Don't Try To Back And Exit !", Toast.LENGTH_SHORT).show();
            }
        });


        ProgressBar bar=view.findViewById(R.id.progress);
        // The grid is made visible here as well, so it shows on first display whether or not the
        // card's close icon is ever tapped.
        bar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        return  view;
    }
}
