/*
 * Loads the signed-in distributor's pending delivery orders into a grid. onCreateView shows the
 * spinner, builds the URL from the stored user id, queues a POST on the shared Volley queue and
 * returns the view before any answer. The response callback later parses a JSON array into five
 * parallel arrays and hands them to fragmentdeliverypendingorderadapter; a parse or network
 * failure hides the spinner and shows a toast.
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
 * Same flow as the pending pickup order list, but it calls the getdeliverypending action on the
 * delivery host and fills the pending delivery order adapter.
 */
public class fragmentdeliverypendingorder extends Fragment {

    ProgressBar progressBar;
    GridView gv;
    /**
     * Parallel arrays: index i of each describes the same order. They are replaced on each
     * response.
     */
    public String orderid[],retname[],orderdate[],retcpname[],retemail[];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_fragmentdeliverypendingorder, viewGroup, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);

        // With no one signed in, the stored id defaults to -1, so the request is sent with id=-1.
        final User user = SharedPrefManager.getInstance(getActivity()).getUser();

        String id = String.valueOf(user.getId());

        // The id travels in the query string even though the method is POST. When the
        // distributor.server property is set, VolleySingleton swaps this scheme and host.
        String URL = "https://api.distro.example/distributor/api.php?action=getdeliverypending&id="+id;

        gv = (GridView) view.findViewById(R.id.delivgrid);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers on the main thread after the network call; if the screen
                        // has since been detached, getActivity is null and the answer is dropped
                        // instead of touching a missing context.
                        if (getActivity() == null) return;
                        try {
                            // Hidden before parsing, so the spinner also goes away when parsing
                            // fails.
                            progressBar.setVisibility(View.INVISIBLE);
                            // The body must be a top-level JSON array; anything else throws
                            // JSONException. An empty array gives zero-length arrays and an empty
                            // grid.
                            JSONArray jsonArray = new JSONArray(response);

                            orderid = new String[jsonArray.length()];
                            orderdate = new String[jsonArray.length()];
                            retname = new String[jsonArray.length()];
                            retcpname = new String[jsonArray.length()];
                            retemail = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                // getString throws when a key is missing, so one incomplete order
                                // aborts the whole list and no adapter is set; numeric values come
                                // back as their text.
                                JSONObject jo = jsonArray.getJSONObject(i);
                                orderid[i] = jo.getString("order_id");
                                orderdate[i]  = jo.getString("date_add");
                                retname[i]  = jo.getString("b_name");
                                retcpname[i]  = jo.getString("c_p_name");
                                retemail[i]  = jo.getString("email");
                            }

                            gv.setAdapter(new fragmentdeliverypendingorderadapter(getActivity(),orderid,orderdate,retname,retcpname,retemail));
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

        // The request is asynchronous; the grid stays empty with the spinner showing until a
        // callback runs.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        return view;
    }
}
