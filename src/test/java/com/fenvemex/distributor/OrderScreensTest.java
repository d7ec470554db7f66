/*
 * Drives the dashboard activity under Robolectric against the HTTP server AppTest sets up,
 * checking what the order and product screens show and where their clicks lead. A test launches
 * dashboard and then either reads its default screen or picks one through choose. Clicking a row
 * starts an intent, and the test relaunches dashboard with that intent's extras to reach the
 * detail screen. Expected ids, names and quantities come from the server's data set, so changing
 * that data means changing these assertions.
 */
package com.fenvemex.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import api.StartApp;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderScreensTest extends AppTest {

    @Test
    public void pickupOrderDetailsOpenFromTheList() throws Exception {
        // With no extras, dashboard opens on its default order list, which the rows below are read
        // from through delivgrid.
        dashboard activity = launch(null);
        View list = screen(activity).getView();
        View row = row(list, R.id.delivgrid, 0);
        assertEquals(2, ((AdapterView<?>) list.findViewById(R.id.delivgrid)).getCount());
        assertEquals("Order ID: 101", text(row, R.id.orderid));
        assertEquals("2026-11-02", text(row, R.id.orderdate));
        assertEquals("Corner Mart", text(row, R.id.orderplacedby));

        // Robolectric only records the started intent and does not run it, so the test takes the
        // intent and launches dashboard with its extras itself.
        row.findViewById(R.id.details).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // key1 picks the screen dashboard shows, and 9 leads to pickup order details, which read
        // the order from the extras with the keys ending in 1.
        assertEquals(9, intent.getIntExtra("key1", 0));
        assertEquals("101", intent.getStringExtra("dorderid1"));
        assertEquals("Asha Rao", intent.getStringExtra("dorderrcpname1"));
        assertEquals("asha@cornermart.example", intent.getStringExtra("dorderetmail1"));

        final View details = screen(launch(intent.getExtras())).getView();
        assertEquals("101", text(details, R.id.orderid));
        // The phone numbers come from a later request after the screen is shown, so the text stays
        // empty until that answer is handled.
        waitFor(() -> text(details, R.id.phone).length() > 0);
        assertEquals("9876500001 / 9876500002", text(details, R.id.phone));
        // Index 1 is the order's second product line.
        View product = row(details, R.id.layout2, 1);
        assertEquals("Lemon Soda 250ml", text(product, R.id.pppprdname));
        assertEquals("Inventory: 25", text(product, R.id.pppprdinv));
        // Inventory is the product's stock and Order Quantity the amount on this order, both shown
        // in the same row.
        assertEquals("Order Quantity: 3", text(product, R.id.pppprdavl));
    }

    @Test
    public void pendingPickupOrderOpensTheSameDetails() throws Exception {
        dashboard activity = launch(null);
        View row = row(choose(activity, "Pending Pickup Orders").getView(), R.id.delivgrid, 0);
        assertEquals("Order ID: 103", text(row, R.id.orderid));

        row.findViewById(R.id.details).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pending pickup orders pass key1 19 and extras named with a td prefix, yet dashboard
        // shows the same details fragment as for 9, as checked below.
        assertEquals(19, intent.getIntExtra("key1", 0));
        assertEquals("City Traders", intent.getStringExtra("tdorderretname1"));

        dashboard details = launch(intent.getExtras());
        assertTrue(screen(details) instanceof fragmentpickuporderdetails);
        assertEquals("103", text(screen(details).getView(), R.id.orderid));
        assertEquals("Order Quantity: 4", text(row(screen(details).getView(), R.id.layout2, 0), R.id.pppprdavl));
    }

    @Test
    public void pendingDeliveryOrderOpensItsDetails() throws Exception {
        dashboard activity = launch(null);
        View row = row(choose(activity, "Pending Delivery Orders").getView(), R.id.delivgrid, 0);
        assertEquals("Order ID: 104", text(row, R.id.orderid));
        assertEquals("Corner Mart", text(row, R.id.orderplacedby));

        row.findViewById(R.id.details).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(12, intent.getIntExtra("key1", 0));
        assertEquals("104", intent.getStringExtra("zdorderid"));
        assertEquals("2026-11-21", intent.getStringExtra("zdorderdate"));
        assertEquals("Asha Rao", intent.getStringExtra("zdorderrcpname"));

        final View details = screen(launch(intent.getExtras())).getView();
        // The name line joins contact name, " C/O " and business name, the same two values the
        // list row and extras carried.
        assertEquals("Asha Rao C/O Corner Mart", text(details, R.id.bname));
        // The address and the phones arrive in separate requests, so the wait holds until both
        // have filled their views.
        waitFor(() -> text(details, R.id.bcity).length() > 0 && text(details, R.id.phone).length() > 0);
        assertEquals("12 Market Road", text(details, R.id.baddress));
        assertEquals("Near Bus Stand", text(details, R.id.baddress1));
        assertEquals("Pune, Maharashtra - 411001", text(details, R.id.bcity));
        assertEquals("9876500001 / 9876500002", text(details, R.id.phone));
        View product = row(details, R.id.layout2, 0);
        assertEquals("Lemon Soda 250ml", text(product, R.id.pppprdname));
        assertEquals("Order Quantity: 6", text(product, R.id.pppprdavl));
    }

    @Test
    public void productOpensItsDetailsWhosePlaceOrderOpensInsertorder() throws Exception {
        dashboard activity = launch(null);
        View row = row(choose(activity, "Products").getView(), R.id.productgrid, 0);
        assertEquals("Cola 300ml", text(row, R.id.textView));
        assertEquals("Inventory: 40 Units", text(row, R.id.textView2));

        // A product row opens on a click of the whole row, not of a details button as order rows
        // do.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("key1", 0));
        assertEquals("cola.png", intent.getStringExtra("prdimg"));
        assertEquals("Sparkling cola in glass bottles", intent.getStringExtra("prddes"));
        assertEquals("24", intent.getStringExtra("prdpack"));

        dashboard details = launch(intent.getExtras());
        View view = screen(details).getView();
        assertEquals("Cola 300ml", text(view, R.id.productname));
        assertEquals("Product Details", details.getSupportActionBar().getTitle());
        view.findViewById(R.id.placeorderbutton).performClick();
        // The fragment change runs on the main looper, so the looper must be idled before the
        // screen and title show insertorder.
        shadowOf(details.getMainLooper()).idle();
        assertTrue(screen(details) instanceof insertorder);
        assertEquals("Place Offline Order", details.getSupportActionBar().getTitle());
    }

    @Test
    public void menuOpensEachListScreen() throws Exception {
        dashboard activity = launch(null);
        // Each choose replaces the current screen, and the back press below depends on this order.
        assertTrue(choose(activity, "Pending Pickup Orders") instanceof fragmentpickuppendingorder);
        assertTrue(choose(activity, "Pickup Orders") instanceof fragmentpickuporder);
        assertTrue(choose(activity, "Place Offline Order") instanceof insertofflineorder);
        assertTrue(choose(activity, "Offline Orders") instanceof fragmentofflineorders);
        assertEquals("Order ID: 108", text(row(screen(activity).getView(), R.id.ordergrid, 0), android.R.id.text1));
        // Back returns to the screen chosen before Offline Orders, and idling lets the pop finish
        // before the check.
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof insertofflineorder);
    }

    @Test
    public void brokenOrFailedAnswerShowsTheErrorAndStopsTheSpinner() throws Exception {
        MockWebServer broken = new MockWebServer();
        // The only queued answer lacks date_add, so parsing fails with the JSON library's "No
        // value for date_add" message, which is toasted after "Error: ".
        broken.enqueue(new MockResponse().setBody("[{\"order_id\":\"101\"}]"));
        broken.start();
        System.setProperty("distributor.server", "http://" + broken.getHostName() + ":" + broken.getPort());
        View list = screen(launch(null)).getView();
        waitFor(() -> "Error: No value for date_add".equals(ShadowToast.getTextOfLatestToast()));
        // Because parsing failed, no adapter is ever set on the list.
        assertNull(((AdapterView<?>) list.findViewById(R.id.delivgrid)).getAdapter());
        broken.shutdown();
        // The server is shut down but the property still names its port, so this screen's request
        // cannot connect, and the test waits for the progress bar to be hidden.
        final View failed = choose(launch(null), "Pending Pickup Orders").getView();
        waitFor(() -> failed.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void leavingScreensBeforeTheirAnswersArriveIsSafe() throws Exception {
        dashboard activity = launch(null);
        // When the dispatcher is DistributorApi, its synchronized dispatch blocks every request
        // while this block holds the lock, so the answers reach screens that are already gone.
        synchronized (server.getDispatcher()) { // the stand-in answers once each screen is left
            choose(activity, "Pending Pickup Orders");
            activity.onBackPressed();
            Robolectric.buildActivity(dashboard.class).setup().pause().stop().destroy();
            // extras(12, ...) repeats the delivery-details intent, so a details screen is
            // destroyed with its requests still waiting.
            Intent delivery = new Intent(activity, dashboard.class).putExtras(extras(12, "zdorderid", "104"));
            Robolectric.buildActivity(dashboard.class, delivery).setup().pause().stop().destroy();
        }
        // settle runs the main looper until twenty rounds of about 50 ms pass with no new request,
        // delivering the held answers, and the test passes if nothing throws.
        StartApp.settle(server);
    }
}
