/*
 * Shows one product's banner image, name, inventory, pack size and description, and offers a
 * button that moves on to an order screen. newInstance packs the six strings into the fragment's
 * arguments, and onCreateView reads them back through readBundle before filling the views. The
 * host activity must be a dashboard, whose action bar title is set each time the view is created.
 * The order button swaps the fragment in the mainframe container and keeps this screen on the back
 * stack.
 */
package com.fenvemex.distributor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class fragmentproductdetails extends Fragment {
    private String name;
    private String propic;
    private String description;
    private String probrochure;
    private String propacksize;
    private String proinventory;
    Bundle argumentsBundle;
    private OnFragmentInteractionListener mListener;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; the values then
     * come from the retained arguments.
     */
    public fragmentproductdetails() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static fragmentproductdetails newInstance(String name,String propic,String description,String probrochure,String propacksize,String proinventory) {
        // Storing the values as arguments rather than fields lets them survive recreation, since
        // the framework restores a fragment's arguments.
        fragmentproductdetails fragment = new fragmentproductdetails();
        Bundle bundle = new Bundle();
        bundle.putString("pname", name);
        bundle.putString("ppropic", propic);
        bundle.putString("pdescription", description);
        bundle.putString("pbrochure", probrochure);
        bundle.putString("ppacksize", propacksize);
        bundle.putString("pinventory", proinventory);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * A null bundle leaves every field null; concatenation then shows "Inventory: null Units",
     * while setText(null) on the name and description shows empty text.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            name = bundle.getString("pname");
            propic = bundle.getString("ppropic");
            description = bundle.getString("pdescription");
            probrochure = bundle.getString("pbrochure");
            propacksize = bundle.getString("ppacksize");
            proinventory = bundle.getString("pinventory");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,Bundle savedInstanceState) {
        (( dashboard)getActivity()).setActionBarTitle("Product Details");
        View view = inflater.inflate(R.layout.fragment_fragmentproductdetails, container, false);
        final ImageView img = (ImageView) view.findViewById(R.id.prodbanner);
        final TextView nameText = (TextView) view.findViewById(R.id.productname);
        final TextView inventoryText = (TextView) view.findViewById(R.id.inventory);
        final TextView packSizeText = (TextView) view.findViewById(R.id.packsize);
        final TextView descriptionText = (TextView) view.findViewById(R.id.productdescription);
        final Button placeorderbutton = (Button) view.findViewById(R.id.placeorderbutton);
        // Arguments are read before any field is used, so the image URL and texts below see the
        // passed values.
        readBundle(getArguments());
        String url = "https://www.beverage-distributor.example/admin/image/"+propic;
        Picasso.with(getActivity()).load(url).into(img);
        nameText.setText(name);
        inventoryText.setText("Inventory: "+proinventory+" Units");
        packSizeText.setText("One Pack Size: "+propacksize+" Units");
        descriptionText.setText(description);
        placeorderbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment objFragment;
                objFragment = new insertorder();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainframe, objFragment);
                // Added to the back stack so Back returns to these details.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return view;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String prdcid);
    }
}
