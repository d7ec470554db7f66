/*
 * Shows one pickup order: its header fields come from the fragment arguments, and two Volley
 * requests keyed by the order id load the retailer's phone numbers and the product lines.
 * newInstance stores five strings under fixed keys. onCreateView reads them back through
 * readBundle, fills the header TextViews, queues the phone request and the product request, and
 * returns the view before either answers. The two callbacks touch different views and may complete
 * in either order. Product rows are drawn by fragmentpickuporderdetailsadapter, and MyGridView is
 * a GridView that measures to the full height of its rows.
 */
package com.fenvemex.distributor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fragmentpickuporderdetails extends Fragment{

    private OnFragmentInteractionListener mListener;
    GridView gv;
    /**
     * Set only by readBundle; they stay null when the fragment has no arguments.
     */
    private String orderid,orderdate,bname,cpname,email;
    private String description,probrochure,proinventory,propacksize,propic;

    /**
     * Replaced on each response; phone feeds only text10, while the pp arrays feed the product
     * grid.
     */
    public String phone[],ppproductname[],ppproductimage[],ppquant[],ppinventory[],pin[];
    public String addr1[],addr2[],city[],country[],state[];
    TextView text10,text4,text5,text6;

    Bundle bun7;

    /**
     * The framework recreates fragments through a public no-argument constructor; the order data
     * then comes back through the arguments Bundle set in newInstance.
     */
    public fragmentpickuporderdetails() {
    }



    /**
     * The keys written here must match the ones readBundle reads; if one side is renamed, the
     * field stays null.
     */
    public static fragmentpickuporderdetails newInstance(String dorderi, String dorderdat, String dorderretnam, String dorderrcpnam, String dorderrretmail) {
        Bundle args = new Bundle();
        args.putString("pdtdorderi2", dorderi);
        args.putString("pdtdorderdat2", dorderdat);
        args.putString("pdtdorderretnam2", dorderretnam);
        args.putString("pdtdorderrcpnam2", dorderrcpnam);
        args.putString("pdtdorderrretmail2", dorderrretmail);

        fragmentpickuporderdetails fragment = new fragmentpickuporderdetails();
        fragment.setArguments(args);
        return fragment;
    }

    private void readBundle(Bundle bundle)
    {
        // Null arguments leave every field null, so the labels show empty text and "Email: null",
        // and both requests carry order_id=null.
        if(bundle != null)
        {
            orderid = bundle.getString("pdtdorderi2");
            orderdate = bundle.getString("pdtdorderdat2");
            bname = bundle.getString("pdtdorderretnam2");
            cpname = bundle.getString("pdtdorderrcpnam2");
            email = bundle.getString("pdtdorderrretmail2");
        }
    }


    /**
     * The cast requires the hosting activity to be dashboard; any other host throws
     * ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((dashboard) getActivity()).setActionBarTitle("Order Details");
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_fragmentpickuporderdetails, container, false);

        gv = (GridView) view.findViewById(R.id.layout2);
        TextView text1,text2,text7,text8,text9;
        text1=(TextView) view.findViewById(R.id.orderdate);
        text2=(TextView) view.findViewById(R.id.orderid);
        text10=(TextView) view.findViewById(R.id.phone);
        text7=(TextView) view.findViewById(R.id.busname);
        text8=(TextView) view.findViewById(R.id.cname);
        text9=(TextView) view.findViewById(R.id.emailadd);

        // Must run before the setText calls and before the URLs are built, since all of them read
        // the fields it sets.
        readBundle(getArguments());

        text1.setText(orderdate);
        text2.setText(orderid);
        text7.setText(bname);
        text8.setText(cpname);
        text9.setText("Email: "+email);


        // The order id travels in the query string; the POST sets no body parameters.
        String URLph = "https://www.distributor-portal.example/distributor/api.php?action=getpickupphone&order_id="+orderid;

        System.out.println(URLph);

        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, URLph,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        System.out.println(response);
                        try {
                            // A reply that is not a JSON array, or an element without
                            // retail_phone, ends in the catch block with a Toast, and text10 keeps
                            // whatever it last showed.
                            JSONArray jsonArray = new JSONArray(response);

                            phone = new String[jsonArray.length()];


                            // Loop through the array elements
                            int i=0;
                            // An empty reply [] skips the loop entirely, so text10 keeps its
                            // layout text.
                            while(i<jsonArray.length())
                            {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                phone[i] = jo.getString("retail_phone");
                                // Early passes can join slots not yet filled, which print as
                                // "null". The last pass overwrites them, so the label ends as,
                                // e.g., "A / B" for two entries.
                                if(jsonArray.length()==1)
                                {
                                    text10.setText(phone[0]);
                                }
                                else if(jsonArray.length()==2)
                                {
                                    String phonenum=phone[0] + " / " + phone[1];
                                    text10.setText(phonenum);

                                }
                                else if(jsonArray.length()==3)
                                {
                                    String phonenum=phone[0] + " / " + phone[1] + " / " + phone[2];
                                    text10.setText(phonenum);
                                }
                                else if(jsonArray.length()==4)
                                {
                                    String phonenum=phone[0] + " / " + phone[1] + " / " + phone[2] + " / " + phone[3];
                                    text10.setText(phonenum);
                                }
                                else
                                {
                                    // Five or more numbers are joined with the same separator; for
                                    // five entries a, b, c, d, e, the final pass shows "a / b / c
                                    // / d / e".
                                    text10.setText(TextUtils.join(" / ", phone));
                                }

                                i++;// increment counter
                            }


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
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest2);



        String URL = "https://www.distributor-portal.example/distributor/api.php?action=getpickupproduct&order_id="+orderid;

        System.out.println(URL);

        StringRequest stringRequest3 = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        System.out.println(response);
                        try {
                            // An empty array skips the loop, so no adapter is set and the grid
                            // keeps whatever it already had.
                            JSONArray jsonArray = new JSONArray(response);

                            ppproductname = new String[jsonArray.length()];
                            ppproductimage = new String[jsonArray.length()];
                            ppquant = new String[jsonArray.length()];
                            ppinventory = new String[jsonArray.length()];


                            // Loop through the array elements
                            int i=0;
                            while(i<jsonArray.length())
                            {
                                // A missing key throws JSONException and stops the loop; an
                                // adapter set on an earlier pass stays on the grid.
                                JSONObject jo = jsonArray.getJSONObject(i);
                                ppproductname[i] = jo.getString("product_name");
                                ppproductimage[i]  = jo.getString("product_img");
                                ppquant[i]  = jo.getString("qty");
                                ppinventory[i]  = jo.getString("quantity");




                                // A new adapter over the full arrays is built on every pass, and
                                // slots after i are still null at that point. All passes run in
                                // this one main-thread callback, so the grid is laid out after the
                                // last pass, when every slot is filled.
                                fragmentpickuporderdetailsadapter adapter = new fragmentpickuporderdetailsadapter(getActivity(),ppproductname,ppproductimage,ppquant,ppinventory);

                                gv.setAdapter(adapter);

                                i++;// increment counter
                            }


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
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest3);



        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String data);
    }

    /**
     * Non-static inner class, so constructing it needs an enclosing fragmentpickuporderdetails
     * instance.
     */
    public class MyGridView extends GridView

    {
        /**
         * The three constructors only forward to GridView's matching ones; layout inflation uses
         * the (context, attrs) form.
         */
        public MyGridView(final Context context,
                          final AttributeSet attrs)
        {
            super(context, attrs);
        }

        public MyGridView(final Context context)
        {
            super(context);
        }

        public MyGridView(final Context context,
                          final AttributeSet attrs, final int defStyle)
        {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(final int widthMeasureSpec,
                              final int heightMeasureSpec)
        {
            // Measure with a very large AT_MOST height so every row is laid out
            final int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower
            // 30. Integer.MAX_VALUE >> 2 is 0x1FFFFFFF, which fits. Under AT_MOST the grid takes
            // the height of all its rows instead of a scrollable window.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
