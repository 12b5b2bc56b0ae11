package com.calteto.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.model.DashboardGameResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/**
 * Both market lists of Main_Screen, a market's chart and its game, and the open-window rule.
 */
public class MarketsTest extends AppTest {

    @Override
    protected void prepare(JsonObject data) {
        JsonArray games = data.getAsJsonArray("games");
        games.add(games.get(0).deepCopy());
        times(games.get(0), at(-60), at(60));
        times(games.get(1), at(60), at(120));
        // Opens an hour ago and closes a minute before that, so its window spans midnight
        times(games.get(2), at(-60), at(-61));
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
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pause).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.play).getVisibility());

        GameFinal game = open(open.findViewById(R.id.play));
        assertEquals("Morning Star", text(game.getWindow().getDecorView(), R.id.gamename));
        assertEquals("Open: " + at(-60), text(game.getWindow().getDecorView(), R.id.opentime));
        assertEquals("Close: " + at(60), text(game.getWindow().getDecorView(), R.id.closetime));
        assertEquals("enable", game.getIntent().getStringExtra("disabled"));
    }

    @Test
    public void chartRowsOpenTheResultsAndTheGame() throws Exception {
        Main_Screen main = mainScreen();
        main.findViewById(R.id.charts).performClick();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View open = row(list, 0);
        assertEquals("Morning Star", text(open, R.id.gamename));
        assertEquals("Open \n09:00 AM", text(open, R.id.time1));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pause).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.play).getVisibility());

        Chart chart = open(open.findViewById(R.id.chart));
        assertEquals(2, ((List<DashboardGameResult>) chart.getIntent().getSerializableExtra("list")).size());
        assertEquals("Morning Star", text(chart.getWindow().getDecorView(), R.id.gamename));
        View result = row(chart.findViewById(R.id.recycler_view), 1);
        assertEquals("02 Dec 2026", text(result, R.id.date));
        assertEquals("5892", text(result, R.id.digit));

        open.findViewById(R.id.play).performClick();
        Intent game = next();
        assertEquals(GameFinal.class.getName(), game.getComponent().getClassName());
        assertEquals(at(60), game.getStringExtra("closetime"));
    }
}
