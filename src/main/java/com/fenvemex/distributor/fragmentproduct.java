/*
 * Loads the signed-in distributor's products into a grid. onCreateView shows the spinner, queues a
 * POST with the stored user id on the shared Volley queue and returns before the answer. The
 * response callback parses a JSON array into six parallel arrays and gives them to
 * fragmentproductadapter, which draws the rows; a parse or network failure hides the spinner and
 * shows a toast.
 */
package com.fenvemex.distributor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the signed-in distributor's products in a grid; a row opens the product's details.
 */
public class fragmentproduct extends Fragment {

    ProgressBar progressBar;
    GridView gv;
    /**
     * Parallel arrays: index i of each holds one field of the same product, replaced whole on each
     * response.
     */
    public String productNames[],productImages[],prddescription[],brochure[],packsize[],inventory[];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_fragmentproduct, viewGroup, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);

        // With no signed-in user the stored id defaults to -1, which is then sent as id=-1.
        final User user = SharedPrefManager.getInstance(getActivity()).getUser();

        String id = String.valueOf(user.getId());

        // The id is in the query string although the method is POST; VolleySingleton may swap the
        // scheme and host.
        String URL = "https://www.beverage-distributor.example/distributor/api.php?action=getproduct&id="+id;

        gv = (GridView) view.findViewById(R.id.productgrid);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley calls back on the main thread possibly after the screen is gone;
                        // a null activity means the answer is ignored.
                        if (getActivity() == null) return;
                        try {
                            // Hidden first so the spinner also disappears when the body cannot be
                            // parsed.
                            progressBar.setVisibility(View.INVISIBLE);
                            JSONArray jsonArray = new JSONArray(response);

                            // All six arrays are sized from the same length, so an index valid in
                            // one is valid in all.
                            productNames = new String[jsonArray.length()];
                            productImages = new String[jsonArray.length()];
                            prddescription = new String[jsonArray.length()];
                            brochure = new String[jsonArray.length()];
                            packsize = new String[jsonArray.length()];
                            inventory = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                // Any missing key throws here and aborts the whole list; numeric
                                // fields such as pack_size come back as text.
                                productNames[i] = jo.getString("product_name");
                                productImages[i] = jo.getString("product_img");
                                prddescription[i] = jo.getString("product_des");
                                brochure[i] = jo.getString("product_bro");
                                packsize[i] = jo.getString("pack_size");
                                // The inventory column is filled from the server's quantity field.
                                inventory[i] = jo.getString("quantity");
                            }

                            // The adapter receives the arrays in this fixed order, so the order
                            // must match its constructor.
                            gv.setAdapter(new fragmentproductadapter(getActivity(),productNames,productImages,prddescription,brochure,packsize,inventory));
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error: "
                                    + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        progressBar.setVisibility(View.INVISIBLE);
                        // Shows the Volley error message for network or HTTP failures.
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        return view;
    }
}
