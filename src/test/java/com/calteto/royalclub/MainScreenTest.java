/*
 * Runs Main_Screen against the test server and checks the market list, stored settings, fragment
 * switching, screen launches and the offline toast.
 */
package com.calteto.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.Adapter.GReferal;
import com.calteto.royalclub.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: Main_Screen against the stand-in. It prints what the screen holds.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void marketsAndSettingsArrive() throws Exception {
        // Returns only once the "wallet" setting is stored, so the answer has been fully handled
        // before the asserts.
        Main_Screen main = mainScreen();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The server's data holds two markets.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.tv_title) + "  " + text(row, R.id.time1) + "  " + text(row, R.id.time2));
        }
        assertEquals("Morning Star", text(row(list, 0), R.id.tv_title));
        assertEquals("Close: 02:00 AM", text(row(list, 1), R.id.time2));
        assertEquals("Night Queen", Main_Screen.gameList.get(1).getGame_name());
        // These values come only from the settings map, showing each key was stored as sent.
        assertEquals("1500", ShareprefManager.getExamData("wallet", main));
        assertEquals("BANK0001234", ShareprefManager.getExamData("wbank", main));
    }

    @Test
    public void hostsFragmentsAndOpensScreens() throws Exception {
        Main_Screen main = mainScreen();
        assertTrue(fragment(main) instanceof Frag1);
        main.findViewById(R.id.refer).performClick();
        assertTrue(fragment(main) instanceof Frag2);
        main.findViewById(R.id.referral).performClick();
        assertTrue(fragment(main) instanceof Frag11);
        main.findViewById(R.id.home).performClick();
        assertTrue(fragment(main) instanceof Frag1);

        // A click toggles the switch to checked, which fires the listener that swaps the adapter.
        main.findViewById(R.id.charts).performClick();
        assertTrue(((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter() instanceof GReferal);

        int[] buttons = {R.id.wallet, R.id.chart, R.id.contact, R.id.notifications};
        Class<?>[] screens = {Wallet.class, ChartNew.class, Contactus.class, Notifications.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // next() idles and then pops the next started Intent in order, so each click's Intent
            // is checked before the following click.
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void toastsWhenTheServerCannotBeReached() throws Exception {
        // Stopping the server first makes the dashboard call fail, which must lead to the toast.
        server.stop();
        Robolectric.buildActivity(Main_Screen.class).setup();
        await(() -> "No Internet !".equals(toast()));
    }

    private static Object fragment(Main_Screen main) {
        // Idles first because the fragment commit runs after the click returns.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
