/*
 * Drives the monthly chart, the contact screen and the home, refer and referral fragments of
 * Main_Screen through Robolectric, after prepare rewrites the market list so chart results fall on
 * known days. Each test reaches its screen from mainScreen(), clicks or sets selections, then
 * checks views, toasts and the intents that follow. The fragment helper switches the tab and
 * returns the view now in R.id.container, so the refer test can reopen a tab after changing stored
 * data and see it rebuilt.
 */
package com.calteto.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The monthly chart, contact, and the three fragments that Main_Screen hosts.
 */
public class ScreensTest extends AppTest {
    /**
     * English month names keep the formatted dates the same under any default locale of the
     * machine running the tests.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    /** Five markets with results this month, one of them last month too, and one bad date. */
    @Override
    protected void prepare(JsonObject data) {
        // Every market is a deep copy of the first game in the data, so fields besides the name
        // and chart keep their data-file values.
        JsonObject template = data.getAsJsonArray("games").get(0).getAsJsonObject();
        JsonArray games = new JsonArray();
        Calendar day = Calendar.getInstance();
        // Day 5 exists in every month, and the chart test reads the row for day 05.
        day.set(Calendar.DAY_OF_MONTH, 5);
        for (int i = 0; i < 5; i++) {
            JsonObject game = template.deepCopy();
            game.addProperty("game_name", "Market " + i);
            JsonArray chart = new JsonArray();
            // Market i gets result "1" + i, so Markets 0 to 4 carry 10 to 14 on day 5.
            chart.add(result(DAY.format(day.getTime()), "1" + i));
            game.add("chart", chart);
            games.add(game);
        }
        data.add("games", games);
        // In January this also steps back into the previous year, which the year spinner index in
        // the chart test allows for.
        day.add(Calendar.MONTH, -1);
        // Only Market 0 has a result last month, so searching that month should draw a single
        // table.
        games.get(0).getAsJsonObject().getAsJsonArray("chart").add(result(DAY.format(day.getTime()), "77"));
        // A date in no dd MMM yyyy form; the chart test expects an Unparseable date toast for it
        // while the other results still draw.
        games.get(1).getAsJsonObject().getAsJsonArray("chart").add(result("5th of May", "00"));
    }

    private static JsonObject result(String date, String three) {
        JsonObject result = new JsonObject();
        result.addProperty("date", date);
        result.addProperty("three", three);
        return result;
    }

    @Test
    public void monthlyChartDrawsFourMarketsATable() throws Exception {
        ChartNew chart = open(mainScreen().findViewById(R.id.chart));
        assertTrue(toast().startsWith("Unparseable date"));
        ViewGroup tables = chart.findViewById(R.id.mainContainer);
        // Five markets at four to a table need two tables: Markets 0 to 3 in the first, Market 4
        // alone in the second.
        assertEquals(2, tables.getChildCount());
        TableRow header = (TableRow) ((TableLayout) tables.getChildAt(0)).getChildAt(0);
        // Five cells are a first column plus four markets; index 4 is Market 3, its name split
        // over two lines.
        assertEquals(5, header.getChildCount());
        assertEquals("Market\n3", ((TextView) header.getChildAt(4)).getText().toString());
        // Row index 2 of the second table is day 05, and its market cell holds Market 4's result,
        // 14.
        TableRow fifth = (TableRow) ((TableLayout) tables.getChildAt(1)).getChildAt(2);
        assertEquals("05", ((TextView) fifth.getChildAt(0)).getText().toString());
        assertEquals("14", ((TextView) fifth.getChildAt(1)).getText().toString());

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ((Spinner) chart.findViewById(R.id.spinnerMonth)).setSelection(last.get(Calendar.MONTH));
        Spinner years = chart.findViewById(R.id.spinnerYear);
        // Position 5 is taken as the current year: in most months last month falls in the same
        // year and this gives 5; in January it gives 4, the year before.
        years.setSelection(5 - Calendar.getInstance().get(Calendar.YEAR) + last.get(Calendar.YEAR));
        chart.findViewById(R.id.btnSearch).performClick();
        // The same container is cleared and refilled, so the held reference now sees one table.
        assertEquals(1, tables.getChildCount());
        TableRow row = (TableRow) ((TableLayout) tables.getChildAt(0)).getChildAt(2);
        // 77 is Market 0's result added for last month in prepare.
        assertEquals("77", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void contactCallsTheStoredNumbers() throws Exception {
        Contactus contact = open(mainScreen().findViewById(R.id.contact));
        assertEquals("9000000001", text(contact.getWindow().getDecorView(), R.id.call));
        assertEquals("help@example.com", text(contact.getWindow().getDecorView(), R.id.email));
        assertEquals("9000000003", text(contact.getWindow().getDecorView(), R.id.whatsapp));
        // Without CALL_PHONE granted, a click only asks for it: the next started intent is the
        // permission request, not a call.
        contact.findViewById(R.id.img1).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());

        // Granting the permission lets the next click start ACTION_CALL directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.img2).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());
        // With the stored call number emptied, img1 starts nothing, so an empty number is never
        // dialled.
        store("call", "");
        contact.findViewById(R.id.img1).performClick();
        assertNull(next());
    }

    /**
     * Fragment transactions do not run at once, so idle() comes before the container lookup; if no
     * fragment is there the call on it throws, and getView gives null if the fragment has no view.
     */
    private View fragment(Main_Screen main, int tab) {
        main.findViewById(tab).performClick();
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment.getView();
    }

    @Test
    public void homeFragmentShowsThePlansAndTheirButtons() throws Exception {
        Main_Screen main = mainScreen();
        View home = fragment(main, R.id.home);
        // Cast to read member and transcId, which the plan buttons set.
        Frag1 frag1 = (Frag1) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
        ViewGroup slider = home.findViewById(R.id.slider);
        // SliderView adds one child per adapter item, so 3 is the number of slides the adapter
        // bound.
        assertEquals(3, slider.getChildCount());
        assertNotNull(((ImageView) slider.getChildAt(0)).getDrawable());
        // Closing the login card hides card_login and shows the plan grid.
        home.findViewById(R.id.close).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.grid).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.card_login).getVisibility());
        home.findViewById(R.id.silver_button).performClick();
        assertEquals("1", frag1.member);
        // Only the form of the 14-digit transaction id is checked, not its digits.
        assertTrue(frag1.transcId.matches("\\d{14}"));
        home.findViewById(R.id.gold_button).performClick();
        assertEquals("2", frag1.member);
        assertEquals("Please Don't Try To Back And Exit !", toast());
    }

    @Test
    public void referFragmentCopiesAndSharesTheCode() throws Exception {
        Main_Screen main = mainScreen();
        View refer = fragment(main, R.id.refer);
        assertEquals("T-1001", text(refer, R.id.reffercode));
        assertEquals("Share your refer code with friends.", text(refer, R.id.part1));
        // With Member not yet "1", first is hidden and buttn shown; the end of the test flips
        // both.
        assertEquals(View.INVISIBLE, refer.findViewById(R.id.first).getVisibility());
        assertEquals(View.VISIBLE, refer.findViewById(R.id.buttn).getVisibility());
        refer.findViewById(R.id.copy).performClick();
        assertEquals("Copied", toast());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("T-1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        refer.findViewById(R.id.share).performClick();
        // Sharing starts a chooser, so the sent text is read from the intent wrapped in
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/app", share.getStringExtra(Intent.EXTRA_TEXT));

        // Reopening the tab rebuilds its view, so the new Member value is read.
        store("Member", "1");
        refer = fragment(main, R.id.refer);
        assertEquals(View.VISIBLE, refer.findViewById(R.id.first).getVisibility());
        assertEquals(View.GONE, refer.findViewById(R.id.buttn).getVisibility());
    }

    @Test
    public void referralFragmentSetsUpItsList() throws Exception {
        View referral = fragment(mainScreen(), R.id.referral);
        RecyclerView list = referral.findViewById(R.id.recycler_view);
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // The no-referral view is expected because the list has nothing to show for this user.
        assertEquals(View.VISIBLE, referral.findViewById(R.id.noreferal).getVisibility());
    }
}
