/*
 * Fetches the signed-in distributor's offline orders and shows each as a two-line row.
 * onCreateView sets the title, shows the spinner, queues a POST with the stored user id on the
 * shared Volley queue and returns at once. On success, each JSON object becomes a map that
 * SimpleAdapter binds to the platform two-line layout; a parse or network failure hides the
 * spinner and shows a toast.
 */
package com.fenvemex.distributor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the signed-in distributor's offline orders, one row per order with its id and date.
 */
public class fragmentofflineorders extends Fragment {

    ProgressBar progressBar;
    GridView gv;

    /**
     * The title call casts the activity to dashboard, so this screen throws ClassCastException
     * under any other host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState){
        ((dashboard) getActivity()).setActionBarTitle("Offline Orders");
        View view = inflater.inflate(R.layout.fragment_fragmentofflineorders, viewGroup, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);

        final User user = SharedPrefManager.getInstance(getActivity()).getUser();

        String id = String.valueOf(user.getId());

        // The id comes from SharedPrefManager and is -1 when no one is signed in.
        String URL = "https://www.beverage-distributor.example/distributor/api.php?action=getofflineorders&id="+id;

        gv = (GridView) view.findViewById(R.id.ordergrid);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Drops the answer when the screen is no longer attached, since there
                        // would be no context for the adapter or toast.
                        if (getActivity() == null) return;
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            // A non-array body throws JSONException; an empty array leaves an
                            // empty grid.
                            JSONArray jsonArray = new JSONArray(response);

                            // One map per order, keyed by the JSON field names; the adapter below
                            // binds order_id to text1 and date_add to text2.
                            ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                Map<String, String> row = new HashMap<String, String>();
                                // The label is added here, so an order_id of 110 shows as "Order
                                // ID: 110" while the date is shown as received.
                                row.put("order_id", "Order ID: " + jo.getString("order_id"));
                                row.put("date_add", jo.getString("date_add"));
                                rows.add(row);
                            }

                            // Both key and view arrays must stay in the same order, since
                            // SimpleAdapter pairs them by position.
                            gv.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                                    new String[]{"order_id", "date_add"}, new int[]{android.R.id.text1, android.R.id.text2}));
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
                        // Same detached-screen guard as the success path.
                        if (getActivity() == null) return;
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        return view;
    }
}
