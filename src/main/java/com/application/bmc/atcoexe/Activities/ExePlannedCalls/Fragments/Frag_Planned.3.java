package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.LastVisitAdapter;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.atcoexe.Models.Doctors;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.Utils.DoctorsSearchDialog;
import com.application.bmc.atcoexe.Utils.OnDoctorSearchSelectListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks , GoogleApiClient.OnConnectionFailedListener,  LocationListener, View.OnClickListener {
    static boolean isplan = false;
    Spinner activity, st, et;
    EditText ter, add, doctorBrick;
    TextView doc, emptyview;
    Database db;
    List<LastVisitModel> lastDocVisit;
    public static String  DctCity = "Select City";
    RecyclerView recyclerView;
    public static boolean docViewShowing = true;
    String DctId = "" , docNameValue = "Select Doctor";
    List<String> stet = new ArrayList<>(), stet1 = new ArrayList<>(), activities = new ArrayList<>(),
            activityIds = new ArrayList<>(), doccode = new ArrayList<>(), docadd = new ArrayList<>(),
            docId = new ArrayList<>(), docType = new ArrayList<>(),
            docCityId = new ArrayList<>(),docBricks = new ArrayList<>(),
            docLatitutde = new ArrayList<>(), docLongitude = new ArrayList<>();
    ArrayList<String> docname = new ArrayList<>(), docnameonly = new ArrayList<>();
    int starttime, endtime;
    boolean startime, endime;

    /**
     * The activity listener selects positions in st and et, so their adapters from FillStEt must
     * be set before FillActivities runs.
     */
    public void filldropdowns() {
        FillStEt();
        FillDoctors();
        FillActivities();
        FillGift();
        FillReason();
        FillPurpose();
    }

    private void FillDoctors() {

        docname = new ArrayList<>();docnameonly = new ArrayList<>();
        doccode = new ArrayList<>();;docadd = new ArrayList<>();;
        docId = new ArrayList<>();; docType = new ArrayList<>();docCityId = new ArrayList<>();
        docBricks = new ArrayList<>();
        docLatitutde = new ArrayList<>();
        docLongitude = new ArrayList<>();
        // Every parallel list gets the placeholder at index 0, so a docname position indexes all
        // of them. The same position is used for the expense fragment's doctor spinner.
        docname.add(0, "Select Doctor");
        docnameonly.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");
        docCityId.add(0, "Select Doctor");
        docBricks.add(0, "Select Doctor");
        docLatitutde.add(0, "Select Doctor");
        docLongitude.add(0, "Select Doctor");
        List<List<String>> docDetails;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the query receives month + 1, for example "3" for
        // March.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        db.open();
        docDetails = db.getAllDoctorsOfEmployee(String.valueOf(month + 1), String.valueOf(year));
        db.close();
        for (int i = 0; i < docDetails.size(); i++) {
            docname.add(docDetails.get(i).get(0) + "-" + docDetails.get(i).get(1));
            docnameonly.add(docDetails.get(i).get(1));
            doccode.add(docDetails.get(i).get(0));
            docadd.add(docDetails.get(i).get(3));
            docId.add(docDetails.get(i).get(2));
            docType.add(docDetails.get(i).get(4));
            // Each doctor row must have at least 19 columns, because columns 16 and 18 are read
            // here.
            docBricks.add(docDetails.get(i).get(18));
            docCityId.add(docDetails.get(i).get(16));
            docLatitutde.add(docDetails.get(i).get(6));
            docLongitude.add(docDetails.get(i).get(7));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The static flag keeps a second search dialog from opening while one is
                    // already showing.
                    if(docViewShowing) {docViewShowing = false;
                        DoctorsSearchDialog doctorSearchDialog =
                                new DoctorsSearchDialog(new OnDoctorSearchSelectListener() {
                                    @Override

                                    public void onCityItemSetName(String doctorn) {
                                        // The dialog is given docname, so it returns a "code-name"
                                        // entry. Every lookup below depends on indexOf finding
                                        // that exact string, and with duplicates the first match
                                        // wins.
                                        if(!doctorn.equals("Select Doctor")) {
                                            docNameValue = doctorn;
                                            doc.setText(docNameValue);
                                            Frag_expense.docSpinner.setSelection(docname.indexOf(docNameValue));

                                            db.open();
                                            // Spaces are removed from the doctor code before the
                                            // last-visit query.
                                            lastDocVisit = db.getDocLastVisits(doccode.get(docname.indexOf(docNameValue)).replaceAll(" ", ""));
                                            db.close();
                                            LastVisitAdapter lastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                                            recyclerView.setAdapter(lastVisitAdapter);
                                            if (lastDocVisit.isEmpty()) {
                                                emptyview.setVisibility(View.VISIBLE);
                                            } else {
                                                emptyview.setVisibility(View.GONE);
                                            }
                                            DctId = docId.get(docname.indexOf(docNameValue));
                                            DctCity = docCityId.get(docname.indexOf(docNameValue));
                                            ter.setText(docType.get(docname.indexOf(docNameValue)));
                                            add.setText(docadd.get(docname.indexOf(docNameValue)));
                                            doctorBrick.setText(docBricks.get(docname.indexOf(docNameValue)));
                                            // Products are reloaded in both branches so that the
                                            // product list always follows the current doctor
                                            // choice.
                                            FillProduct();
                                        }else {
                                            Frag_expense.docSpinner.setSelection(0);
                                            doc.setText("Select Doctor");
                                            docNameValue = doctorn;
                                            DctId = "";
                                            ter.setText("");
                                            add.setText("");
                                            doctorBrick.setText("");
                                            // This restores the same default the static field
                                            // starts with.
                                            DctCity = "Select City";
                                            FillProduct();
                                        }

                                    }

                                    @Override
                                    public void onDealItemSetName(Doctors docmodel) {

                                    }
                                }, docname);
                        doctorSearchDialog.show(getActivity().getFragmentManager(), "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });



    }

    private void FillActivities() {
        activities = new ArrayList<>();
        activityIds = new ArrayList<>();
        activities.add(0, "Select Activity");
        activityIds.add(0, "Select Activity");

        ArrayList<ArrayList<String>> activityRows;
        db.open();
        activityRows = db.getActivities();
        db.close();
        for (int i = 0; i < activityRows.size(); i++) {
            activities.add(activityRows.get(i).get(1));
            activityIds.add(activityRows.get(i).get(0));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, activities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.setAdapter(adapter);
        activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int spinnerpos, long l) {
                if (spinnerpos != 0) {
                    // Activity id "7" locks the day to 8:00:00 through the last end slot, which is
                    // "23:59:00", and disables doctor selection.
                    if (activityIds.get(spinnerpos).equals("7")) {
                        st.setSelection(1);
                        et.setSelection(stet1.size() - 1);
                        doc.setText("Select Doctor");
                        docNameValue = doc.getText().toString();

                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                    } else if (activityIds.get(spinnerpos).equals("Morning Leave")) {
                        startime = false;
                        endime = false;
                        doc.setText("Select Doctor");
                        docNameValue = doc.getText().toString();
                        st.setSelection(5);
                        et.setSelection(25 + 4);
                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                    } else if (activityIds.get(spinnerpos).equals("Evening Leave")) {
                        startime = false;
                        endime = false;
                        doc.setText("Select Doctor");
                        docNameValue = doc.getText().toString();
                        st.setSelection(37 + 4);
                        et.setSelection(61 + 4);
                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                    }
                } else {
                    // While isplan is set, returning to "Select Activity" leaves the time spinners
                    // locked as they are.
                    if (!isplan) {
                        st.setEnabled(true);
                        et.setEnabled(true);
                        st.setSelection(0);
                        et.setSelection(0);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void FillStEt() {
        stet = new ArrayList<>();
        stet = new ArrayList<>();
        // Builds the start list as "Select Time" plus four quarter-hour slots for each hour from 8
        // to 23. That is 65 entries: index 1 is "8:00:00", index 5 is "9:00:00" and index 64 is
        // "23:45:00".
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                stet.add(0, "Select Time");
            } else {
                for (int j = 0; j < 4; j++) {
                    stet.add((7 + i) + ":" + (j == 0 ? "00:00" : ((j) * 15) + ":00"));
                }
            }
        }
        stet1 = new ArrayList<>();
        // The end list repeats the start list and appends one extra slot. Positions 0 to 64
        // therefore mean the same time in both spinners and can be compared directly.
        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                stet1.add(0, "Select Time");
            }
            else if(i == 17){
                // Inserting at index 65 only works because exactly 65 entries precede it. Any
                // change to the hour range must update this index too.
                stet1.add(65, "23:59:00");
            }else {
                for (int j = 0; j < 4; j++) {
                    stet1.add((7 + i) + ":" + (j == 0 ? "00:00" : ((j) * 15) + ":00"));
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        starttime = 0;
        endtime = 0;
        startime = true;
        endime = true;
            st.setPrompt("Select Start Time");
            st.setAdapter(adapter);
            et.setPrompt("Select End Time");
            et.setAdapter(adapter1);

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // startime is false only when the end listener has just moved st itself. That one
                // callback is skipped, and the flag is then set back to true.
                if (startime) {
                    starttime = i;
                    if (!isplan) {
                        if (starttime != 0) {
                            // Clearing endime keeps the end listener from treating this
                            // programmatic selection as a user choice.
                            endime = false;
                            // Both branches move the end to the next quarter-hour. For the last
                            // start, 64, this gives "23:59:00".
                            if (stet.size() == starttime + 1) {
                                endtime = (starttime + 1);
                            } else {
                                endtime = (starttime + 1);
                            }
                            et.setSelection(endtime);
                        } else {
                            endime = false;
                            endtime = 0;
                            et.setSelection(endtime);
                        }
                    }
                }
                startime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (endime) {
                    endtime = i;
                    // An end before the start is not kept. Choosing "Select Time" clears the start
                    // as well, and any other earlier end is pushed to just after the start.
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            startime = false;
                            starttime = 0;
                            st.setSelection(starttime);

                        } else {
                            endime = false;
                            // When the start is the last slot, 64, the end is set equal to the
                            // start rather than to 65.
                            if (stet.size() == starttime + 1) {
                                endtime = (starttime);
                            } else {
                                endtime = (starttime + 1);
                            }
                            et.setSelection(endtime);
                        }
                    }
                }
                endime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
