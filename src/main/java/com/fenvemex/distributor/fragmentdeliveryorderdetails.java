/*
 * Shows one delivery order: header fields come from the fragment arguments, and three separate
 * POST requests keyed by the order id fill the retail address, the phone numbers and the product
 * grid. readBundle has to run before the request URLs are built, because orderid is only set
 * there. The requests go through VolleySingleton and their responses can arrive in any order. Each
 * callback writes into fields declared on the fragment and first returns if the fragment is no
 * longer attached to an activity.
 */
package com.fenvemex.distributor;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fragmentdeliveryorderdetails extends Fragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Filled by the address response and replaced by new arrays sized to the JSON array on every
     * response; index i across all six arrays is one address row.
     */
    public String[] addr1, addr2, city, state, country, pin;
    /**
     * Filled by the phone response, one entry per element of the returned JSON array.
     */
    public String[] phone;
    /**
     * Parallel arrays where the same index describes one product; the arrays themselves are handed
     * to the grid adapter, which reads them by position.
     */
    public String[] ppproductname, ppproductimage, ppquant, ppinventory;
    /**
     * These views are fields because the response callbacks write to them after onCreateView has
     * returned.
     */
    GridView gv;
    TextView text4, text5, text6, text10;
    /**
     * Appended raw to all three request URLs; if the arguments lacked it, the string concatenation
     * yields "order_id=null".
     */
    private String orderid;
    private String orderdate;
    private String bname, cpname, email;
    private String probrochure;
    private String description;
    private String proinventory;
    private String propic;
    private String propacksize;
    Bundle bun7;

    /**
     * Packs the five strings under keys that readBundle reads back, so the key strings must match
     * exactly in both places; Android keeps the arguments when it recreates the fragment.
     */
    public static fragmentdeliveryorderdetails newInstance(String dorderi, String dorderdat, String dorderretnam, String dorderrcpnam, String dorderrretmail) {
        Bundle args = new Bundle();
        args.putString("pdtdorderi", dorderi);
        args.putString("pdtdorderdat", dorderdat);
        args.putString("pdtdorderretnam", dorderretnam);
        args.putString("pdtdorderrcpnam", dorderrcpnam);
        args.putString("pdtdorderrretmail", dorderrretmail);
        fragmentdeliveryorderdetails fragment = new fragmentdeliveryorderdetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle leaves all five fields null, so the header then shows text such as "null C/O
     * null".
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            orderid = bundle.getString("pdtdorderi");
            orderdate=  bundle.getString("pdtdorderdat");
            bname = bundle.getString("pdtdorderretnam");
            cpname = bundle.getString("pdtdorderrcpnam");
            email=  bundle.getString("pdtdorderrretmail");
        }
    }
    /**
     * Casts the host to dashboard to set the title, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((dashboard) getActivity())
                .setActionBarTitle("Order Details");
        View rootView = inflater.inflate(R.layout.fragment_fragmentdeliveryorderdetails, container, false);
        gv = (GridView)rootView.findViewById(R.id.layout2);
        TextView text = (TextView)rootView.findViewById(R.id.orderdate);
        TextView text2 = (TextView)rootView.findViewById(R.id.orderid);
        TextView text3 = (TextView)rootView.findViewById(R.id.bname);
        text4 = (TextView)rootView.findViewById(R.id.baddress);
        text5 = (TextView)rootView.findViewById(R.id.baddress1);
        text6 = (TextView)rootView.findViewById(R.id.bcity);
        text10 = (TextView)rootView.findViewById(R.id.phone);
        TextView text7 = (TextView)rootView.findViewById(R.id.busname);
        TextView text8 = (TextView)rootView.findViewById(R.id.cname);
        TextView text9 = (TextView)rootView.findViewById(R.id.emailadd);

        // Must precede the setText calls and the URL building below, which all read the fields set
        // here.
        readBundle(getArguments());

        text.setText(orderdate);
        text2.setText(orderid);
        // Shows the contact name, then the business name, e.g. "Ann C/O Corner Store".
        text3.setText(cpname+" C/O "+bname);

        text7.setText(bname);
        text8.setText(cpname);
        text9.setText("Email: "+email);


        //Retail Address

        String url = "https://api.distro.example/distributor/api.php?action=getdeliveryaddress&order_id="+orderid;
        System.out.println(url);
        // The order id travels in the query string; no body parameters are supplied, even though
        // the method is POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A response can arrive after the fragment is detached, when getActivity()
                        // is null and the Toast below would have no context.
                        if (getActivity() == null) return;
                        System.out.println(response);
                        try {
                            // The response must be a top-level JSON array; any other body throws
                            // JSONException and ends in the error toast.
                            JSONArray jsonArray= new JSONArray(response);
                            addr1= new String[jsonArray.length()];
                            addr2= new String[jsonArray.length()];
                            city= new String[jsonArray.length()];
                            state= new String[jsonArray.length()];
                            country= new String[jsonArray.length()];
                            pin= new String[jsonArray.length()];


                            // Every pass overwrites the same three TextViews, so the last element
                            // is what stays on screen; an empty array leaves the layout's own
                            // text.
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject obj= jsonArray.getJSONObject(i);
                                // getString throws when a key is absent, which stops the loop;
                                // rows already processed have already been written to the views.
                                addr1[i]=obj.getString("retail_address1");
                                addr2[i]=obj.getString("retail_address2");
                                city[i]=obj.getString("city_name");
                                state[i]=obj.getString("state_name");
                                country[i]=obj.getString("country_name");
                                pin[i]=obj.getString("pin");


                                text4.setText(addr1[i]);
                                text5.setText(addr2[i]);
                                // Country is stored but not shown; city "Springfield", state "IL",
                                // pin "62701" display as "Springfield, IL - 62701".
                                text6.setText(city[i]+", "+state[i]+" - "+pin[i]);

                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the parse message to the user in a long toast; the views keep
                            // whatever was written before the failure.
                            Toast.makeText(getActivity(),"Error: " + e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

        // Queued without waiting; the phone and product requests below are queued straight after
        // and finish independently of this one.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        //Phone Number

        String urlph = "https://api.distro.example/distributor/api.php?action=getdeliveryphone&order_id="+orderid;
        System.out.println(urlph);
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST,urlph,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        System.out.println(response);
                        try {
                            JSONArray jsonArray= new JSONArray(response);
                            // Sized to the response, so an empty array gives a zero-length array
                            // and the loop never touches text10.
                            phone= new String[jsonArray.length()];

                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject obj= jsonArray.getJSONObject(i);
                                phone[i]=obj.getString("retail_phone");


                                // Any count of phones is joined with " / ". The text is rebuilt on
                                // every pass, and the final pass, with all entries filled, is what
                                // remains. For example, ["111","222"] gives "111 / 222".
                                if (jsonArray.length() == 1)
                                {
                                    text10.setText(phone[0]);

                                }
                                else if (jsonArray.length() == 2)
                                {
                                    text10.setText(phone[0]+" / "+phone[1]);

                                }
                                else if (jsonArray.length() == 3)
                                {
                                    text10.setText(phone[0]+" / "+phone[1]+" / "+phone[2]);

                                }
                                else if (jsonArray.length() == 4)
                                {
                                    text10.setText(phone[0]+" / "+phone[1]+" / "+phone[2]+" / "+phone[3]);

                                }
                                else
                                {
                                    // Covers five or more phones, where the fixed branches above
                                    // stop.
                                    text10.setText(TextUtils.join(" / ", phone));
                                }


                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(),"Error: " + e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest2);

        //Ordered Products

        String url6 = "https://api.distro.example/distributor/api.php?action=getdeliveryproduct&order_id="+orderid;
        System.out.println(url6);
        StringRequest stringRequest3 = new StringRequest(Request.Method.POST,url6,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        System.out.println(response);
                        try {
                            // Same array-of-objects shape as the other two responses; a non-array
                            // body goes to the catch below.
                            JSONArray jsonArray= new JSONArray(response);
                            ppproductname = new String[jsonArray.length()];
                            ppproductimage= new String[jsonArray.length()];
                            ppquant= new String[jsonArray.length()];
                            ppinventory= new String[jsonArray.length()];



                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject obj= jsonArray.getJSONObject(i);
                                ppproductname[i]=obj.getString("product_name");
                                ppproductimage[i]=obj.getString("product_img");
                                ppquant[i]=obj.getString("qty");
                                // "qty" is shown by the adapter as the order quantity and
                                // "quantity" as inventory.
                                ppinventory[i]=obj.getString("quantity");
                                // A new adapter is set on every pass over the same arrays, whose
                                // later slots are still null, and the pass after the last element
                                // has been read leaves the adapter over the fully filled arrays.
                                // An empty response never sets an adapter.
                                gv.setAdapter(new fragmentdeliveryorderdetailsadapter(getActivity(),ppproductname,ppproductimage,ppquant, ppinventory));

                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(),"Error: " + e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

        // Third independent request; the grid can be filled before or after the address and phone.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest3);



        // Returned at once with only the header filled; the address, phone and grid appear when
        // their responses arrive.
        return rootView;
    }


    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String id);
    }
}
