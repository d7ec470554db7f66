/*
 * Turns the parallel order arrays from fragmentpickuporder into grid rows. Each row shows the
 * order id, date and business name. Its button packs all five fields of that order, plus an
 * integer under key1, into a Bundle and starts the dashboard activity with it as Intent extras.
 */
package com.fenvemex.distributor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public class fragmentpickuporderadapter extends BaseAdapter {

    /**
     * Parallel arrays indexed by row position; each must be at least as long as oid, whose length
     * sets the row count.
     */
    String oid[],rcpname[],retn[],orddat[],retmail[];
    Bundle bun;
    public class Holder
    {
        TextView tv,tv1,tv2;
        Button details;
    }

    private LayoutInflater inflater=null;
    Context context;

    public fragmentpickuporderadapter(Context context, String[] orderid, String[] orderdate, String[] retname, String[] retcpname, String[] retemail)
    {
        oid=orderid;
        this.context=context;
        retn=retname;
        orddat=orderdate;
        rcpname=retcpname;
        retmail=retemail;

        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return oid.length;
    }

    /**
     * Returns the boxed position rather than any order data.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call inflates a new row and looks up its views; convertView is not used.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.fragment_fragmentpickuporder_gridview, null);
        holder.tv=(TextView) rowView.findViewById(R.id.orderid);
        holder.tv1=(TextView) rowView.findViewById(R.id.orderdate);
        holder.tv2=(TextView) rowView.findViewById(R.id.orderplacedby);
        holder.details=(Button) rowView.findViewById(R.id.details);
        holder.tv.setText("Order ID: "+oid[position]);
        holder.tv1.setText(orddat[position]);
        holder.tv2.setText(retn[position]);

        // position is final, so the listener reads this row's entries whenever the tap happens.
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the selected order to the dashboard
                bun = new Bundle();
                bun.putInt("key1", 9);
                bun.putString("dorderid1", oid[position]);
                bun.putString("dorderdate1", orddat[position]);
                bun.putString("dorderretname1", retn[position]);
                bun.putString("dorderrcpname1", rcpname[position]);
                bun.putString("dorderetmail1", retmail[position]);

                // Starting an activity without FLAG_ACTIVITY_NEW_TASK needs an Activity context;
                // fragmentpickuporder passes getActivity() as context.
                Intent i = new Intent(context,dashboard.class);
                i.putExtras(bun);
                context.startActivity(i);
            }
        });



        return rowView;
    }


}
