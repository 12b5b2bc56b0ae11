/*
 * Opens the wallet from Main_Screen and walks each screen it leads to against StandInServer,
 * checking texts, toasts and the next started intent. prepare widens the withdraw window to
 * 00:00–23:59 so withdraw is open, and tests narrow it later with store to reach the closed-window
 * message. The last tests point RetrofitClient at the server through a system property, first at a
 * path with no handler, then at the working base, and use await for network replies before reading
 * the statement list.
 */
package com.calteto.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.storage.ShareprefManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The wallet and the screens it opens: add money, payment apps, withdraw, statement, notifications.
 */
public class WalletTest extends AppTest {

    @Override
    protected void prepare(JsonObject data) {
        // With WOPEN 00:00 and WCLOSE 23:59 the time check should not block withdraws at the hour
        // the tests run.
        data.getAsJsonObject("settings").addProperty("WOPEN", "00:00");
        data.getAsJsonObject("settings").addProperty("WCLOSE", "23:59");
    }

    private Wallet wallet() throws Exception {
        return open(mainScreen().findViewById(R.id.wallet));
    }

    @Test
    public void walletShowsTheAmountAndOpensItsScreens() throws Exception {
        Wallet wallet = wallet();
        assertEquals("Available Amount 1500 INR", text(wallet.getWindow().getDecorView(), R.id.text));
        // cards[i] must start screens[i]; the back card leads to Main_Screen.
        int[] cards = {R.id.back, R.id.addfund, R.id.card3, R.id.card4, R.id.card7};
        Class<?>[] screens = {Main_Screen.class, AddPoint.class, WithdrawStatement.class, WithdrawPoint.class, PaymentPage.class};
        for (int i = 0; i < cards.length; i++) {
            wallet.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // card5 is checked by its appid extra, 1, not by its target class.
        wallet.findViewById(R.id.card5).performClick();
        assertEquals("1", next().getStringExtra("appid"));

        // Closing at 00:00 with opening also 00:00 leaves no time in the window, so card4 starts
        // nothing and the message quotes both settings.
        store("WCLOSE", "00:00");
        wallet.findViewById(R.id.card4).performClick();
        assertNull(next());
        assertEquals("Withdraw Will be possible from 00:00 to this 00:00 time", toast());
    }

    @Test
    public void addMoneyOpensTheGatewayAndReturnsFromIt() throws Exception {
        AddPoint add = open(wallet().findViewById(R.id.addfund));
        // An empty amount stops at Fill Amount and opens nothing.
        add.findViewById(R.id.submit).performClick();
        assertEquals("Fill Amount", toast());
        ((EditText) add.findViewById(R.id.amount)).setText("250");
        WebViewActivityes page = open(add.findViewById(R.id.submit));
        WebView web = page.findViewById(R.id.webView);
        // The gateway URL carries the username demo and the typed amount 250 as query parameters.
        assertEquals("https://gateway.example/project/api/add-money.php?username=demo&amount=250", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, request("upi://pay?pa=payee@example")));
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals("upi://pay?pa=payee@example", request.intent.getDataString());
        // A response extra holding Status=SUCCESS is read as success, which toasts and returns to
        // Main_Screen.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));
        assertEquals("Payment Successful!", toast());
        assertEquals(Main_Screen.class.getName(), next().getComponent().getClassName());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves; the test expects that to be reported as UPI app not installed.
        shadowOf(app).checkActivities(true);
        client.shouldOverrideUrlLoading(web, request("paytmmp://pay?pa=payee@example"));
        assertEquals("UPI app not installed", toast());

        // A finished load of redirect_page.php is taken as the payment being done, so the page
        // toasts and returns to Main_Screen.
        client.onPageFinished(web, "https://gateway.example/project/api/redirect_page.php?status=ok");
        assertEquals("Money has been Added Successfully!", toast());
        assertEquals(Main_Screen.class.getName(), next().getComponent().getClassName());
    }

    /** A page's request for a link: WebViewActivityes reads only its URL. */
    private static WebResourceRequest request(String url) {
        // The handler returns the parsed Uri for every method, so only getUrl() works; any other
        // method, toString and hashCode included, throws ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WalletTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void paymentPageSavesTheNumberThatWithdrawPreFills() throws Exception {
        // card6 opens PaymentPage for PhonePe; its saved number is what withdraw's pay2 choice
        // fills in.
        PaymentPage page = open(wallet().findViewById(R.id.card6));
        assertEquals("Add Phonepe", text(page.getWindow().getDecorView(), R.id.nameapp));
        page.findViewById(R.id.submit).performClick();
        assertEquals("Enter Number", toast());
        ((EditText) page.findViewById(R.id.number)).setText("9811111111");
        page.findViewById(R.id.submit).performClick();
        // The number is stored under wphone, and the page finishes right after saving it.
        assertEquals("9811111111", ShareprefManager.getExamData("wphone", app));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withdrawChecksEachFieldBeforeSending() throws Exception {
        // Numbers stored before the screen opens are what the pay1 and pay2 choices copy into
        // upiid.
        store("wgoogle", "9822222222");
        store("wphone", "9833333333");
        WithdrawPoint withdraw = open(wallet().findViewById(R.id.card4));
        EditText amount = withdraw.findViewById(R.id.name);
        EditText account2 = withdraw.findViewById(R.id.account2);
        EditText upi = withdraw.findViewById(R.id.upiid);
        // Holder name and IFSC arrive filled, and so does account1, which the mismatch check below
        // depends on.
        assertEquals("Demo User", ((EditText) withdraw.findViewById(R.id.accountname)).getText().toString());
        assertEquals("BANK0001234", ((EditText) withdraw.findViewById(R.id.ifsc)).getText().toString());
        ((RadioButton) withdraw.findViewById(R.id.pay1)).setChecked(true);
        assertEquals("9822222222", upi.getText().toString());
        ((RadioButton) withdraw.findViewById(R.id.pay2)).setChecked(true);
        assertEquals("9833333333", upi.getText().toString());

        submit(withdraw, "Fill Amount");
        // 50 and 20000 fall either side of the allowed 100 to 10000 range.
        amount.setText("50");
        submit(withdraw, "Minimum Amount Withdraw is 100 Rs");
        amount.setText("20000");
        submit(withdraw, "Maximum Amount Withdraw is 10000 Rs");
        // At 400 pay1 is hidden and pay4 becomes selected, so the account fields are what the next
        // submits check; at 600 below, pay1 shows again.
        amount.setText("400");
        assertEquals(View.GONE, withdraw.findViewById(R.id.pay1).getVisibility());
        assertTrue(((RadioButton) withdraw.findViewById(R.id.pay4)).isChecked());
        // The checks run holder name, account number, confirm number, then match: each field
        // cleared below gives its own message although the ones cleared before it are still empty.
        account2.setText("1");
        submit(withdraw, "Account Number & Confirm Account Number Not Match");
        account2.setText("");
        submit(withdraw, "Fill Confirm Account Number");
        ((EditText) withdraw.findViewById(R.id.account1)).setText("");
        submit(withdraw, "Fill Account Number");
        ((EditText) withdraw.findViewById(R.id.accountname)).setText("");
        submit(withdraw, "Fill Account Holder Name");
        ((EditText) withdraw.findViewById(R.id.accountname)).setText("Demo User");
        ((EditText) withdraw.findViewById(R.id.account1)).setText("123456789012");
        ((EditText) withdraw.findViewById(R.id.ifsc)).setText("");
        account2.setText("123456789012");
        // IFSC is the only empty field here, so only its message can show.
        submit(withdraw, "Fill IFSC Code");
        // 600 brings pay1 back; pay3 then makes upiid the field that is checked.
        amount.setText("600");
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.pay1).getVisibility());
        ((RadioButton) withdraw.findViewById(R.id.pay3)).setChecked(true);
        upi.setText("");
        submit(withdraw, "Enter Number");
        upi.setText("9844444444");
        // Opening at 23:59 closes the window for nearly every run time, so a fully valid form is
        // still turned down with the window message.
        store("WOPEN", "23:59");
        submit(withdraw, "Withdraw Will be possible from 23:59 to this 23:59 time");
    }

    /**
     * Each rejection must also hide the progress bar again, so a failed check never leaves the
     * form looking busy.
     */
    private static void submit(WithdrawPoint withdraw, String toast) {
        withdraw.findViewById(R.id.submit).performClick();
        assertEquals(toast, toast());
        assertEquals(View.GONE, withdraw.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withdrawIsSentAndShownInTheStatement() throws Exception {
        Wallet wallet = wallet();
        WithdrawPoint withdraw = open(wallet.findViewById(R.id.card4));
        ((EditText) withdraw.findViewById(R.id.name)).setText("600");
        ((RadioButton) withdraw.findViewById(R.id.pay2)).setChecked(true);
        ((EditText) withdraw.findViewById(R.id.upiid)).setText("9833333333");
        View submit = withdraw.findViewById(R.id.submit);
        // No context on StandInServer matches a path under missing/, so the JDK server answers 404
        // and the app shows Not Found.
        System.setProperty(RetrofitClient.BASE_URL_SETTING, server.url() + "missing/");
        submit.performClick();
        // The button stays disabled while the request is in flight, which blocks a second send,
        // and is enabled again once the failure is shown.
        assertFalse(submit.isClickable());
        await(() -> "Not Found".equals(toast()));
        assertTrue(submit.isClickable());
        // The statement also loads over the broken base, and its progress view must still go away
        // when that load fails.
        WithdrawStatement failed = open(wallet.findViewById(R.id.card3));
        await(() -> failed.findViewById(R.id.progress).getVisibility() == View.GONE);

        // Back on the working base the same filled form is sent again; the server records it and
        // replies with the message checked next.
        System.setProperty(RetrofitClient.BASE_URL_SETTING, server.url());
        submit.performClick();
        await(() -> "Withdraw request of 600 received".equals(toast()));
        assertEquals(Main_Screen.class.getName(), next().getComponent().getClassName());

        WithdrawStatement statement = open(wallet.findViewById(R.id.card3));
        RecyclerView list = statement.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        // Rows 0 to 2 come from the data file's records; the server appends the new withdraw after
        // them, at position 3.
        assertEquals("Jodi Win", text(row(list, 0), R.id.remark));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.date).getVisibility());
        // Row 2's holder has its date hidden; rebinding it to position 3, the withdraw, checks
        // that the date is shown again and the left icon cleared instead of kept from the earlier
        // binding.
        View sent = rebind(list, 2, 3);
        assertNull(((TextView) sent.findViewById(R.id.remark)).getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.date).getVisibility());
        // The remark joins the chosen app, PhonePe for pay2, with the number sent.
        assertEquals("PhonePe - 9833333333", text(sent, R.id.remark));
        assertEquals("\u20b9 600", text(sent, R.id.amount));
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        // The server stamps the record with today's date and an HH:mm time; the row joins them
        // with two spaces, so only the date part is compared.
        assertTrue(text(sent, R.id.date).startsWith(today + "  "));
    }

    @Test
    public void notificationsShowTheUsersRecords() throws Exception {
        Notifications notifications = open(mainScreen().findViewById(R.id.notifications));
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        // Three records come from the data file; no withdraw is sent in this test, so none is
        // added.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Added by UPI", text(row(list, 1), R.id.remark));
        assertEquals("02 Dec 2026", text(row(list, 1), R.id.date));
        assertEquals(View.GONE, notifications.findViewById(R.id.progress).getVisibility());
    }
}
