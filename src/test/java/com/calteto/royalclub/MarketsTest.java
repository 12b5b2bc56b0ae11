/*
 * Reshapes the server's markets before each test so five rows cover open, not yet open,
 * midnight-spanning and about-to-close windows, then drives both list styles of Main_Screen, the
 * Chart and GameFinal screens, and the play buttons after closing time.
 */
package com.calteto.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.model.DashboardGameResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/**
 * Both market lists of Main_Screen, a market's chart and its game, and the open-window rule.
 */
public class MarketsTest extends AppTest {

    @Override
    protected void prepare(JsonObject data) {
        JsonArray games = data.getAsJsonArray("games");
        // Late in a minute, a market closing in the next one could already be closed when shown
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
            sleep();
        }
        // Adds three copies of the first market, giving five: the two from the server and three
        // copies at indexes 2 to 4.
        for (int i = 0; i < 3; i++) {
            games.add(games.get(0).deepCopy());
        }
        // Index 0 is open now, index 1 opens only in an hour, index 3 is open but closes at the
        // next minute, and index 4 is open like index 0.
        times(games.get(0), at(-60), at(60));
        times(games.get(1), at(60), at(120));
        // Opens an hour ago and closes a minute before that, so its window spans midnight
        times(games.get(2), at(-60), at(-61));
        times(games.get(3), at(-60), at(1));
        times(games.get(4), at(-60), at(60));
    }

    private static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void times(JsonElement game, String open, String close) {
        game.getAsJsonObject().addProperty("open_time", open);
        game.getAsJsonObject().addProperty("close_time", close);
    }

    @Test
    public void marketRowsWithLogosOpenTheGameWhileOpen() throws Exception {
        RecyclerView list = mainScreen().findViewById(R.id.recycler_view);
        View open = row(list, 0);
        assertEquals("Morning Star", text(open, R.id.tv_title));
        assertEquals("Open: 09:00 AM", text(open, R.id.time1));
        assertEquals("123-6", text(open, R.id.result1));
        assertNotNull(((ImageView) open.findViewById(R.id.game_logo)).getDrawable());
        assertEquals(View.VISIBLE, open.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.pause).getVisibility());
        // Index 1 has not opened yet, so its row shows pause instead of play.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pause).getVisibility());
        // Index 2 counts as open although its close time is earlier than its open time, since the
        // window wraps past midnight.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.play).getVisibility());

        GameFinal game = open(open.findViewById(R.id.play));
        assertEquals("Morning Star", text(game.getWindow().getDecorView(), R.id.gamename));
        assertEquals("Open: " + at(-60), text(game.getWindow().getDecorView(), R.id.opentime));
        assertEquals("Close: " + at(60), text(game.getWindow().getDecorView(), R.id.closetime));
        assertEquals("enable", game.getIntent().getStringExtra("disabled"));
        // Rebinding row 0's holder to the second market must clear result2 rather than keep the
        // first market's value.
        assertEquals("", text(rebind(list, 0, 1), R.id.result2));
    }

    @Test
    public void chartRowsOpenTheResultsAndTheGame() throws Exception {
        Main_Screen main = mainScreen();
        main.findViewById(R.id.charts).performClick();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View open = row(list, 0);
        assertEquals("Morning Star", text(open, R.id.gamename));
        // The chart list puts the open time on two lines, unlike "Open: " in the plain list.
        assertEquals("Open \n09:00 AM", text(open, R.id.time1));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pause).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.play).getVisibility());

        Chart chart = open(open.findViewById(R.id.chart));
        // The chart Intent carries the first market's three results as a Serializable list.
        assertEquals(3, ((List<DashboardGameResult>) chart.getIntent().getSerializableExtra("list")).size());
        assertEquals("Morning Star", text(chart.getWindow().getDecorView(), R.id.gamename));
        RecyclerView results = chart.findViewById(R.id.recycler_view);
        View result = row(results, 1);
        assertEquals("02 Dec 2026", text(result, R.id.date));
        assertEquals("5892", text(result, R.id.digit));
        assertEquals("", text(rebind(results, 1, 2), R.id.digit));

        // The chart row's play button also starts GameFinal, with the market's HH:mm close time as
        // an extra.
        open.findViewById(R.id.play).performClick();
        Intent game = next();
        assertEquals(GameFinal.class.getName(), game.getComponent().getClassName());
        assertEquals(at(60), game.getStringExtra("closetime"));
        assertEquals("", text(rebind(list, 0, 1), R.id.result2));
    }

    /** The play button of each list checks its own market's window again when clicked. */
    @Test
    public void playShowsTimeUpOnceTheMarketHasClosed() throws Exception {
        Main_Screen main = mainScreen();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Held before the adapter swap so the plain list's play button can still be clicked
        // afterwards.
        View withLogo = row(list, 3).findViewById(R.id.play);
        main.findViewById(R.id.charts).performClick();
        View withChart = row(list, 3).findViewById(R.id.play);
        assertEquals(View.VISIBLE, withChart.getVisibility());
        // Waits for the minute to roll over: prepared at 10:20:45 with close "10:21", the loop
        // sleeps until 10:21, when the strict window counts market 3 as closed.
        String shown = at(0);
        while (at(0).equals(shown)) {
            sleep();
        }
        // Each button must recheck the time on click, toast, and start nothing.
        for (View play : new View[]{withLogo, withChart}) {
            play.performClick();
            assertEquals("Time Up !", toast());
            assertNull(next());
        }
    }
}
