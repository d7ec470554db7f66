/*
 * Chooses what the activity's frame shows: at start, the key1 extra picks a detail screen and the
 * remaining string extras become that screen's fields; afterwards, the options menu swaps the
 * frame to one of six list or order screens. Menu swaps go on the back stack, but the start screen
 * does not, so Back from it leaves the activity. Hosted screens call setActionBarTitle through a
 * cast of their activity, so they must run inside dashboard.
 */
package com.fenvemex.distributor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The one activity. Its frame, mainframe, holds the screen that the intent's key1 extra asks for,
 * or the pickup order list when there is none; the action-bar menu opens each list screen.
 */
public class dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Bundle bun = getIntent().getExtras();
        Fragment objFragment;
        // No extras, or extras without key1 (getInt gives 0), or any unlisted value all reach the
        // default pickup list. Cases 9 and 19 open the same pickup detail screen but read
        // differently prefixed keys (dorder…1 versus tdorder…1), so the starter must use the
        // prefix of its case. An absent string extra is passed on as null.
        switch (bun == null ? 0 : bun.getInt("key1")) {
            case 7: // fragmentproductadapter
                objFragment = fragmentproductdetails.newInstance(bun.getString("prdname"), bun.getString("prdimg"), bun.getString("prddes"), bun.getString("prdbro"), bun.getString("prdpack"), bun.getString("prdquan"));
                break;
            case 9: // fragmentpickuporderadapter
                objFragment = fragmentpickuporderdetails.newInstance(bun.getString("dorderid1"), bun.getString("dorderdate1"), bun.getString("dorderretname1"), bun.getString("dorderrcpname1"), bun.getString("dorderetmail1"));
                break;
            case 12: // fragmentdeliverypendingorderadapter
                objFragment = fragmentdeliveryorderdetails.newInstance(bun.getString("zdorderid"), bun.getString("zdorderdate"), bun.getString("zdorderretname"), bun.getString("zdorderrcpname"), bun.getString("zdorderetmail"));
                break;
            case 19: // fragmentpickuppendingorderadapter
                objFragment = fragmentpickuporderdetails.newInstance(bun.getString("tdorderid1"), bun.getString("tdorderdate1"), bun.getString("tdorderretname1"), bun.getString("tdorderrcpname1"), bun.getString("tdorderetmail1"));
                break;
            default:
                objFragment = new fragmentpickuporder();
        }
        // This runs on every onCreate, recreation included, and is not added to the back stack, so
        // the frame gets a fresh start screen each time.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainframe, objFragment).commit();
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated menu show.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment objFragment;
        switch (item.getItemId()) {
            case R.id.menu_pickup: objFragment = new fragmentpickuporder(); break;
            case R.id.menu_pickup_pending: objFragment = new fragmentpickuppendingorder(); break;
            case R.id.menu_delivery_pending: objFragment = new fragmentdeliverypendingorder(); break;
            case R.id.menu_products: objFragment = new fragmentproduct(); break;
            case R.id.menu_offline_order: objFragment = new insertofflineorder(); break;
            case R.id.menu_offline_orders: objFragment = new fragmentofflineorders(); break;
            // Items not listed here are left to the superclass, and no fragment is changed.
            default: return super.onOptionsItemSelected(item);
        }
        // Each pick builds a new screen even when the same one is already shown; addToBackStack
        // lets Back return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainframe, objFragment).addToBackStack(null).commit();
        return true;
    }
}
