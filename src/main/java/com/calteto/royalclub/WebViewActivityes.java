/*
 * Loads a payment gateway page in a WebView for an add-money request, using the username and
 * amount extras from the launching Intent, and ends the flow in one of two ways. If the page
 * navigates to a link with a UPI or app-specific scheme, that link goes to an external app through
 * startActivityForResult, and onActivityResult reports the outcome and returns to Main_Screen. If
 * instead a page whose URL contains the gateway's redirect address finishes loading, the top-up is
 * treated as done and the app returns to Main_Screen. A JavaScript bridge and an alert handler let
 * the page talk to the app.
 */
package com.calteto.royalclub;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivityes extends AppCompatActivity {
    /**
     * Ties the external app's result back to onActivityResult. Results that arrive with any other
     * request code are ignored there.
     */
    private static final int UPI_REQUEST_CODE = 1212;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_activityes);
        RelativeLayout progressBar = findViewById(R.id.progress);
        Toast.makeText(this, "Waiting For Payment Gateway", Toast.LENGTH_SHORT).show();
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to run its scripts and call the AndroidInterface
        // bridge registered below. DOM storage gives the page localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);


        // Overview mode with a wide viewport fits the page's declared width to the screen. Zoom
        // stays available by pinch, because the on-screen zoom controls are hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("checkurl:: ", url+" cc");

                // Only these two schemes are intercepted. Returning true stops the WebView from
                // trying to load a non-http link itself, and every other URL returns false and
                // loads inside the WebView.
                if (url.startsWith("upi://") || url.startsWith("paytmmp://")) {
                    try {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), UPI_REQUEST_CODE);
                    } catch (ActivityNotFoundException e) {
                        // The link is still consumed here, so the user stays on the gateway page.
                        Toast.makeText(getApplicationContext(), "UPI app not installed", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("checkurll: ", url+" cc");
                Log.d("urldata: ", url+" cc");

                // Success is inferred only from reaching the redirect page; its query parameters
                // are not inspected. Every other finished page, the first gateway page included,
                // shows the waiting toast instead.
                if(url.contains("https://gateway.example/project/api/redirect_page.php?")){
                    Intent intent = new Intent(WebViewActivityes.this, Main_Screen.class);
                    startActivity(intent);
                    Toast.makeText(WebViewActivityes.this, "Money has been Added Successfully!", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(WebViewActivityes.this, "Don't Go Back Waiting!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Set up WebChromeClient to handle alerts from JavaScript
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Show the alert message in a Toast
                Toast.makeText(WebViewActivityes.this, message, Toast.LENGTH_SHORT).show();
                // The alert must be confirmed so that the page's script, which is blocked on
                // alert(), can continue.
                result.confirm(); // Confirm the alert

                return true; // Indicate that the alert was handled
            }
        });

        // The bridge gets both the WebView and this activity, and the page reaches it as
        // window.AndroidInterface.
        JavaScriptInterface jsInterface = new JavaScriptInterface(webView, WebViewActivityes.this);
        webView.addJavascriptInterface(jsInterface, "AndroidInterface");
        // Both extras are URL-encoded so that spaces or an ampersand in them cannot break the
        // query string.
        webView.loadUrl("https://gateway.example/project/api/add-money.php?username=" + Uri.encode(getIntent().getStringExtra("username")) + "&amount=" + Uri.encode(getIntent().getStringExtra("amount")));

        // After three seconds the loading overlay is hidden whether or not the page has loaded
        // yet.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Wait Don't Go Back", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The outcome is read only from the returned Intent's response extra; resultCode is not
        // consulted. No data at all is reported as failure, and data without a response is
        // reported as cancellation.
        if (requestCode == UPI_REQUEST_CODE) {
            Log.d("checkdataresult: ", data + " " + (data != null ? data.getStringExtra("response") : null));
            if (data != null) {
                String response = data.getStringExtra("response");
                if (response != null) {
                    handleUpiResponse(response);
                } else {
                    Toast.makeText(this, "Payment cancelled or no response", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
            }

            // Whatever the outcome, the flow ends here: Main_Screen comes forward with the stack
            // above it cleared, and this activity finishes.
            Intent intent = new Intent(this, Main_Screen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Any response that contains success in any letter case counts as success, so "Status=SUCCESS"
     * passes and anything else shows failure. Only a toast is shown; no state changes.
     */
    private void handleUpiResponse(String response) {
        if (response.toLowerCase().contains("success")) {
            Toast.makeText(this, "Payment Successful!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Payment Failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
