package com.fenvemex.distributor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import api.DistributorApi;
import api.StartApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens in dashboard against the API stand-in, signed in as distributor 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = DistributorApi.start();
        StartApp.signIn(1);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** dashboard started as an adapter starts it: with key1 and the extras in a bundle. */
    static dashboard launch(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dashboard.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(dashboard.class, intent).setup().get();
    }

    static Bundle extras(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putInt("key1", (Integer) keysAndValues[0]);
        for (int i = 1; i < keysAndValues.length; i += 2) {
            bundle.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Picks the item of dashboard's options menu that bears this title, as a user does. */
    static Fragment choose(dashboard activity, String title) {
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.mainframe)).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen(activity);
    }

    static Fragment screen(dashboard activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row i of the grid, once the grid has its adapter and that row. */
    static View row(View screen, int gridId, int i) throws InterruptedException {
        final AdapterView<?> grid = (AdapterView<?>) screen.findViewById(gridId);
        waitFor(() -> grid.getAdapter() != null);
        return grid.getAdapter().getView(i, null, grid);
    }
}
