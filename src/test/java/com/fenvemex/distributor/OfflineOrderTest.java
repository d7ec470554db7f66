/*
 * Drives the offline order screen through dashboard's menu against the test server and checks the
 * cart that SharedPrefManager stores after each step. The helpers type quantities, press row and
 * dialog buttons and wait on the main looper for the server's answer. The cases cover adding,
 * editing and updating entries, confirming, declining, a failed order, reset, an empty cart and
 * leaving the screen before the answer.
 */
package com.fenvemex.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineOrderTest extends AppTest {

    /**
     * Reads the stored cart afresh on every call; null means nothing is stored, which the tests
     * treat as an empty cart.
     */
    static ArrayList<OfflineProducts> cart() {
        return SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getoffprod();
    }

    /** Types the cases into a product row and presses the row's button. */
    static void enter(View row, String cases, int button) {
        ((EditText) row.findViewById(R.id.unit)).setText(cases);
        // The button reads the quantity field when pressed, so the text is set first.
        row.findViewById(button).performClick();
    }

    static AlertDialog placeOrder(View screen) {
        screen.findViewById(R.id.placeorder).performClick();
        // Placing a non-empty cart shows the confirm dialog, which is then the latest dialog
        // shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a dialog button and waits for the dialog that the stand-in's answer brings. */
    static AlertDialog answer(AlertDialog dialog, int button) throws InterruptedException {
        // Clicking a confirm button sends the order, and the answer arrives on the main looper.
        dialog.getButton(button).performClick();
        // Waits until a different dialog is the latest one, that is, the answer dialog; waitFor
        // fails after 400 rounds of 25 ms, about 10 seconds.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void placesAnOrderFromTheCartAndListsIt() throws Exception {
        dashboard activity = launch(null);
        View screen = choose(activity, "Place Offline Order").getView();
        // Each row is a fresh view from the adapter, so presses on it act on that product's entry.
        View cola = row(screen, R.id.simpleGridView, 0), lemon = row(screen, R.id.simpleGridView, 1);
        assertEquals("Cola 300ml", text(cola, R.id.textView));
        assertEquals("Inventory: 40 Cases", text(cola, R.id.textView2));
        assertEquals("Pack Size: 24 Units", text(cola, R.id.textView3));

        // Empty text only sets the field error; nothing is stored, so the cart stays null.
        enter(cola, "", R.id.add);
        assertEquals("Please enter the quantity", ((EditText) cola.findViewById(R.id.unit)).getError());
        assertNull(cart());

        // Two adds give two entries, kept in the order they were added.
        enter(cola, "3", R.id.add);
        enter(lemon, "2", R.id.add);
        assertEquals(2, cart().size());
        // A freshly built row reflects the cart: 3 cases shown, Add hidden and Edit offered
        // instead.
        View shown = row(screen, R.id.simpleGridView, 0);
        assertEquals("3 Cases to Order", text(shown, R.id.unitview));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.add).getVisibility());

        cola.findViewById(R.id.edit).performClick();
        assertEquals(View.VISIBLE, cola.findViewById(R.id.update).getVisibility());
        // Update replaces cola's quantity in place and leaves the lemon entry and the order
        // unchanged.
        enter(cola, "4", R.id.update);
        assertEquals("4", cart().get(0).getoffQuan());
        assertEquals("2", cart().get(1).getoffQuan());
        // A third product is appended after the existing entries.
        enter(row(screen, R.id.simpleGridView, 2), "1", R.id.add);
        assertEquals(3, cart().size());
        assertEquals("4", cart().get(0).getoffQuan());

        AlertDialog confirm = placeOrder(screen);
        // Each line gives cases and cans, cans being cases times pack size: 4 × 24 = 96 for cola,
        // 2 → 60 for lemon, 1 → 12 for mango.
        assertTrue(message(confirm).contains("Cola 300ml\n4 Cases (96 Cans)\n"));
        assertTrue(message(confirm).contains("Lemon Soda 250ml\n2 Cases (60 Cans)\n"));
        assertTrue(message(confirm).contains("Mango Juice 1L #2\n1 Cases (12 Cans)\n"));

        // On confirm, the server answers with order id 110 and the cart is emptied.
        AlertDialog confirmed = answer(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals("\u2714 Order ID is: 110", message(confirmed));
        assertNull(cart());

        // The neutral button of the confirmation opens the offline order list.
        confirmed.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof fragmentofflineorders);
        // Row 1 is the order just placed, dated today by the server.
        View order = row(screen(activity).getView(), R.id.ordergrid, 1);
        assertEquals("Order ID: 110", text(order, android.R.id.text1));
        assertEquals(LocalDate.now().toString(), text(order, android.R.id.text2));
    }

    @Test
    public void emptyCartIsRefusedAndResetEmptiesTheCart() throws Exception {
        dashboard activity = launch(null);
        Fragment before = choose(activity, "Place Offline Order");
        // With no cart, Place Order only shows a toast.
        before.getView().findViewById(R.id.placeorder).performClick();
        assertEquals("Select the Product to Order", ShadowToast.getTextOfLatestToast());

        enter(row(before.getView(), R.id.simpleGridView, 0), "3", R.id.add);
        // Reset clears the cart and swaps in a new order screen.
        before.getView().findViewById(R.id.reset).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(cart());
        assertNotSame(before, screen(activity));
        assertTrue(screen(activity) instanceof insertofflineorder);
    }

    @Test
    public void declinedOrFailedOrderEmptiesTheCartAndReloads() throws Exception {
        dashboard activity = launch(null);
        Fragment before = choose(activity, "Place Offline Order");
        enter(row(before.getView(), R.id.simpleGridView, 2), "11", R.id.add);
        // Declining the confirmation also clears the cart and reloads the screen.
        placeOrder(before.getView()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(cart());
        assertNotSame(before, screen(activity));

        before = screen(activity);
        enter(row(before.getView(), R.id.simpleGridView, 2), "11", R.id.add);
        // An 11-case order gets a failure answer from the test server, shown with the failure
        // title.
        AlertDialog failed = answer(placeOrder(before.getView()), AlertDialog.BUTTON_POSITIVE);
        assertEquals("\u274c OFFLINE ORDER FAILED", ((TextView) failed.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertNull(cart());
        // After a failure the cart is already empty, and the neutral button reloads the order
        // screen.
        failed.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNotSame(before, screen(activity));
        assertTrue(screen(activity) instanceof insertofflineorder);
    }

    @Test
    public void leavingBeforeTheAnswerStillEmptiesTheCart() throws Exception {
        dashboard activity = launch(null);
        View screen = choose(activity, "Place Offline Order").getView();
        enter(row(screen, R.id.simpleGridView, 0), "3", R.id.add);
        // Confirm is pressed and the screen left with Back while the dispatcher's lock is held, so
        // the answer can only come after leaving.
        synchronized (server.getDispatcher()) { // the stand-in answers once the screen is left
            placeOrder(screen).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            activity.onBackPressed();
        }
        // The cart must still end up cleared even though the screen is gone when the answer
        // arrives.
        waitFor(() -> cart() == null);
    }
}
