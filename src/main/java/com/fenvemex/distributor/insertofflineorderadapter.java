/*
 * Renders each product as a grid cell with a quantity field and Add, Edit and Update buttons, and
 * keeps the offline-order cart in shared preferences through SharedPrefManager. Each getView reads
 * the stored cart and switches a cell to its saved state when an entry's product id matches the
 * row's id. Add appends a new entry and saves the whole list. Edit only reopens the quantity
 * field. Update replaces the matching stored entry in place and saves the list again. The stored
 * cart is read again before each Add or Update.
 */
package com.fenvemex.distributor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class insertofflineorderadapter extends BaseAdapter {
    String [] result;
    Context context;
    String [] imageId;
    String [] prdtdes;
    String [] brochures;
    String [] pack;
    String [] quant;
    /**
     * Server product ids; cart entries are matched to rows only by these.
     */
    String [] prdtid;
    /**
     * Shared by every row's listeners; each click overwrites it with its own field's text before
     * using it.
     */
    String udata;
    Bundle bundle;
    EditText [] unit;
    /**
     * cartProduct is the cart that Add appends to, read again from shared preferences first when
     * one is stored. cartProduct1 holds the cart last read from shared preferences.
     */
    private ArrayList<OfflineProducts> cartProduct = new ArrayList<OfflineProducts>();
    private ArrayList<OfflineProducts> cartProduct1 = new ArrayList<OfflineProducts>();
    private LayoutInflater inflater=null;
    public insertofflineorderadapter(Context context, String[] productNames, String[] productImages,String[] prddescription,String[] brochure,String[] packsize,String[] inventory,String[] prid) {
        result=productNames;
        this.context=context;
        imageId=productImages;
        prdtdes=prddescription;
        brochures=brochure;
        pack=packsize;
        quant=inventory;
        prdtid=prid;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return result.length;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new Holder per call, final so this row's listeners act on this row's own views.
        final Holder holder= new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.insertfragment_order_gridview, null);
        holder.nameText =(TextView) rowView.findViewById(R.id.textView);
        holder.inventoryText=(TextView) rowView.findViewById(R.id.textView2);
        holder.packSizeText=(TextView) rowView.findViewById(R.id.textView3);
        holder.img=(ImageView) rowView.findViewById(R.id.imageView);
        holder.quantityInput=(EditText) rowView.findViewById(R.id.unit);
        holder.quantityLabel=(TextView) rowView.findViewById(R.id.unitview);
        holder.addButton=(Button) rowView.findViewById(R.id.add);
        holder.editButton=(Button) rowView.findViewById(R.id.edit);
        holder.updateButton=(Button) rowView.findViewById(R.id.update);
        holder.nameText.setText(result[position]);
        // Inventory is labelled in cases here, while pack size is in units.
        holder.inventoryText.setText("Inventory: "+quant[position]+" Cases");
        holder.packSizeText.setText("Pack Size: "+pack[position]+" Units");
        // Read again for every row; if several entries share this row's id, the last match sets
        // the label.
        cartProduct1 = SharedPrefManager.getInstance(context).getoffprod();
        if(cartProduct1!=null){
            for(int i=0;i<cartProduct1.size();i++) {
                if (cartProduct1.get(i).getoffpid().toString().equals(prdtid[position])) {
                    holder.quantityInput.setVisibility(View.GONE);
                    holder.quantityLabel.setVisibility(View.VISIBLE);
                    holder.quantityLabel.setText(cartProduct1.get(i).getoffQuan()+" Cases to Order");
                    holder.addButton.setVisibility(View.GONE);
                    holder.editButton.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                udata = holder.quantityInput.getText().toString();
                // Only an empty field is rejected; any other text becomes the case count, which
                // Place Order later parses as an integer.
                if (TextUtils.isEmpty(udata)) {
                    holder.quantityInput.setError("Please enter the quantity");
                    holder.quantityInput.requestFocus();
                }else{
                    // The entry copies this row's values at click time, with the typed text as its
                    // quantity.
                    OfflineProducts p = new OfflineProducts(prdtid[position], result[position], udata,quant[position],pack[position]);
                    // Appends to the stored cart, so counts saved by Update and entries added
                    // before the screen was reloaded are kept, and saves it as the whole cart.
                    cartProduct1 = SharedPrefManager.getInstance(context).getoffprod();
                    if (cartProduct1 != null) {
                        cartProduct = cartProduct1;
                    }
                    // No check is made for an entry with this id already in the list, so the entry
                    // is always appended.
                    cartProduct.add(p);
                    SharedPrefManager.getInstance(context).saveofflineorder(cartProduct);
                    // The cell switches to its saved state at once, without waiting for the grid
                    // to redraw.
                    holder.addButton.setVisibility(View.GONE);
                    holder.editButton.setVisibility(View.VISIBLE);
                    holder.quantityInput.setVisibility(View.GONE);
                    holder.quantityLabel.setVisibility(View.VISIBLE);
                    holder.quantityLabel.setText(udata+" Cases to Order");
                }
            }
        });
        String url = "https://www.beverage-distributor.example/admin/image/"+imageId[position];
        Picasso.with(context).load(url).into(holder.img);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.quantityLabel.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.GONE);
                holder.updateButton.setVisibility(View.VISIBLE);
                // Edit leaves the stored entry untouched until Update saves, and the field starts
                // empty, so Update needs new text before it accepts.
                holder.quantityInput.setText("");
                holder.quantityInput.setVisibility(View.VISIBLE);
            }
        });
        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before validation, so the replacement goes into the latest stored list.
                cartProduct1 = SharedPrefManager.getInstance(context).getoffprod();
                udata = holder.quantityInput.getText().toString();
                if (TextUtils.isEmpty(udata)) {
                    holder.quantityInput.setError("Please enter the quantity");
                    holder.quantityInput.requestFocus();
                }else{
                    OfflineProducts p = new OfflineProducts(prdtid[position], result[position], udata,quant[position],pack[position]);
                    // replace the cart entry of this row's product
                    for (int i=0;i<cartProduct1.size();i++) {
                        if(cartProduct1.get(i).getoffpid().toString().equals(prdtid[position])) {
                            Toast.makeText(context, cartProduct1.get(i).getoffTitle() + ",  Updated with Quantity :" + udata, Toast.LENGTH_LONG).show();
                            cartProduct1.remove(cartProduct1.get(i).getoffpid());
                            // set keeps the entry at index i, so the cart's order, and with it the
                            // confirmation summary's order, stays the same.
                            cartProduct1.set(i, p);
                        }
                    }
                    // The whole list is saved back, with the other products' entries unchanged.
                    SharedPrefManager.getInstance(context).saveofflineorder(cartProduct1);
                    holder.quantityInput.setVisibility(View.GONE);
                    holder.quantityLabel.setVisibility(View.VISIBLE);
                    holder.quantityLabel.setText(udata+" Cases to Order");
                    holder.editButton.setVisibility(View.VISIBLE);
                    holder.updateButton.setVisibility(View.GONE);
                }
            }
        });
        return rowView;
    }
    public class Holder {
        TextView nameText;
        TextView quantityLabel;
        ImageView img;
        TextView inventoryText;
        TextView packSizeText;
        EditText quantityInput;
        Button addButton;
        Button editButton;
        Button updateButton;
    }
}
