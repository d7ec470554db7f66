/*
 * Lists the signed-in distributor's pending pickups in a grid, following the same steps as
 * fragmentpickuporder but with its own action, layout and adapter. onCreateView shows the progress
 * bar, queues one Volley POST with the action and the stored user's id in the query string, and
 * returns the view. The callback later parses the JSON array into five parallel arrays and gives
 * them to fragmentpickuppendingorderadapter.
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

public class fragmentpickuppendingorder extends Fragment {


    private OnFragmentInteractionListener mListener;
    ProgressBar progressBar;
    GridView gv;
    /**
     * Static and separate from fragmentpickuporder.orderid; every instance of this class shares
     * it, and each parsed reply replaces it.
     */
    public static String orderid[];
    public String retname[],orderdate[],retcpname[],retemail[];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState){
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragmentpendingpickuporders, viewGroup, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Made visible before the request is queued; it is hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);

        // getUser must return a user here, since getId is called on it; the id is used only as
        // text in the URL.
        final User user = SharedPrefManager.getInstance(getActivity()).getUser();

        String id = String.valueOf(user.getId());

        String URL = "https://www.distributor-portal.example/distributor/api.php?action=getpickuppending&id="+id;

        // Uses the same view id, delivgrid, that fragmentpickuporder looks up, but inside a
        // different layout.
        gv = (GridView) view.findViewById(R.id.delivgrid);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Skips all UI work when the reply comes after the fragment was detached,
                        // because getActivity then returns null.
                        if (getActivity() == null) return;
                        System.out.println(response);
                        try {
                            // Hiding comes first, so a reply that fails to parse still clears the
                            // spinner before the error Toast.
                            progressBar.setVisibility(View.INVISIBLE);
                            JSONArray jsonArray = new JSONArray(response);

                            // Each array is sized from the reply and filled at the same index, so
                            // index i across all five describes one order; a reply of three
                            // objects gives each array three slots.
                            orderid = new String[jsonArray.length()];
                            retname = new String[jsonArray.length()];
                            orderdate = new String[jsonArray.length()];
                            retcpname = new String[jsonArray.length()];
                            retname = new String[jsonArray.length()];
                            retemail = new String[jsonArray.length()];
                            // Loop through the array elements
                            int i=0;
                            while(i<jsonArray.length())
                            {
                                // A non-object element or a missing field raises JSONException,
                                // and no adapter is set for this reply.
                                JSONObject jo = jsonArray.getJSONObject(i);
                                orderid[i] = jo.getString("order_id");
                                orderdate[i]  = jo.getString("date_add");
                                retname[i]  = jo.getString("b_name");
                                retcpname[i]  = jo.getString("c_p_name");
                                retemail[i]  = jo.getString("email");

                                i++;// increment counter
                            }

                            // The adapter holds references to these arrays, not copies; a later
                            // reply builds new arrays and a new adapter.
                            fragmentpickuppendingorderadapter adapter = new fragmentpickuppendingorderadapter(getActivity(),orderid,orderdate,retname,retcpname,retemail);
                            gv.setAdapter(adapter);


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
                        // Network and HTTP failures land here, and the progress bar is hidden.
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // The request joins the app's shared Volley queue; both listeners run on the main thread
        // after this method has returned.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        return view;

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String data);
    }

}
