/*
 * Renders each product line of a pickup order as a grid cell showing the name, inventory count,
 * ordered quantity and a picture. The four arrays come from fragmentpickuporderdetails and are
 * read at the same position. Picasso fetches the picture from a fixed image path plus the stored
 * file name.
 */
package com.fenvemex.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class fragmentpickuporderdetailsadapter extends BaseAdapter {
    /**
     * Parallel arrays; the length of pppname sets the row count, so the other three must be at
     * least as long.
     */
    String pppname[],pppimage[],pppquant[],pppinventory[];

    public class Holder
    {
        TextView tv,tv1,tv2;
        ImageView img;
    }

    private LayoutInflater inflater=null;
    Context context;

    public fragmentpickuporderdetailsadapter(Context context, String[] ppproductname, String[] ppproductimage, String[] ppquant, String[] ppinventory) {

        this.context=context;
        pppname=ppproductname;
        pppimage=ppproductimage;
        pppquant=ppquant;
        pppinventory=ppinventory;

        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return pppname.length;
    }

    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call; convertView is not used.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder=new Holder();
        View rowView1;
        rowView1 = inflater.inflate(R.layout.fragment_fragmentpickuporderdetailsgridview, null);
        holder.tv=(TextView) rowView1.findViewById(R.id.pppprdname);
        holder.tv1=(TextView) rowView1.findViewById(R.id.pppprdinv);
        holder.tv2=(TextView) rowView1.findViewById(R.id.pppprdavl);
        holder.img=(ImageView) rowView1.findViewById(R.id.productimg);
        holder.tv.setText(pppname[position]);
        holder.tv1.setText("Inventory: "+pppinventory[position]);
        holder.tv2.setText("Order Quantity: "+pppquant[position]);
        // The array entry is appended as-is, so it must be a name relative to this path; for
        // "a.jpg" the URL ends in /admin/image/a.jpg.
        String urlimg="https://www.distributor-portal.example/admin/image/"+pppimage[position];
        // Picasso loads the image asynchronously and sets it into the view later; getView returns
        // without waiting.
        Picasso.with(context)
                .load(urlimg)
                .into(holder.img);


        return rowView1;
    }

}
