package com.calteto.royalclub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.api.RetrofitClient;
import com.calteto.royalclub.storage.ShareprefManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs each test against the server stand-in, with a signed-in user stored as a sign-in would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The code's windows are strict to the minute: none holds 00:00, the withdraw one not 23:59
        while (at(0).equals("00:00") || at(0).equals("23:59")) {
            Thread.sleep(1000);
        }
        // prepare runs before the server is built, so a test's changes are what it serves.
        JsonObject data = StandInServer.load();
        prepare(data);
        server = new StandInServer(data);
        // Set before any activity starts, so getRetrofit sees a new URL and builds a client for
        // this server.
        System.setProperty(RetrofitClient.BASE_URL_SETTING, server.url());
        // These are the two values that Main_Screen and the other screens read from preferences.
        store("TOKEN", "T-1001");
        store("USERNAME", "demo");
    }

    /** Lets a test change the stand-in's data before it starts. */
    protected void prepare(JsonObject data) {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The time of day some minutes from now, as the markets and the withdraw window give it. */
    static String at(int minutes) {
        Calendar time = Calendar.getInstance();
        // Negative minutes go back, and the hour wraps at midnight: 00:30 minus 60 gives 23:30.
        time.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("HH:mm").format(time.getTime());
    }

    void store(String key, String value) {
        ShareprefManager.setExamData(key, value, app);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // This polls up to 500 times at 20 ms, about 10 s. Each pass runs the main looper, where
        // Retrofit posts its callbacks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Launches the launcher and waits until the server's markets and settings have arrived. */
    Main_Screen mainScreen() throws InterruptedException {
        Main_Screen main = Robolectric.buildActivity(Main_Screen.class).setup().get();
        // "wallet" is one of the settings the dashboard callback writes, so a non-empty value
        // means the callback has run.
        await(() -> !ShareprefManager.getExamData("wallet", app).isEmpty());
        return main;
    }

    /** Clicks a view and starts, as Android would, the screen that the click asked for. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(View view) throws Exception {
        view.performClick();
        return (T) launch(next());
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T launch(Intent intent) throws Exception {
        // The intent names its screen by class name. The screen is built with that same intent so
        // its extras arrive.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    Intent next() {
        idle();
        // Each call takes the next started screen, or null if none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        // This throws if the position is not laid out; the tall screen qualifier keeps every row
        // on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds a row's views to another position, as a recycled row is. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView list, int row, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Binding directly leaves any view the adapter fails to reset showing the earlier
        // position's value.
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
