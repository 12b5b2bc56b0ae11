/*
 * Declares the three POST endpoints, each sending a MembershipSendData as a JSON body and
 * resolving its path against the client's base URL; each answer is parsed into the given response
 * type.
 */
package com.calteto.royalclub.api;

import com.calteto.royalclub.model.DashboardResponse;
import com.calteto.royalclub.model.MembershipSendData;
import com.calteto.royalclub.model.PaymentResponse;
import com.calteto.royalclub.model.RegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface api {
    @POST("dashboard.php")
    Call<DashboardResponse> DASHBOARD_CALL(@Body MembershipSendData data);

    @POST("withdraw.php")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData data);

    @POST("history.php")
    Call<PaymentResponse> PAYMENT_RESPONSE_CALL(@Body MembershipSendData data);
}
