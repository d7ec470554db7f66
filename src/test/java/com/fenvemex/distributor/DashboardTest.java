/*
 * Starts dashboard with each key1 value the activity handles and checks which screen fills the
 * frame and what the detail screens show from the extras. Each launch builds a fresh activity, so
 * one run covers the default, product, both pickup variants and delivery.
 */
package com.fenvemex.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class DashboardTest extends AppTest {

    @Test
    public void startsWithPickupOrdersAndOpensEachKey1Screen() throws Exception {
        // Null extras reach the default case and show the pickup order list.
        assertTrue(screen(launch(null)) instanceof fragmentpickuporder);

        // Key1 7 with the six product extras; the detail screen wraps prdquan 40 as "Inventory: 40
        // Units" and prdpack 24 as "One Pack Size: 24 Units".
        View product = screen(launch(extras(7, "prdname", "Cola 300ml", "prdimg", "cola.png", "prddes", "Sparkling cola",
                "prdbro", "cola.pdf", "prdpack", "24", "prdquan", "40"))).getView();
        assertEquals("Cola 300ml", text(product, R.id.productname));
        assertEquals("Inventory: 40 Units", text(product, R.id.inventory));
        assertEquals("One Pack Size: 24 Units", text(product, R.id.packsize));
        assertEquals("Sparkling cola", text(product, R.id.productdescription));

        // Keys 9 and 19 differ only in the d or td prefix of their extras, yet both must give the
        // same pickup detail screen, text and action-bar title.
        for (String prefix : new String[]{"d", "td"}) {
            dashboard activity = launch(extras(prefix.equals("d") ? 9 : 19, prefix + "orderid1", "101", prefix + "orderdate1", "2026-11-02",
                    prefix + "orderretname1", "Corner Mart", prefix + "orderrcpname1", "Asha Rao", prefix + "orderetmail1", "asha@cornermart.example"));
            assertTrue(screen(activity) instanceof fragmentpickuporderdetails);
            View pickup = screen(activity).getView();
            assertEquals("101", text(pickup, R.id.orderid));
            assertEquals("2026-11-02", text(pickup, R.id.orderdate));
            assertEquals("Corner Mart", text(pickup, R.id.busname));
            assertEquals("Asha Rao", text(pickup, R.id.cname));
            assertEquals("Email: asha@cornermart.example", text(pickup, R.id.emailadd));
            assertEquals("Order Details", activity.getSupportActionBar().getTitle());
        }

        // Key1 12 shows the delivery detail screen, which joins recipient and business name with "
        // C/O " into one field.
        View delivery = screen(launch(extras(12, "zdorderid", "104", "zdorderdate", "2026-11-21", "zdorderretname", "Corner Mart",
                "zdorderrcpname", "Asha Rao", "zdorderetmail", "asha@cornermart.example"))).getView();
        assertEquals("104", text(delivery, R.id.orderid));
        assertEquals("2026-11-21", text(delivery, R.id.orderdate));
        assertEquals("Asha Rao C/O Corner Mart", text(delivery, R.id.bname));
        assertEquals("Email: asha@cornermart.example", text(delivery, R.id.emailadd));
    }
}
