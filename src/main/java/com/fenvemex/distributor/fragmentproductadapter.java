/*
 * Supplies a grid with one cell per product, built from parallel string arrays of names, image
 * file names, descriptions, brochures, pack sizes and inventory counts. getView inflates a new
 * cell on each call and fills its texts from the arrays at that position. It then starts an
 * asynchronous Picasso image load and wires a tap that opens the dashboard activity with that
 * product's fields as intent extras. The arrays are kept by reference.
 */
package com.fenvemex.distributor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class fragmentproductadapter extends BaseAdapter {
    /**
     * Product names; its length sets the cell count, so every other array must be at least this
     * long or getView throws ArrayIndexOutOfBoundsException.
     */
    String [] result;
    Context context;
    String [] imageId;
    String [] prdtdes;
    String [] brochures;
    String [] pack;
    String [] quant;
    private LayoutInflater inflater=null;
    /**
     * Rebuilt on every tap, so it only holds the extras of the last tapped cell.
     */
    Bundle bundle;
    public fragmentproductadapter(Context context, String[] productNames, String[] productImages,String[] prddescription,String[] brochure,String[] packsize,String[] inventory) {
        result=productNames;
        this.context=context;
        imageId=productImages;
        prdtdes=prddescription;
        brochures=brochure;
        pack=packsize;
        quant=inventory;
        // Fetched once here so each getView call can inflate without looking the service up again.
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return result.length;
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the product's data.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder= new Holder();
        View rowView;
        // convertView is ignored and a fresh cell is inflated each time, so each cell gets its own
        // Holder and listeners bound to this position.
        rowView = inflater.inflate(R.layout.fragment_productlist_gridviewitems, null);
        holder.nameText =(TextView) rowView.findViewById(R.id.textView);
        holder.inventoryText=(TextView) rowView.findViewById(R.id.textView2);
        holder.packSizeText=(TextView) rowView.findViewById(R.id.textView3);
        holder.img=(ImageView) rowView.findViewById(R.id.imageView);
        holder.nameText.setText(result[position]);
        holder.inventoryText.setText("Inventory: "+quant[position]+" Units");
        holder.packSizeText.setText("One Pack Size: "+pack[position]+" Units");
        // The image file name is appended to one fixed base path, e.g. "cola.png" loads
        // .../admin/image/cola.png.
        String url = "https://www.beverage-distributor.example/admin/image/"+imageId[position];
        Picasso.with(context).load(url).into(holder.img);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the arrays when the tap happens, using the position
                // captured when the cell was built.
                bundle = new Bundle();
                bundle.putInt("key1", 7);
                bundle.putString("prdname", result[position]);
                bundle.putString("prdimg", imageId[position]);
                bundle.putString("prddes", prdtdes[position]);
                bundle.putString("prdbro", brochures[position]);
                bundle.putString("prdpack", pack[position]);
                bundle.putString("prdquan", quant[position]);
                Intent i = new Intent(context, dashboard.class);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
        return rowView;
    }
    public class Holder {
        TextView nameText;
        ImageView img;
        TextView inventoryText;
        TextView packSizeText;
    }
}
