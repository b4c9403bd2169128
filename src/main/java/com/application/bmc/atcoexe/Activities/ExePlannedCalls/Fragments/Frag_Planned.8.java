package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that copies the call form's widgets into String fields for a single or group call.
 * Unselected choices become "-1" and empty quantities become "0". It also receives Google API
 * connection and location callbacks.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Static, so every instance shares one last-known position. Both stay 0 until a fix arrives,
     * and the call then records "0.0" for each.
     */
    public static double lati = 0, longi = 0;

    static EditText date1;
    TextView doc;
    static SharedPreferences sharedpreferences;
    EditText note;
    String callType, callnotes, isplann, datte, startimee, endtimee, Callreason, p11, p22, p33, p44, s11, s22, s33, sq11, sq22, sq33,
            r11, r22, r33, gift1, giftQuantity1, latt, lngg, employeeid, formattedDateToSend, productDetail1txt, productDetail2txt, productDetail3txt, productDetail4txt;
    /**
     * Copied unchanged into isplann by all three builders.
     */
    String planid = "No";
    String docNameForPlanned = "", docIdForPlanned = "";
    EditText product1details;
    EditText product2details;
    EditText product3details;
    EditText product4details;
    EditText giftQuantity;
    private Dialog builder;
    private CheckBox flm, slm, coaching, gm, buh, coo, cds, pm;
    Boolean FLM, SLM, Coaching, GM, BUH, COO, CDS, PM;

    Database db;

    Spinner reason, p1, p2, p3, p4, s1, s2, s3, gift, st, et, r1, r2, r3;
    EditText sq1, sq2, sq3;
    String docNameValue = "Select Doctor", _docName;

    List<String> doccode = new ArrayList<String>();
    ArrayList<String> docname = new ArrayList<String>();


    List<String> reasonCode = new ArrayList();

    List<String> prodid = new ArrayList();
    List<String> giftid = new ArrayList();

    ArrayList<String> prodSkuid1 = new ArrayList();
    ArrayList<String> prodSkuid2 = new ArrayList();
    ArrayList<String> prodSkuid3 = new ArrayList();
    String docdetail;
    Gson gson;
    boolean activitystatus;
    List<MultiCheck> docArr;
    Type collectionType;
    ArrayList<Expense_Model> expenseJSONs;
    String expenseJson;


    /**
     * Any exception while building or showing the dialog is only printed, so the caller gets no
     * sign that it failed. The Update button opens this app's store listing.
     */
    void showUpdateVersionDialog(String message2) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("Unable to Execute Call");
            dialog.setMessage(message2);
            dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.atcoexe"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes two quantity rows from the amount typed in tv. With detailQty 10, TotalQuantity 5 and
     * 3 typed, the first row gets 10 - 3 = 7 and the doctor row gets 5 + 3 = 8. An empty or
     * non-numeric tv throws NumberFormatException.
     */
    public void setData(Spinner sp, TextView tv, int detailQty, int TotalQuantity, String quantityTypeCalc, List<String> idList, List<String> codeList) {
        String date = date1.getText().toString();
        // The date text must have at least three "/"-separated parts, with the first and third
        // numeric. Otherwise the indexing or Integer.valueOf below throws.
        String[] currentDate = date.split("/");
        db.open();
        // idList and codeList must line up index-for-index with the spinner's items, because one
        // selected position picks from both.
        db.updateQuantity(Integer.valueOf(idList.get(sp.getSelectedItemPosition())), codeList.get(sp.getSelectedItemPosition()).toString(), Integer.valueOf(currentDate[0]), Integer.valueOf(currentDate[2]), quantityTypeCalc, (detailQty - Integer.valueOf(tv.getText().toString())));
        db.close();
        // Each update gets its own open/close pair, so the first write is already closed when the
        // second begins.
        db.open();
        // doccode and docname are parallel lists. If docNameValue, which starts as "Select
        // Doctor", is not in docname, indexOf gives -1 and get throws.
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(idList.get(sp.getSelectedItemPosition())), codeList.get(sp.getSelectedItemPosition()).toString(), Integer.valueOf(currentDate[0]), Integer.valueOf(currentDate[2]), quantityTypeCalc, (TotalQuantity + Integer.valueOf(tv.getText().toString())));
        db.close();
    }


    /**
     * Builds the fields for one doctor chosen by name and marks the call with callType "0".
     * Expense JSON is filled only when the day or activity has started; otherwise it is "[]".
     */
    public void unplanAndPlanCallwithSingle() {
        // Same parallel-list lookup as in setData; it throws if docNameValue is missing from
        // docname.
        docdetail = doccode.get(docname.indexOf(docNameValue)).toString();


        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();


        latt = String.valueOf(lati);
        lngg = String.valueOf(longi);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;

        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        // The list item at the spinner position is compared with the placeholder text. Each code
        // list must therefore keep the placeholder at the same index as the spinner's prompt row.
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        // The SKU lists are compared with "Select Product" too, so their placeholder row must use
        // that exact text.
        s11 = prodSkuid1.get(s1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid1.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        // Only a completely empty box becomes "0". Whitespace or other text passes through
        // unchanged.
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        // Uses device local time in 24-hour form with day first, taken when the fields are built
        // rather than when the call is sent.
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        _docName = doc.getText().toString();
        callType = "0";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();

        // Any one of the two stored flags or activitystatus is enough to attach the stored
        // expenses.
        if (sharedpreferences.getBoolean("RequestStart", false) || activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
            expenseJson = "";
            expenseJSONs = new ArrayList<Expense_Model>();
            db.open();
            // Only the text before the first "-" is used as the key. "12-A" gives "12", and a
            // value with no "-" is used whole.
            expenseJSONs = db.getExpenseData(docdetail.split("-")[0], date1.getText().toString());
            db.close();
            collectionType = new TypeToken<List<Expense_Model>>() {
            }.getType();
            // The explicit collection type keeps Gson serialising the list as List<Expense_Model>.
            expenseJson = gson.toJson(expenseJSONs, collectionType);
        } else {
            expenseJson = "[]";
        }
    }


    /**
     * Group variant for a planned call. The doctor id and name come from docIdForPlanned and
     * docNameForPlanned, which are "" until set. An empty id makes the expense lookup key "".
     */
    public void planCallwithGroup() {
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();

        latt = String.valueOf(lati);
        lngg = String.valueOf(longi);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;


        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = prodSkuid1.get(s1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid1.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        // A group call is sent with callType "1", in both the planned and the unplanned group
        // path.
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        if (sharedpreferences.getBoolean("RequestStart", false) || activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
            expenseJson = "";
            expenseJSONs = new ArrayList<Expense_Model>();
            db.open();
            expenseJSONs = db.getExpenseData(docdetail.split("-")[0], date1.getText().toString());
            db.close();
            collectionType = new TypeToken<List<Expense_Model>>() {
            }.getType();
            expenseJson = gson.toJson(expenseJSONs, collectionType);
        } else {
            expenseJson = "[]";
        }

    }

    /**
     * Group variant for an unplanned call, built from the doctors in docArr.
     */
    public void unplanCallwithGroup() {
        // Appends the selected doctors' codes and names, separated by commas
        for (int i = 0; i < docArr.size(); i++) {
            // This appends to whatever docdetail and _docName already hold, because neither is
            // reset here. Codes "11" and "12" added to an empty value give "11,12". An empty
            // docArr leaves both unchanged.
            if (i == docArr.size() - 1) {
                docdetail = docdetail + docArr.get(i).getDoccode();
                _docName = _docName + docArr.get(i).getDocname();
            } else {
                docdetail = docdetail + docArr.get(i).getDoccode() + ",";
                _docName = _docName + docArr.get(i).getDocname() + ",";
            }
        }


        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();

        latt = String.valueOf(lati);
        lngg = String.valueOf(longi);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;


        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = prodSkuid1.get(s1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid1.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();

        if (sharedpreferences.getBoolean("RequestStart", false) || activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
            expenseJson = "";
            expenseJSONs = new ArrayList<Expense_Model>();
            db.open();
            // docdetail holds a comma-joined list here. Splitting on "-" takes everything before
            // the first dash anywhere in that list.
            expenseJSONs = db.getExpenseData(docdetail.split("-")[0], date1.getText().toString());
            db.close();
            collectionType = new TypeToken<List<Expense_Model>>() {
            }.getType();
            expenseJson = gson.toJson(expenseJSONs, collectionType);
        } else {
            expenseJson = "[]";
        }
    }


}
