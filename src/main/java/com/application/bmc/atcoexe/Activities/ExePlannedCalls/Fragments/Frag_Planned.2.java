package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This fragment holds four product spinners p1 to p4, three sample spinners s1 to s3 with quantity
 * fields sq1 to sq3, and three more spinners r1 to r3 that use the same product list. p1, p2 and
 * p3 each reload the sample list of s1, s2 and s3 respectively.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    EditText add;
    Database db;
    Spinner p1,p2,p3,p4,r1,r2,r3,s1,s2,s3;
    EditText sq1,sq2,sq3;
    String DctId ="";


    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();

    /**
     * Each id/name pair backs sample row 1, 2 or 3 and keeps index 0 as the placeholder. Choosing
     * a new product in p1, p2 or p3 replaces the whole pair for that row.
     */
    ArrayList<String> prodSkuid1=new ArrayList<>();
    ArrayList<String> prodSkuname1 =new ArrayList<>();
    ArrayList<String> prodSkuid2=new ArrayList<>();
    ArrayList<String> prodSkuname2 =new ArrayList<>();
    ArrayList<String> prodSkuid3=new ArrayList<>();
    ArrayList<String> prodSkuname3 =new ArrayList<>();


    /**
     * This sets the order of the product rows before they become spinner positions in FillProduct.
     */
    Comparator<ArrayList<String>> ComparatorForSampleDetails;

    /**
     * Loads the products, binds the shared adapter to every product spinner and attaches the
     * listeners. No product may be picked twice within p1 to p4, nor twice within r1 to r3.
     */
    private void FillProduct() {

        // New lists replace the old ones, so an adapter built on an earlier call keeps showing the
        // earlier data until it is replaced.
        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        // Index 0 of each list is the placeholder. Real entries start at index 1, which is why the
        // checks treat position 0 as "nothing chosen".
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");

        // DctId is always "0" here, so the empty check below always passes and products are
        // fetched for "0".
        DctId="0";

        if (!(DctId.equals(""))) {

            // The database is opened just for this query and closed right after it. The listeners
            // below do the same for each SKU lookup.
            db.open();
            ArrayList<ArrayList<String>> prodlist = db.getProductDoctors(DctId);
            db.close();

            if (prodlist != null) {
                // The comparator decides the spinner positions. Sorting happens before both lists
                // are filled, so prodid and prodname stay index-aligned.
                Collections.sort(prodlist, ComparatorForSampleDetails);
                for (int i = 0; i < prodlist.size(); i++) {
                    ArrayList<String> line = prodlist.get(i);

                    // Each product row needs at least three columns: column 0 is the id and column
                    // 2 is the display name.
                    prodid.add(line.get(0));
                    prodname.add(line.get(2));
                }
            }

        }


        // This one adapter is shared by p1 to p4 and r1 to r3, so the same position means the same
        // product in every one of them. The duplicate checks compare positions only, so they rely
        // on this sharing.
        ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodname);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p1.setPrompt("Select Product");
        p1.setAdapter(productAdapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = p2.getSelectedItem().toString();
                String a2 = p3.getSelectedItem().toString();
                String a3 = p4.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p2, a));
                d.add(getIndex(p3, a2));
                d.add(getIndex(p4, a3));

                // a product already chosen in another spinner cannot be chosen again
                int fg = 0;
                // The loop stops at the first match. At most one toast is shown per pick.
                for (int kl = 0; kl < d.size(); kl++) {
                    // The cast unboxes an Integer taken from the raw list. Any other element type
                    // would throw ClassCastException.
                    fg = (int) d.get(kl);
                    // Position 0 is the "Select Product" placeholder and is skipped here. Several
                    // spinners can rest on it at once without being rejected.
                    if (fg != 0) {
                        if (fg == position) {
                            // Returning here skips the sample reload. Resetting to 0 changes the
                            // selection, so this listener runs again with position 0, and that run
                            // clears s1 back to the placeholder.
                            p1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

                // Position 0 builds a placeholder-only sample list without a query, because
                // prodid.get(0) holds placeholder text, not an id.
                if(position == 0)
                {
                    prodSkuid1 = new ArrayList<>();
                    prodSkuname1 = new ArrayList<>();
                    prodSkuid1.add(0,"Select Product");
                    prodSkuname1.add(0,"Select Product");
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,prodSkuname1);
                    s1.setPrompt("Select Product");
                    s1.setAdapter(skuAdaptor);
                }
                else {
                    // New lists and a new adapter are built each time, because the adapter keeps
                    // the list it was given. If the old list were changed in place, the adapter
                    // would also have to be notified of the change.
                    prodSkuid1 = new ArrayList<>();
                    prodSkuname1 = new ArrayList<>();
                    prodSkuid1.add(0, "Select Product");
                    prodSkuname1.add(0, "Select Product");
                    db.open();
                    // prodid.get(position) gives the right id only because prodid and prodname are
                    // filled in the same loop and so keep the same order. For example, with
                    // prodname ["Select Product","A","B"], choosing B (position 2) looks up
                    // prodid.get(2).
                    ArrayList<ArrayList<String>> prodsku = db.getProductsSku(prodid.get(position));
                    db.close();

                    if (prodsku != null) {
                        for (int i = 0; i < prodsku.size(); i++) {
                            ArrayList<String> line = prodsku.get(i);
                            // Each SKU row needs at least three columns: column 1 is the id and
                            // column 2 is the name. A shorter row throws
                            // IndexOutOfBoundsException. Ids and names are added together, so they
                            // stay index-aligned with the placeholder at 0.
                            prodSkuid1.add(line.get(1));
                            prodSkuname1.add(line.get(2));
                        }
                    }
                    // This adapter uses a different item layout from the one first set in
                    // FillProduct, so the look of s1 changes after the first product pick.
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname1);
                    s1.setPrompt("Select Product");
                    s1.setAdapter(skuAdaptor);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p2.setPrompt("Select Product");
        p2.setAdapter(productAdapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same rule as p1, checked against p1, p3 and p4. A pick that passes reloads s2.
                String a = p1.getSelectedItem().toString();
                String a2 = p3.getSelectedItem().toString();
                String a3 = p4.getSelectedItem().toString();
                // d holds the positions of the other three spinners. A non-zero match with this
                // position means the product is already taken.
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p1, a));
                d.add(getIndex(p3, a2));
                d.add(getIndex(p4, a3));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

                if(position == 0)
                {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0,"Select Product");
                    prodSkuname2.add(0,"Select Product");
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,prodSkuname2);
                    s2.setPrompt("Select Product");
                    s2.setAdapter(skuAdaptor);
                }
                else {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0, "Select Product");
                    prodSkuname2.add(0, "Select Product");
                    db.open();
                    ArrayList<ArrayList<String>> prodsku = db.getProductsSku(prodid.get(position));
                    db.close();

                    if (prodsku != null) {
                        for (int i = 0; i < prodsku.size(); i++) {
                            ArrayList<String> line = prodsku.get(i);
                            prodSkuid2.add(line.get(1));
                            prodSkuname2.add(line.get(2));
                        }
                    }
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname2);
                    s2.setPrompt("Select Product");
                    s2.setAdapter(skuAdaptor);
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p3.setPrompt("Select Product");
        p3.setAdapter(productAdapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same rule as p1, checked against p1, p2 and p4. A pick that passes reloads s3.
                String a = p1.getSelectedItem().toString();
                String a2 = p2.getSelectedItem().toString();
                String a3 = p4.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p1, a));
                d.add(getIndex(p2, a2));
                d.add(getIndex(p4, a3));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

                if(position == 0)
                {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0,"Select Product");
                    prodSkuname3.add(0,"Select Product");
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,prodSkuname3);
                    s3.setPrompt("Select Product");
                    s3.setAdapter(skuAdaptor);
                }
                else {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0, "Select Product");
                    prodSkuname3.add(0, "Select Product");
                    db.open();
                    ArrayList<ArrayList<String>> prodsku = db.getProductsSku(prodid.get(position));
                    db.close();

                    if (prodsku != null) {
                        for (int i = 0; i < prodsku.size(); i++) {
                            ArrayList<String> line = prodsku.get(i);
                            prodSkuid3.add(line.get(1));
                            prodSkuname3.add(line.get(2));
                        }
                    }
                    ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname3);
                    s3.setPrompt("Select Product");
                    s3.setAdapter(skuAdaptor);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p4.setPrompt("Select Product");
        p4.setAdapter(productAdapter);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // p4 only checks for duplicates. No sample row depends on it.
                String a = p1.getSelectedItem().toString();
                String a2 = p2.getSelectedItem().toString();
                String a3 = p3.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(p1, a));
                d.add(getIndex(p2, a2));
                d.add(getIndex(p3, a3));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            p4.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        //FOR FIRST ROW

        prodSkuid1 = new ArrayList<>();
        prodSkuname1 = new ArrayList<>();
        prodSkuid1.add(0,"Select Product");
        prodSkuname1.add(0,"Select Product");

        // Until a product is chosen, each sample spinner shows only the placeholder.
        final ArrayAdapter<String> skuAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,prodSkuname1);
        skuAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s1.setPrompt("Select Sample");
        s1.setAdapter(skuAdaptor);
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(s1.getSelectedItem().toString().equals("Select Sample"))
                {
                    sq1.setEnabled(false);
                    sq1.setText("");
                }
                else
                {
                    sq1.setEnabled(true);
                }
                // The check runs after the quantity field is updated. A rejected pick still
                // returns through the position 0 path on the next call.
                String a = s2.getSelectedItem().toString();
                String a2 = s3.getSelectedItem().toString();

                ArrayList d = new ArrayList<>();
                d.add(getIndex(s2, a));
                d.add(getIndex(s3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            s1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //FOR SecondRow

        prodSkuid2 = new ArrayList<>();
        prodSkuname2 = new ArrayList<>();
        prodSkuid2.add(0,"Select Product");
        prodSkuname2.add(0,"Select Product");
        final ArrayAdapter<String> skuAdaptor1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,prodSkuname2);
        skuAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s2.setPrompt("Select Sample");
        s2.setAdapter(skuAdaptor1);
        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(s2.getSelectedItem().toString().equals("Select Sample"))
                {
                    sq2.setEnabled(false);
                    sq2.setText("");
                }
                else
                {
                    sq2.setEnabled(true);
                }
                String a = s1.getSelectedItem().toString();
                String a2 = s3.getSelectedItem().toString();

                ArrayList d = new ArrayList<>();
                d.add(getIndex(s1, a));
                d.add(getIndex(s3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            s2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR THIRDROW

        prodSkuid3= new ArrayList<>();
        prodSkuname3 = new ArrayList<>();
        prodSkuid3.add(0,"Select Product");
        prodSkuname3.add(0,"Select Product");
        final ArrayAdapter<String> skuAdaptor2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,prodSkuname3);
        s3.setPrompt("Select Sample");
        s3.setAdapter(skuAdaptor2);
        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(s3.getSelectedItem().toString().equals("Select Sample"))
                {
                    sq3.setEnabled(false);
                    sq3.setText("");
                }
                else
                {
                    sq3.setEnabled(true);
                }
                String a = s1.getSelectedItem().toString();
                String a2 = s2.getSelectedItem().toString();

                ArrayList d = new ArrayList<>();
                d.add(getIndex(s1, a));
                d.add(getIndex(s2, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            s3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //FOR R1

        r1.setPrompt("Select Product");
        r1.setAdapter(productAdapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // r1 to r3 check only against each other, so an r spinner may hold the same
                // product as a p spinner.
                String a = r2.getSelectedItem().toString();
                String a2 = r3.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(r2, a));
                d.add(getIndex(r3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            r1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR R2

        r2.setPrompt("Select Product");
        r2.setAdapter(productAdapter);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = r1.getSelectedItem().toString();
                String a2 = r3.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(r1, a));
                d.add(getIndex(r3, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR R3

        r3.setPrompt("Select Product");
        r3.setAdapter(productAdapter);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String a = r1.getSelectedItem().toString();
                String a2 = r2.getSelectedItem().toString();
                ArrayList d = new ArrayList<>();
                d.add(getIndex(r1, a));
                d.add(getIndex(r2, a2));

                int fg = 0;
                for (int kl = 0; kl < d.size(); kl++) {
                    fg = (int) d.get(kl);
                    if (fg != 0) {
                        if (fg == position) {
                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }
}
