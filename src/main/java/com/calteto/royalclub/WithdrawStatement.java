/*
 * Shows the signed-in user's wallet history. The token and username are read from shared
 * preferences and sent with the app's subdomain in one payment request. The response fills a
 * WalletHistoryAdapter. The progress bar stays visible until the request succeeds, returns a false
 * status or fails.
 */
package com.calteto.royalclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.Adapter.WalletHistoryAdapter;
import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.MembershipSendData;
import com.calteto.royalclub.model.PaymentResponse;
import com.calteto.royalclub.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawStatement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_statement);

        ImageView back = findViewById(R.id.back);
        api apis = RetrofitClient.getRetrofit().create(api.class);

        // Stored TOKEN and USERNAME identify the user to the payment endpoint.
        String token = ShareprefManager.getExamData("TOKEN",this);
        String username = ShareprefManager.getExamData("USERNAME",this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ProgressBar progressBar = findViewById(R.id.progress);

        // Only the token, the username and the subdomain string are filled in; the other fields
        // are empty.
        MembershipSendData userToken = new MembershipSendData(token,username,"","","",getString(R.string.subdomain),"","");
        Call<PaymentResponse> call = apis.PAYMENT_RESPONSE_CALL(userToken);
        // Retrofit runs these callbacks on Android's main thread, so they can update views
        // directly.
        call.enqueue(new Callback<PaymentResponse>()
        {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response)
            {
                // A null body or a false status shows no list and only hides the progress bar.
                if(response.body() != null && response.body().isStatus()){
                    // The adapter is built only after data arrives, so the list stays empty until
                    // then.
                    WalletHistoryAdapter adapter = new WalletHistoryAdapter(getBaseContext(),response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> c, Throwable t) {
                // A network failure also hides the progress bar, leaving an empty list.
                progressBar.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon acts like the system back button.
                onBackPressed();
            }
        });
    }
}
