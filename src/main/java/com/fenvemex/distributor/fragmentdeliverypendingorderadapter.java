/*
 * Lists pending delivery orders from five parallel arrays, with each row showing the order id,
 * date and retailer name plus a details button. Pressing the button starts the dashboard activity
 * with a bundle that carries that row's five order fields and an int under "key1". What happens
 * with that bundle is decided by dashboard when it starts.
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

public class fragmentdeliverypendingorderadapter extends BaseAdapter
{
    /**
     * Index i across all five arrays is one order; qoid sets the row count, so the others must be
     * at least as long.
     */
    String[] qoid, qorddat, qretn, qrcpname, qretmail;
    Context context;

    /**
     * Rebuilt on every click, so it holds only the bundle from the most recent button press.
     */
    Bundle bun;
    private LayoutInflater inflater=null;
    /**
     * Stores the caller's arrays as given, so the rows reflect whatever the arrays hold when each
     * view is built.
     */
    public fragmentdeliverypendingorderadapter(Context context, String[] orderid, String[] orderdate, String[] retname, String[] retcpname, String[] retemail)
    {
        qoid=orderid;
        this.context=context;
        qretn=retname;
        qorddat=orderdate;
        qrcpname=retcpname;
        qretmail=retemail;


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return qoid.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView tv, tv1, tv2;
        Button details;


    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder=new Holder();
        View rowView;
        // A new row is inflated on every call; convertView is not reused.
        rowView = inflater.inflate(R.layout.fragment_fragmentdeliverypendingorder_gridview, null);
        holder.tv=(TextView) rowView.findViewById(R.id.orderid);
        holder.tv1=(TextView) rowView.findViewById(R.id.orderdate);
        holder.tv2=(TextView) rowView.findViewById(R.id.orderplacedby);
        holder.details=(Button) rowView.findViewById(R.id.details);


        // Id "1042" shows as "Order ID: 1042", while the date and retailer name are shown
        // unprefixed.
        holder.tv.setText("Order ID: "+qoid[position]);
        holder.tv1.setText(qorddat[position]);
        holder.tv2.setText(qretn[position]);


        holder.details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bun =new Bundle();
                // Travels in the same bundle as the order fields, whose keys differ from the ones
                // newInstance in the details fragment uses.
                bun.putInt("key1", 12);
                bun.putString("zdorderid", qoid[position]);
                bun.putString("zdorderdate", qorddat[position]);
                bun.putString("zdorderretname", qretn[position]);
                bun.putString("zdorderrcpname", qrcpname[position]);
                bun.putString("zdorderetmail", qretmail[position]);

                // Starts dashboard again rather than swapping a fragment here, so any further
                // handling of the bundle happens in that activity.
                Intent i=new Intent(context,dashboard.class);
                i.putExtras(bun);
                context.startActivity(i);

            }
        });



        return rowView;

    }


}
