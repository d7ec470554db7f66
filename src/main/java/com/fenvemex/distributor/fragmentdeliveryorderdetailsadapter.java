/*
 * Turns four parallel string arrays into product grid cells, each showing a name, an inventory
 * line, an order-quantity line and an image that Picasso loads from a fixed server path plus the
 * image name. The fragment that owns the arrays passes them in, and the adapter reads them by
 * position.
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

public class fragmentdeliveryorderdetailsadapter extends BaseAdapter
{
    Context context;
    String[] pppname, pppimage, pppquant, pppinventory ;

    /**
     * Each adapter holds its own context's inflater.
     */
    private LayoutInflater inflater=null;
    public fragmentdeliveryorderdetailsadapter(Context context, String[] ppproductname, String[] ppproductimage, String[] ppquant, String[] ppinventory)
    {
        this.context=context;
        pppname=ppproductname;
        pppimage=ppproductimage;
        pppquant=ppquant;
        pppinventory = ppinventory;
        // Taken from the context once here, so getView does not have to look it up for every cell.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The cell count comes from the names array alone; the other three arrays must be at least
        // as long, or getView throws ArrayIndexOutOfBoundsException.
        return pppname.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the product data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView tv,tv1,tv2;
        ImageView img;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh cell and ignores convertView, and the holder is never
        // attached to the view.
        Holder holder=new Holder();
        final View rowView1;
        rowView1 = inflater.inflate(R.layout.fragment_fragmentdeliveryorderdetailsgridview, null);
        holder.tv=(TextView) rowView1.findViewById(R.id.pppprdname);
        holder.tv1=(TextView) rowView1.findViewById(R.id.pppprdinv);
        holder.tv2=(TextView) rowView1.findViewById(R.id.pppprdavl);
        holder.img = (ImageView) rowView1.findViewById(R.id.productimg);
        holder.tv.setText(pppname[position]);
        holder.tv1.setText("Inventory: "+pppinventory[position]);
        holder.tv2.setText("Order Quantity: "+pppquant[position]);

        // For an image name "a.png", the URL ends in "/admin/image/a.png"; Picasso fetches it
        // asynchronously and sets it on the ImageView when it arrives.
        String url ="https://api.distro.example/admin/image/"+pppimage[position];
        Picasso.with(context).load(url).into(holder.img);

        return rowView1;
    }
}
