/*
 * Loads the distributor's product list from the server, shows it in a grid through
 * insertofflineorderadapter, and lets the user submit the offline-order cart that the adapter
 * keeps through SharedPrefManager. onCreateView queues a POST carrying the logged-in user's id,
 * fills parallel arrays from the JSON reply and installs the adapter. Place Order reads the stored
 * cart, asks for confirmation with a per-item summary, then sends the cart as JSON in the request
 * URL. The reply is shown in a dialog, and the "offprod" preference is removed. Reset and No also
 * remove "offprod" and load a fresh instance of this screen.
 */
package com.fenvemex.distributor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class insertofflineorder extends Fragment {
    ProgressBar progressBar;
    /**
     * Static, so the most recently loaded names are shared by every instance; the other arrays
     * belong to the instance and are filled in the same loop, so index i describes one product in
     * all of them.
     */
    public static String[] productNames;
    public String[] productImages;
    public String[] prddescription;
    public String[] brochure;
    public String[] packsize;
    public String[] inventory;
    /**
     * Server ids of the products, handed to the adapter, which matches rows to cart entries by
     * them.
     */
    public String[] prid;
    GridView gridView;
    private OnFragmentInteractionListener mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup,final Bundle bundle) {
        final View view = inflater.inflate(R.layout.insertfragment_order, viewGroup, false);
        (( dashboard)getActivity()).setActionBarTitle("Place Offline Order");
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);//show the progress bar while products load
        // A stored user is required here; the id is kept final because the order request later
        // reuses it.
        User user = SharedPrefManager.getInstance(getActivity()).getUser();
        final String id=  String. valueOf(user.getId());
        String url="https://www.beverage-distributor.example/distributor/api.php?action=getproduct&id="+id;
        gridView = (GridView) view.findViewById(R.id.simpleGridView);
        // The id travels in the query string of the POST, not the body.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,url,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity; returning early
                // keeps views and Toasts from being used with no activity.
                if (getActivity() == null) return;
                System.out.println(response);
                try {
                    // Hidden before parsing, so it also disappears when the reply isn't valid
                    // JSON.
                    progressBar.setVisibility(View.INVISIBLE);//hide the progress bar
                    // The reply must be a JSON array of objects, each carrying product_name,
                    // product_img, product_des, product_bro, pack_size, quantity and id; a missing
                    // key throws JSONException in the loop, so the adapter is never set and the
                    // grid stays empty.
                    JSONArray data = new JSONArray(response);
                    // All seven arrays are sized from the same reply length, e.g. a three-product
                    // reply gives seven arrays of length 3.
                    insertofflineorder.productNames= new String[data.length()];
                    productImages= new String[data.length()];
                    prddescription= new String[data.length()];
                    brochure= new String[data.length()];
                    packsize= new String[data.length()];
                    inventory= new String[data.length()];
                    prid= new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        insertofflineorder.productNames[i]=c.getString("product_name");
                        productImages[i] = c.getString("product_img");
                        prddescription[i] = c.getString("product_des");
                        brochure[i] = c.getString("product_bro");
                        packsize[i] = c.getString("pack_size");
                        inventory[i] = c.getString("quantity");
                        prid[i] = c.getString("id");
                    }
                    insertofflineorderadapter adapter = new insertofflineorderadapter(getActivity(), productNames, productImages,prddescription,brochure,packsize, inventory,prid);
                    gridView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                // On a network or server error the grid stays empty and only the error message is
                // shown.
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(),error.getMessage() , Toast.LENGTH_SHORT).show();
            }
        }
        );
        // Queued on the shared request queue; Volley delivers the reply later on the main thread,
        // after onCreateView has returned.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        final Button placeorder = (Button) view.findViewById(R.id.placeorder);
        final Button reset = (Button) view.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing "offprod" here and reloading the screen discards the order the user had
                // been building.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("simplifiedcodingsharedpref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("offprod");
                editor.apply();
                Fragment objFragment;
                // A new instance replaces this one, so the products are fetched again and every
                // row is rebuilt; the old instance stays on the back stack.
                objFragment = new insertofflineorder();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainframe, objFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result is the only case that shows the prompt; a stored but empty list
                // still opens the dialog, with an empty summary.
                final ArrayList<OfflineProducts> p = SharedPrefManager.getInstance(getActivity()).getoffprod();
                if(p==null){
                    Toast.makeText(getActivity(), "Select the Product to Order", Toast.LENGTH_LONG).show();
                }else{
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    String orderSummary = "";
                    for (int i = 0; i < (p.size()); i++) {
                        // Pack size and case count must both be integer strings or parseInt throws
                        // NumberFormatException; e.g. title "Cola", quantity "3", pack "24" adds
                        // "✔ Cola" then "3 Cases (72 Cans)".
                        int pack = Integer.parseInt(p.get(i).getoffpackSize());
                        int unit = Integer.parseInt(p.get(i).getoffQuan());
                        int multi = pack * unit;
                        orderSummary = orderSummary +"\u2714 "+ p.get(i).getoffTitle() + "\n" + p.get(i).getoffQuan() + " Cases (" + multi + " Cans)" + "\n";
                    }
                    alertDialogBuilder.setMessage(orderSummary+ "\n" + " PRESS YES TO CONFIRM THIS ORDER");
                alertDialogBuilder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                            Gson gson = new Gson();
                            // The whole cart is serialized by Gson and sent in the URL, percent-encoded
                            // so that a title's "#" or "%" reaches the server as written.
                            String st = gson.toJson(p);
                            // The application context is taken now, while the fragment is
                            // attached, so the reply handler can still clear the cart after the
                            // screen is gone.
                            final Context context = getActivity().getApplicationContext();
                            String url="https://www.beverage-distributor.example/distributor/api.php?action=offinsert&js="+Uri.encode(st)+"&id="+id;
                            // After Uri.encode the JSON part holds no literal spaces, so this
                            // replacement only affects spaces elsewhere in the URL.
                            String url1= url.replaceAll(" ", "%20");
                            System.out.println(url1);
                            // Sent only after Yes; it carries the list p read when Place Order was
                            // pressed, not a fresh read of the stored cart.
                            final StringRequest orderRequest = new StringRequest(Request.Method.POST,url1,new Response.Listener<String>(){
                                @Override
                                public void onResponse(String response) {
                                    System.out.println(response);
                                    // Once the screen is left, no dialog is shown, but the cart is still cleared below.
                                    if (getActivity() != null) try {
                                        // The reply must be a JSON object with a "message" string;
                                        // "success" also needs an "order" field, and any other
                                        // message value shows no dialog.
                                        JSONObject obj = new JSONObject(response);
                                        if(obj.getString("message").equals("success"))
                                        {
                                            String order=obj.getString("order");
                                            AlertDialog alertDialog = new AlertDialog.Builder(insertofflineorder.this.getActivity()).create();
                                            alertDialog.setTitle("\u2714 ORDER CONFIRMED");
                                            alertDialog.setMessage("\u2714 Order ID is: "+order);
                                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // OK moves to the offline orders list and keeps this
                                                            // screen on the back stack.
                                                            Fragment objFragment;
                                                            objFragment = new fragmentofflineorders();
                                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                            fragmentTransaction.replace(R.id.mainframe, objFragment);
                                                            fragmentTransaction.addToBackStack(null);
                                                            fragmentTransaction.commit();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            alertDialog.show();
                                        }
                                        else if (obj.getString("message").equals("fail"))
                                        {
                                            AlertDialog alertDialog = new AlertDialog.Builder(insertofflineorder.this.getActivity()).create();
                                            // Every "fail" reply is presented as an order
                                            // exceeding inventory, whatever else the server sent.
                                            alertDialog.setTitle("\u274c OFFLINE ORDER FAILED");
                                            alertDialog.setMessage("Value entered is higher than the inventory in stock.");
                                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            // OK reloads a fresh instance of this screen, which
                                                            // fetches inventory again.
                                                            Fragment objFragment;
                                                            objFragment = new insertofflineorder();
                                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                            fragmentTransaction.replace(R.id.mainframe, objFragment);
                                                            fragmentTransaction.addToBackStack(null);
                                                            fragmentTransaction.commit();
                                                        }
                                                    });
                                            alertDialog.show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // Runs after every reply, whether it was success, fail or
                                    // unparsable, so the stored cart is removed even when the
                                    // server rejected the order.
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("simplifiedcodingsharedpref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.remove("offprod");
                                    editor.apply();
                                }
                            },new Response.ErrorListener(){

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a request error the stored cart is left in place, unlike
                                    // after any reply.
                                    if (getActivity() == null) return;
                                    Toast.makeText(getActivity(),error.getMessage() , Toast.LENGTH_SHORT).show();
                                }
                            });
                            VolleySingleton.getInstance(getActivity()).addToRequestQueue(orderRequest);
                    }
                });
                alertDialogBuilder.setNegativeButton(
                        "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No discards the whole stored cart, not just this confirmation,
                                // and reloads the screen.
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("simplifiedcodingsharedpref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.remove("offprod");
                                editor.apply();
                                Fragment objFragment;
                                objFragment = new insertofflineorder();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.mainframe, objFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                }
            }
        });
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle bundle){
        super.onSaveInstanceState(bundle);
        // the adapter is only set once the product list has been loaded
        if (gridView != null && gridView.getAdapter() != null) {
            // getItem returns the position, so this always logs "0".
            Log.v("Saving" , String.valueOf(gridView.getAdapter().getItem(0)));
        }
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String placeid);
    }
}
