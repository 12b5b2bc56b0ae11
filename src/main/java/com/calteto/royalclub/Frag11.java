/*
 * Inflates a layout containing a RecyclerView and gives it a vertical LinearLayoutManager. It then
 * builds a Retrofit service from RetrofitClient and reads "number" and "Member" from the "Login"
 * SharedPreferences. No adapter is set and the values read are not kept, so the list stays empty.
 * The other views looked up here stay as the layout declares them.
 */
package com.calteto.royalclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.api.api;

public class Frag11 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_11, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        LinearLayout layout=view.findViewById(R.id.mainlayout);
        RelativeLayout layout1=view.findViewById(R.id.main);
        TextView textView=view.findViewById(R.id.noreferal);
        ProgressBar progressBar=view.findViewById(R.id.progress);

        recyclerView.setLayoutManager(layoutManager);
        // Retrofit's create returns an object implementing the api interface, built on the shared
        // instance from RetrofitClient.getRetrofit.
        api api= RetrofitClient.getRetrofit().create(api.class);
        SharedPreferences sharedPreferences =getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        sharedPreferences.getString("number","");
        sharedPreferences.getString("Member","");
        return view;
    }

}
