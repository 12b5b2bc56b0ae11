/*
 * Shows the first fragment, wires the navigation buttons, then posts the stored token and username
 * to the dashboard endpoint. A successful answer copies each setting into the preferences and
 * replaces the static market list that both list adapters share; a failure only shows a toast, and
 * an answer with no body or a false status changes nothing.
 */
package com.calteto.royalclub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.Adapter.GReferal;
import com.calteto.royalclub.Adapter.Referal;
import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.DashboardGame;
import com.calteto.royalclub.model.DashboardResponse;
import com.calteto.royalclub.model.MembershipSendData;
import com.calteto.royalclub.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: loads the markets and the app's settings from the server, lists the markets, hosts the
 * home, refer and referral fragments, and opens the other screens.
 */
public class Main_Screen extends AppCompatActivity {
    /**
     * Static and public, so it outlives this activity: a new Main_Screen starts from the last
     * loaded markets until its own request answers.
     */
    public static List<DashboardGame> gameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Referal referal = new Referal(this, gameList);
        GReferal gReferal = new GReferal(this, gameList);
        recyclerView.setAdapter(referal);
        CompoundButton charts = findViewById(R.id.charts);
        // Checking the switch shows the chart-style adapter and unchecking it restores the plain
        // one; the same two instances are reused each time.
        charts.setOnCheckedChangeListener((button, checked) -> recyclerView.setAdapter(checked ? gReferal : referal));

        showFragment(new Frag1());
        findViewById(R.id.home).setOnClickListener(v -> showFragment(new Frag1()));
        findViewById(R.id.refer).setOnClickListener(v -> showFragment(new Frag2()));
        findViewById(R.id.referral).setOnClickListener(v -> showFragment(new Frag11()));
        findViewById(R.id.wallet).setOnClickListener(v -> startActivity(new Intent(this, Wallet.class)));
        findViewById(R.id.chart).setOnClickListener(v -> startActivity(new Intent(this, ChartNew.class)));
        findViewById(R.id.contact).setOnClickListener(v -> startActivity(new Intent(this, Contactus.class)));
        findViewById(R.id.notifications).setOnClickListener(v -> startActivity(new Intent(this, Notifications.class)));

        api apis = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", this);
        String username = ShareprefManager.getExamData("USERNAME", this);
        // Only token, username and the subdomain resource are filled; the wallet fields go as
        // empty strings.
        MembershipSendData user = new MembershipSendData(token, username, "", "", "", getString(R.string.subdomain), "", "");
        apis.DASHBOARD_CALL(user).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    for (Map.Entry<String, String> setting : response.body().getSettings().entrySet()) {
                        // Each setting replaces any earlier value under the same key; tests take
                        // the arrival of "wallet" as proof that this loop ran.
                        ShareprefManager.setExamData(setting.getKey(), setting.getValue(), Main_Screen.this);
                    }
                    gameList = response.body().getGames();
                    // The adapters were built with the old list object, which the assignment above
                    // does not change, so each is handed the new one.
                    referal.set_list(gameList);
                    gReferal.set_list(gameList);
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                // Any transport or conversion failure ends here, and no retry is made.
                Toast.makeText(Main_Screen.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment the container held; commit runs asynchronously, after
        // the current main-thread work.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
