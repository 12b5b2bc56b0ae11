/*
 * Posts the stored token and username to the history endpoint and, on a successful answer, fills
 * the list with one row per returned record. The progress bar is hidden however the call ends, but
 * the list gets an adapter only when the body exists and its status is true, so any other outcome
 * leaves it empty with no message.
 */
package com.calteto.royalclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.Adapter.NotificationsAdapter;
import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.MembershipSendData;
import com.calteto.royalclub.model.PaymentResponse;
import com.calteto.royalclub.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's records from the server, each as a remark and a date.
 */
public class Notifications extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProgressBar progressBar = findViewById(R.id.progress);

        api apis = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", this);
        String username = ShareprefManager.getExamData("USERNAME", this);
        // Same request body as the dashboard call: only token, username and subdomain are set.
        apis.PAYMENT_RESPONSE_CALL(new MembershipSendData(token, username, "", "", "", getString(R.string.subdomain), "", ""))
                .enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    // The adapter is built only now, so before the answer the list has none at
                    // all.
                    recyclerView.setAdapter(new NotificationsAdapter(Notifications.this, response.body().getData()));
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // Failure hides the spinner too, otherwise it would keep spinning with no toast or
                // retry.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
