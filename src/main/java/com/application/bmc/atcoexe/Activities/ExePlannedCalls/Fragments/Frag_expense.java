/*
 * Builds and saves the expense entry for one doctor call: a first row from the layout plus rows
 * added at runtime, each with an activity spinner, an amount field, an image list and an
 * add-images button. Activity choices load from Database into four static lists that line up with
 * spinner positions, and index 0 is a placeholder. A row's views share a tag number N ("N-sp",
 * "N-et", "N-rc", "N-bt"), which equals the TagCount of that row's Exp_Model in ExpDataList. Only
 * the newest row stays editable. Validation checks every row, then stores ExpDataList as Gson JSON
 * and replaces any saved expense.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Exp_file_model;
import com.application.bmc.atcoexe.Activities.Expense.Model.ExpenseActivityData_Model;
import com.application.bmc.atcoexe.Activities.Expense.Model.Expense_Model;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Models.ExpenseDetails;
import com.application.bmc.atcoexe.Models.ImgView;
import com.application.bmc.atcoexe.Models.PreDaysExpenseModel;
import com.application.bmc.atcoexe.R;
import com.google.gson.Gson;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

/**
 * onClick below handles the validateExpense, addExpense and deleteExpense ids. The image button is
 * also given this listener, but ButtonListener later replaces it with its own.
 */
public class Frag_expense extends Fragment implements View.OnClickListener {
    /**
     * Tag number of the newest row. It starts at 1 for the layout row, goes up by one on add and
     * down by one on delete. It is built into every view tag and TagCount, so it must stay equal
     * to the number of rows.
     */
    int counter = 1;
    static public boolean check;
    /**
     * These static fields point at the first row's views. Rows added later use local views of the
     * same name, and the final checks in onClick read only these.
     */
    static EditText desc, expense;
    /**
     * Request code for the multi-image picker. onActivityResult acts only on this code with
     * RESULT_OK.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Last temp file made by createImageFile. getImagePath returns it.
     */
    File photoFile;
    LinearLayout llayout, finallayout;
    public ArrayAdapter<String> adp;
    static Database db;
    ArrayList<Expense_Model> ResultantengagementList = new ArrayList<>();
    /**
     * One Exp_Model per row, in row order, so the model for tag N sits at index N-1. The delete
     * and reset paths rely on that order. An ActivityTypeName of "-1" marks a row with no activity
     * chosen.
     */
    ArrayList<Exp_Model> ExpDataList = new ArrayList<>();
    /**
     * Images compressed since the newest row was added. On add or save, this list is serialized
     * into the newest row's model and then started afresh.
     */
    ArrayList<Exp_file_model> ExpFileList;
    static SearchableSpinner docSpinner;
    Button    deleteExpense;
    static Spinner activityspinner;
    RecyclerView ImageRecycler;
    Button addExpButton;
    /**
     * Parallel doctor lists filled by FillDoctors. Index 0 holds a "Select Doctor" placeholder in
     * each list, so spinner positions map straight onto them.
     */
    List<String> doccode = new ArrayList<>(),
            docname = new ArrayList<>(),
            docadd = new ArrayList<>();
    TextView emptyview, nothingText;
    Button addImgBtn;
    ImgViewAdapter adapter;
    TableRow kci1;

    AlertDialog dialogg;
    public static Button floatingActionButton;
    /**
     * Parallel to activities by spinner position. An iseditable value of "1" enables the amount
     * field, and a value of "2" lets a row pass validation with an empty amount.
     */
    static List<String> activities, iseditable;
    /**
     * Sanctioned quantity for each activity, by spinner position. Validation parses it as an int
     * and compares the entered amount against it.
     */
    static List<String> expenses;
    /**
     * Creates the fragment with an argument bundle built from the two strings.
     */
    public static Frag_expense newInstance(String param1, String param2) {
        Frag_expense fragment = new Frag_expense();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Activity ids parallel to activities. Ids "1", "2" and "4" get specific rules in the adapters
     * and in validation.
     */
    static List<String> activitiyIds;
    static View rootView;
    /**
     * Static so that setEnabledDisabledSpinner and the adapter callbacks can read the employee id
     * and city without an instance.
     */
    static SharedPreferences sharedPreferences;
    boolean activitystatus;
    ScrollView scrollView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds the first row's views. It then loads the activity lists,
        // builds the shared adapter, fills doctors, tags the first row as number 1 and adds its
        // model.
        rootView = inflater.inflate(R.layout.frag_expenses, container, false);
        docSpinner = rootView.findViewById(R.id.docspin);
        activityspinner = rootView.findViewById(R.id.activityspin);
        desc = rootView.findViewById(R.id.descr);
        expense = rootView.findViewById(R.id.expenseVal);
        addExpButton = rootView.findViewById(R.id.addExpense);
        deleteExpense = rootView.findViewById(R.id.deleteExpense);
        finallayout = rootView.findViewById(R.id.expenseLayouts);
        floatingActionButton = rootView.findViewById(R.id.validateExpense);
        addImgBtn = rootView.findViewById(R.id.imgButtons);
        ImageRecycler = rootView.findViewById(R.id.imgRecycle);
        nothingText = rootView.findViewById(R.id.nothing);
        scrollView = rootView.findViewById(R.id.scroller);
        kci1=rootView.findViewById(R.id.kci1);
        kci1.setVisibility(View.GONE);
        // db is static and shared by the static adapter code. Each query below opens and closes it
        // around a single call.
        db = new Database(getActivity());
        sharedPreferences =getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        activitystatus = sharedPreferences.getBoolean("ActivityStatus", false);
        ExpFileList = new ArrayList<>();
        activitiyIds = new ArrayList<>();
        activities = new ArrayList<>();
        expenses = new ArrayList<>();
        iseditable = new ArrayList<>();
        // Each of the four lists gets the same placeholder first, so spinner position p maps to
        // database record p-1 in all of them.
        activitiyIds.add("Select Activity");
        activities.add("Select Activity");
        expenses.add("Select Activity");
        iseditable.add("Select Activity");
        ArrayList<ExpenseActivityData_Model> expenseActivityDataModels = new ArrayList<>();
        db.open();
        expenseActivityDataModels = db.getExpenseActivityData();
        db.close();
        for (int i = 0; i < expenseActivityDataModels.size(); i++) {
            activitiyIds.add(expenseActivityDataModels.get(i).getActivityId());
            activities.add(expenseActivityDataModels.get(i).getActivityName());
            expenses.add(expenseActivityDataModels.get(i).getActivityExpense());
            iseditable.add(expenseActivityDataModels.get(i).getIsEditable());
        }
        // Shared adapter for every activity spinner. Whether an item can be picked is worked out
        // on each call from the expense rows already stored for the date shown in
        // Frag_Planned.date1 and the employee id in preferences.
        activityadp = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_dropdown_item_1line, activities) {

            // If the query returns no rows, every item is enabled. If the first row's column 10 is
            // "1", ids "1" and "2" are disabled. Otherwise only id "2" is disabled. For example,
            // with column 10 "0", only the id "2" entry is refused.
            @Override
            public boolean isEnabled(int position) {


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());

                db.open();
             List<List<String>>    list = db.getExpenseActivityForToday(Frag_Planned.date1.getText().toString(), "1", "2", sharedPreferences.getString("empid", ""));

                db.close();
                if (list.size()>0){
                    if (list.get(0).get(10).equals("1")&& (activitiyIds.get(position).equals("1")|| activitiyIds.get(position).equals("2")))
                        return false;
                    else{
                        if (activitiyIds.get(position).equals("2"))
                            return false;
                    }


                }

                return true;

            }







            // Passing null as convertView makes the base adapter inflate a fresh view on each
            // call. Then a recolour of one item cannot carry over to a recycled view of another
            // item.
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) view;


                tv.setTextSize(20);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());

                db.open();
                List<List<String>>  list = db.getExpenseActivityForToday(Frag_Planned.date1.getText().toString(), "1", "2", sharedPreferences.getString("empid", ""));


                db.close();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).get(10);
                }
                // Greys out the same items that isEnabled refuses, so the dropdown shows which
                // entries cannot be picked.
                if (list.size()>0){
                    if (list.get(0).get(10).equals("1")&& (activitiyIds.get(position).equals("1")|| activitiyIds.get(position).equals("2")))

                        tv.setTextColor(getResources().getColor(R.color.disabled_color));
                    if (activitiyIds.get(position).equals("2"))

                        tv.setTextColor(getResources().getColor(R.color.disabled_color));

                }



                return view;
            }


        };
        activityspinner.setAdapter(activityadp);
        // Doctors must be loaded before the selection below, since getDocName indexes into this
        // adapter.
        FillDoctors();
        // For a planned call, the doctor position comes from setDocName. The value -1 means the
        // call's doctor was not found, so the screen returns to DayViewActivity and this activity
        // closes.
        if (Frag_Planned.isplan) {
            if (getDocName() != -1)
                docSpinner.setSelection(getDocName());
            else {
                Toast.makeText(getActivity(), "Records missing for this call\nTry Refreshing Data", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), DayViewActivity.class));
                getActivity().finish();
            }
        }
        // The first row's views take number 1, which matches counter and the model added just
        // below.
        activityspinner.setTag(counter + "-sp");
        // setOnItemSelectedListener keeps only the last listener set, so the repeated calls below
        // leave a single listener on this spinner.
        SpinnerListener(activityspinner, expense);
        expense.setTag(counter + "-et");
        EditTextListener(expense);
        // Model for the first row. TagCount "1" ties it to the views tagged above, and "-1" marks
        // no activity chosen.
        Exp_Model exp_model = new Exp_Model();
        exp_model.setTagCount(String.valueOf(counter));
        exp_model.setActivityTypeName("-1");
        ExpDataList.add(exp_model);
        // Horizontal list of image thumbnails for the first row.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ImageRecycler.setLayoutManager(layoutManager);
        ImageRecycler.setTag(counter + "-rc");
        addImgBtn.setTag(counter + "-bt");

        SpinnerListener(activityspinner, expense);
        addExpButton.setOnClickListener(this);
        deleteExpense.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        addImgBtn.setOnClickListener(this);
        SpinnerListener(activityspinner, expense);
        // Replaces the fragment-wide click listener set on addImgBtn a few lines above.
        ButtonListener(addImgBtn, ImageRecycler, nothingText, activityspinner);
        return rootView;
    }


   /**
    * Doctor position to preselect. It is set statically before the view is created, and -1 means
    * none was found.
    */
   static int docDropDownNumber=-1;
 public  static void setDocName(int i){
        docDropDownNumber=i;
    }
    public int getDocName(){
        return  docDropDownNumber;
    }
    /**
     * Rebuilds the three doctor lists for the current month and year. Calendar.MONTH is
     * zero-based, hence the +1. Each database row is read as code, name, address, and the display
     * text is "code- name". Later split("-")[0] yields the code and split("-")[1] yields " name"
     * with a leading space. For example, "77- Name" gives "77" and " Name".
     */
    private void FillDoctors() {
        docname = new ArrayList<>();
        doccode = new ArrayList<>();
        docadd = new ArrayList<>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);


        db.open();
        List<List<String>> alluser = db.getAllDoctorsOfEmployee(String.valueOf(month + 1), String.valueOf(year));
        db.close();


        for (int j = 0; j < alluser.size(); j++) {

            List<String> useradd = alluser.get(j);
            doccode.add(useradd.get(0));
            docname.add(useradd.get(0) + "- " + useradd.get(1));
            docadd.add(useradd.get(2));
        }
        adp = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_dropdown_item_1line, docname);
        docSpinner.setPrompt("Select Doctor");

        docSpinner.setAdapter(adp);
        // The doctor spinner is read-only. Its value comes from getDocName and is used as the
        // doctor of every row.
        docSpinner.setEnabled(false);
    }



    /**
     * After each edit, finds every model whose TagCount equals the tag number of this field and
     * stores the text there. For example, tag "3-et" writes into the model with TagCount "3".
     */
    public void EditTextListener(final EditText eText) {
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                for (int j = 0; j < ExpDataList.size(); j++) {
                    if (eText.getTag().toString().split("-")[0].equals(ExpDataList.get(j).getTagCount())) {
                        ExpDataList.get(j).setExpense(eText.getText().toString());
                    }
                }
            }
        });

    }

    /**
     * Reacts to an activity choice in the row tagged N. A real choice is checked against all
     * models: no activity twice, and Night Stay and OutBack are not combined. The choice is then
     * written into the model whose TagCount is N. Picking the placeholder resets that model and
     * clears the amount field.
     */
    public void SpinnerListener(final Spinner spinner, final EditText editText) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                int ii = 0;
                if (position != 0) {
                while (ii < ExpDataList.size()) {
                        // Rejects an activity name already held by any model and resets the
                        // spinner to the placeholder. The return stops the scan, so no model is
                        // changed.
                        if (ExpDataList.get(ii).getActivityTypeName().equals(spinner.getSelectedItem().toString()) && spinner.getSelectedItemPosition() != 0) {
                            Toast.makeText(getActivity(), "Cannot select the same acitivity again", Toast.LENGTH_SHORT).show();
                            spinner.setSelection(0);
                            return;
                        }
                        // When another row already holds Night Stay or OutBack and this row picks
                        // either one, the pick is refused if more than one model exists. With a
                        // single model, that model is reset to the unselected state instead, and
                        // the method returns.
                        if (ExpDataList.get(ii).getActivityTypeName().equals("Night Stay") || ExpDataList.get(ii).getActivityTypeName().equals("OutBack")) {
                            if (spinner.getSelectedItemPosition() != 0) {
                                if (!ExpDataList.get(ii).getTagCount().equals(spinner.getTag().toString().split("-")[0])) {
                                    if (spinner.getSelectedItem().toString().equals("Night Stay") || spinner.getSelectedItem().toString().equals("OutBack")) {
                                        if (ExpDataList.size() > 1) {
                                            Toast.makeText(getActivity(), "Cannot select Night Stay & Outback at the same time", Toast.LENGTH_SHORT).show();
                                            spinner.setSelection(0);
                                            return;
                                        }

                                        ExpDataList.get(ii).setActivityTypeID(null);
                                        ExpDataList.get(ii).setActivityTypeName("-1");
                                        ExpDataList.get(ii).setDoctorID(null);
                                        ExpDataList.get(ii).setExpense(null);
                                        ExpDataList.get(ii).setFile(null);
                                        return;
                                    }
                                }
                            }

                        }
                        // Only the model belonging to this spinner's row takes the new values.
                        if (spinner.getTag().toString().split("-")[0].equals(ExpDataList.get(ii).getTagCount())) {

                            // The amount can be typed only for activities whose iseditable value
                            // is "1". Any other value locks the field.
                            if (iseditable.get(spinner.getSelectedItemPosition()).equals("1") && !iseditable.get(spinner.getSelectedItemPosition()).equals("2")) {
                                editText.setEnabled(true);
                            } else {
                                editText.setEnabled(false);


                            }
                            // This watcher writes the field's text into the last model in
                            // ExpDataList. That is this row's model when it is the newest row.
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    ExpDataList.get(ExpDataList.size() - 1).setExpense(editText.getText().toString());

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {


                                }
                            });

                            // Stores the activity id and name by spinner position, and the doctor
                            // code taken from the "code- name" display text.
                            ExpDataList.get(ii).setActivityTypeID(activitiyIds.get(spinner.getSelectedItemPosition()));
                            ExpDataList.get(ii).setActivityTypeName(spinner.getSelectedItem().toString());
                            ExpDataList.get(ii).setDoctorID(docSpinner.getSelectedItem().toString().split("-")[0]);
                            // When the spinner and field carry the same tag number, the amount
                            // already typed is copied so the model stays in step with the screen.
                            if (spinner.getTag().toString().split("-")[0].equals(editText.getTag().toString().split("-")[0])) {
                                EditText e = editText;
                                e = ((EditText) e.findViewWithTag(e.getTag()));
                                ExpDataList.get(ii).setExpense(editText.getText().toString());
                            }
                        }
                        ii++;
                    }
                } else {
                    // Placeholder chosen: clears and re-enables the amount field, then resets the
                    // model at index N-1. For example, tag "2-sp" resets ExpDataList index 1,
                    // which relies on the models being kept in tag order.
                    if (ExpDataList.size() > 0) {
                        EditText e = editText;
                        e = ((EditText) e.findViewWithTag(e.getTag()));
                        e.setText("");
                        e.setEnabled(true);
                        ii = Integer.valueOf(spinner.getTag().toString().split("-")[0]);
                        ii = ii - 1;
                        ExpDataList.get(ii).setActivityTypeID(null);
                        ExpDataList.get(ii).setActivityTypeName("-1");
                        ExpDataList.get(ii).setDoctorID(null);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    /**
     * Wires an add-images button to its row. Clicking it rebuilds statusList from the images
     * already bound to the row's list, and opens the picker while there are fewer than four. It
     * then binds a new adapter over statusList, so images that onActivityResult adds to the list
     * appear in this row.
     */
    public void ButtonListener(final Button button,
                               final RecyclerView recyclerViews, final TextView nothingTexts, final Spinner spinners) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the button and the image list carry the same row number.
                if (button.getTag().toString().split("-")[0].equals(recyclerViews.getTag().toString().split("-")[0])) {
                    statusList = new ArrayList<ImgView>();
                    // String.valueOf on a null adapter gives "null", so this copies items only
                    // when an adapter is bound.
                    if (!String.valueOf(recyclerViews.getAdapter()).equals("null")) {
                        ImgViewAdapter adapterr = (ImgViewAdapter) recyclerViews.getAdapter();

                        if (adapterr.getItemCount() > 0) {
                            statusList = new ArrayList<ImgView>();
                            for (int i = 0; i < adapterr.getItemCount(); i++) {
                                statusList.add(adapterr.getImages(i));
                            }
                        }
                    }
                    // At most four images per row. Four or more shows a message instead of the
                    // picker.
                    if (statusList.size() < 4) {
                        showAttachmentDialogNew(button);
                    } else {
                        Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter wraps the same statusList that onActivityResult appends to and
                    // notifies through this field. So the row bound last is the one that shows new
                    // images.
                    adapter = new ImgViewAdapter(getActivity(), statusList);
                    adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int pos) {

                            if (statusList.size() > 0)
                            {
                                OpenDialog("Delete", pos, statusList, nothingTexts, recyclerViews);
                            }
                            else
                                Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Shows the image list and hides the "no images" text, even while the list is
                    // still empty.
                    nothingTexts.setVisibility(View.GONE);
                    recyclerViews.setVisibility(View.VISIBLE);
                    recyclerViews.setAdapter(adapter);

                }

            }
        });
    }

    /**
     * Camera or gallery chooser. The camera path writes to a new temp file through a FileProvider
     * URI with authority "<package>.provider" and starts capture with request code 0. The gallery
     * path uses ACTION_PICK with request code 1.
     */
    public void showAttachmentDialog(Button button) {
        getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);
        final Dialog dialog = new Dialog(getActivity());

        dialog.setTitle("Image Picker");
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null));
        dialog.show();
        ImageButton cameraButton = (ImageButton) dialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        ImageButton galleryButton = (ImageButton) dialog.findViewById(R.id.add_suggestion_dialog_ib_gallery);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    String packageName = getActivity().getApplicationContext().getPackageName() + ".provider";
                    Uri photoURI = FileProvider.getUriForFile(getActivity().getApplicationContext(), packageName, photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(getContext(),
                                    getActivity().getApplicationContext().getPackageName() + ".provider", photoFile));
                    // Grants read and write on the photo URI to every activity that can handle the
                    // capture intent, so the camera app can write into the file.
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        packageName = resolveInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivityForResult(cameraIntent, 0);


                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure: shows a message, logs a timestamped entry with each stack frame,
                    // then offers the report dialog.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                            SimpleDateFormat df;
                            df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            String packageName = ExtraClass.getPackageName(getActivity());
                            String msgg = loopToStackTrace(e, "");
                            ExtraClass.Log(" <<<DateTime:" + df.format(Calendar.getInstance().getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : 0\n" + ", Error ServiceResponseStatusMessage : not available"
                                    + "\n, Application version # : " + packageName + "\n, Line:" + msgg + "\n, StackTrace:" + e.getStackTrace() + "\n" + "\n>>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                        }
                    });
                }
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent gallIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallIntent, 1);

            }
        });

    }

    /**
     * Images of the row being edited. It is shared by ButtonListener, onActivityResult, OpenDialog
     * and the delete path, and each of them may replace it with a new list.
     */
    List<ImgView> statusList;

    /**
     * Starts the multi-image picker for the current row. ImagePickerActivity reads its static
     * config, so setConfig must run before the activity starts. A temp file is also created, and
     * its IOException is only printed.
     */
    public void showAttachmentDialogNew(Button button) {
        try {
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Config config = new Config();
            config.setCameraHeight(R.dimen.camera_height);
            config.setSelectionMin(1);
            // The limit is the room left out of four. For example, with one image already in
            // statusList the picker allows up to three more.
            config.setSelectionLimit(4-statusList.size());
            config.setFlashOn(false);
            ImagePickerActivity.setConfig(config);
            Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
            startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);

        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                    SimpleDateFormat df;
                    df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String packageName = ExtraClass.getPackageName(getActivity());
                    String msgg = loopToStackTrace(e, "");
                    ExtraClass.Log(" <<<DateTime:" + df.format(Calendar.getInstance().getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : 0\n" + ", Error ServiceResponseStatusMessage : not available"
                            + "\n, Application version # : " + packageName + "\n, Line:" + msgg + "\n, StackTrace:" + e.getStackTrace() + "\n" + "\n>>> ");
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                }
            });
        }

    }

    /**
     * Creates an empty file in the public Pictures directory named "JPEG_" plus a yyyyMMdd_HHmmss
     * stamp, with a suffix that File.createTempFile makes unique, and the ".jpg" extension.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;

    }

    /**
     * Confirms and deletes one image. The OK button's listener is attached in onShow rather than
     * through the builder, so pressing it does not close the dialog by itself. Each path below
     * dismisses it explicitly.
     */
    public void OpenDialog(String Message,
                           final int index,
                           final List<ImgView> statuses,
                           final TextView nothingTexts, final RecyclerView recyclerViews) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(Message)
                .setMessage("Are you sure you want to delete this image")
                .setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
                .setNegativeButton("Cancel", null)
                .create();
        //do this for when you click ok
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {

                Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                button.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        try {
                            // An index equal to the list size points past the last image, so
                            // deletion is refused with a message.
                            if (index != statuses.size()) {
                                db.open();
                                // Both branches remove the image's stored entry by employee id and
                                // image file name.
                                if (statuses.get(index).getImg_name_str().length() > 0)
                                    db.deleteDummyImgExp(sharedPreferences.getString("empid", ""), statuses.get(index).getImagefilename());
                                else

                                    db.deleteDummyImgExp(sharedPreferences.getString("empid", ""), statuses.get(index).getImagefilename());
                                db.close();
                                // For rows other than the first, the image is removed through the
                                // row's adapter. For the first row it is removed from statusList,
                                // and the shared adapter is then notified.
                                if (!recyclerViews.getTag().equals("1-rc")) {
                                    ImgViewAdapter adapterr = ((ImgViewAdapter) recyclerViews.getAdapter());
                                    adapterr.removeImages(index);
                                } else {

                                    statusList.remove(index);
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();

                                // Once the list passed in is empty, the "no images" text is shown
                                // and the list hidden, or the reverse if statusList still holds
                                // items.
                                if (statuses.size() == 0) {
                                    if (statusList.isEmpty()) {
                                        nothingTexts.setVisibility(View.VISIBLE);
                                        recyclerViews.setVisibility(View.GONE);
                                    }
                                    else{
                                        nothingTexts.setVisibility(View.GONE);
                                        recyclerViews.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                Toast toast = Toast.makeText(getActivity(), "Not allowed to delete this", Toast.LENGTH_SHORT);
                                TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                                v.setTextColor(Color.WHITE);
                                toast.show();
                                dialog.dismiss();
                            }

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error in deleting this image", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                });
                //do this for when you click the cancel
                Button button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        mAlertDialog.show();
    }


    public File getImagePath() {
        return photoFile;
    }


    /**
     * Handles the multi-picker result. Each returned URI string is used as a file path and
     * compressed by Luban into the public Pictures directory. The success callback records the
     * image in the database under the current counter. It then appends the image to statusList and
     * to ExpFileList with that tag number and refreshes the shared adapter. Images always attach
     * to the newest row, which is the only editable one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("image_uris");
                for(int i=0;i<image_uris.size();i++){
                    File photoFilenew =new File(image_uris.get(i).toString());

                    Luban.compress(photoFilenew,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                            .setMaxSize(100)
                            .putGear(4)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The text after the last "/" of the path. For example,
                                    // "/dir/pic.jpg" gives "pic.jpg".
                                    String imgfile = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                                    db.open();
                                    db.insertDummyImgExp(sharedPreferences.getString("empid", ""), file.getName(), file.getAbsolutePath(), "0",String.valueOf(counter));
                                    db.close();
                                    ImgView imageStatus = new ImgView(imgfile, file.getAbsolutePath());
                                    statusList.add(imageStatus);
                                    Exp_file_model exp_file_model=new Exp_file_model();
                                    exp_file_model.setFileName(imgfile);
                                    exp_file_model.setFilePath(file.getAbsolutePath());
                                    exp_file_model.setTagCount(String.valueOf(counter));
                                    ExpFileList.add(exp_file_model);
                                    adapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                                }
                            });
                }


            } catch (Exception e) {
                // Any exception here, such as missing result data, shows a message, logs the stack
                // frames and offers the report dialog.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                        SimpleDateFormat df;
                        df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String packageName = ExtraClass.getPackageName(getActivity());
                        String msgg = loopToStackTrace(e, "");
                        ExtraClass.Log(" <<<DateTime:" + df.format(Calendar.getInstance().getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : 0\n" + ", Error ServiceResponseStatusMessage : not available"
                                + "\n, Application version # : " + packageName + "\n, Line:" + msgg + "\n, StackTrace:" + e.getStackTrace() + "\n" + "\n>>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                    }
                });
            }
        }
    }

    /**
     * Looks up the MediaStore DATA column for a content URI and returns its value from the first
     * row. The finally block closes the cursor even when the lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Non-cancelable error dialog. setTitle is called twice, so the second call with mesg is what
     * shows. "Send" attaches today's log file, Logs_ddMMyyyy.log, from ATCOLogs in the external
     * cache directory, and passes it to ExtraClass.sendReport with the message and the device
     * maker and model.
     */
    public void AlertForReport(String mesg) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
        dlgAlert.setTitle("Error");
        dlgAlert.setCancelable(false);
        dlgAlert.setTitle(mesg);
        dlgAlert.setMessage("Report a problem");
        dlgAlert.setPositiveButton("Send",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File cacheDir = new File(getActivity().getExternalCacheDir() + "/ATCOLogs");
                            if (!cacheDir.exists())
                                cacheDir.mkdirs();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
                            String date = dateFormat.format(new Date());
                            String n = "Logs_" + date + ".log";
                            File gpxfile = new File(cacheDir.getPath(), n);
                            if (!gpxfile.exists()) {
                                ExtraClass.Log("");
                            }
                            List<String> files = new ArrayList<>();
                            files.add(gpxfile.getAbsolutePath());
                            ExtraClass.sendReport(getActivity(), new String[]{"\"app-support@mail.example\""}, new String[]{""}, new String[]{""}, "Acme Android Application Log of " + date, "find the attached log file" + "\n" + mesg + "\n" + "Senders Phone Manufacturer : " + Build.MANUFACTURER + "\n" + "Senders Phone Model : " + Build.MODEL, files);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        dlgAlert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dlgAlert.create().show();
    }

    /**
     * Appends each stack frame of e on a new line to msgg and returns the result.
     */
    public String loopToStackTrace(Exception e, String msgg) {
        for (int i=0;i<e.getStackTrace().length;i++){
            msgg = msgg + "\n" + e.getStackTrace()[i];
        }
        return msgg;
    }


    /**
     * One adapter instance shared by the first row's spinner and by every spinner added later.
     * setEnabledDisabledSpinner swaps in a new one for the first row.
     */
    static ArrayAdapter<String> activityadp;


    /**
     * Handles three buttons. Validate checks and saves every row. Add creates a new row and locks
     * the previous one. Delete removes the newest row, or clears a saved single-row expense.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.validateExpense) {
            // Child i of finallayout holds row i+1, so its views are found by the tags built from
            // i+1. The loop stops at the first row that fails.
            for (int i = 0; i < finallayout.getChildCount(); i++) {

                Spinner activityspinners = ((Spinner) finallayout.getChildAt(i).findViewWithTag((i + 1) + "-sp"));
                EditText expensess = ((EditText) finallayout.getChildAt(i).findViewWithTag((i + 1) + "-et"));
                RecyclerView ivstatus = ((RecyclerView) finallayout.getChildAt(i).findViewWithTag((i + 1) + "-rc"));
                // Every row needs an activity other than the placeholder.
                if (activityspinners.getSelectedItemPosition()==0){
                    Toast.makeText(getActivity(), "Please select atleast one activity", Toast.LENGTH_SHORT).show();
                    return;

                }
                // An empty amount is allowed only for activities whose iseditable value is "2".
                // Otherwise the row's inner layout is highlighted and scrolled into view.
                if (expensess.getText().toString().equals("")) {
                    if (!iseditable.get(activityspinners.getSelectedItemPosition()).equals("2")) {
                        LinearLayout top = (LinearLayout) ((CardView) finallayout.getChildAt(i)).getChildAt(0);

                        top.setBackgroundResource(R.drawable.edtstyle2);
                        scrollView.smoothScrollTo(0, top.getTop());
                        Toast.makeText(getActivity(), "Please enter expense", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // A typed amount must lie between 1 and the activity's sanctioned quantity.
                    // For example, with a sanctioned 500, an entry of 650 fails as over the limit
                    // and 0 fails as insufficient.
                    if (!iseditable.get(activityspinners.getSelectedItemPosition()).equals("2")) {
                        if (expenses.get(activityspinners.getSelectedItemPosition()).equals("")) {
                            Toast.makeText(getActivity(), "Selected Expense Quantity  not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        int sanctQuantity = Integer.valueOf(expenses.get(activityspinners.getSelectedItemPosition()));
                        int exesQuantity = Integer.valueOf(expensess.getText().toString());
                        if (exesQuantity > 0) {
                            if (exesQuantity > sanctQuantity) {
                                Toast.makeText(getActivity(), "Expense Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            Toast.makeText(getActivity(), "Insufficient Expense Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                }
                // Reads the call date as MM/dd/yyyy and rewrites it as yyyy-MM-dd for the detail
                // query. If parsing fails, the current date is used.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date dateSigned = new Date();
                try {
                    dateSigned = simpleDateFormat.parse(Frag_Planned.date1.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                SimpleDateFormat simpledf = new SimpleDateFormat("yyyy-MM-dd");
                String datestr = simpledf.format(dateSigned);


                db.open();
                ArrayList<ExpenseDetails> expenseDetails = db.getAllExpenseDetail(datestr);
                db.close();
                // For id "2", the outback counts of the records are summed in order. The first
                // time the running sum passes that record's overall limit, the row is refused. For
                // example, counts 2 and 3 against a limit of 4 fail at the second record, since 5
                // > 4.
                if (activitiyIds.get(activityspinners.getSelectedItemPosition()).equals("2")) {
                    int sumOfOutbackCount = 0;
                    for (int j = 0; j < expenseDetails.size(); j++) {
                        sumOfOutbackCount = sumOfOutbackCount + Integer.parseInt(expenseDetails.get(j).getOutback());
                        if (sumOfOutbackCount > Integer.parseInt(expenseDetails.get(j).getOverallOutback())) {
                            Toast.makeText(getActivity(), "Already executed allowed outback for the month", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // "Select City" means no doctor city is set.
                    if (Frag_Planned.DctCity.equals("Select City")) {
                        Toast.makeText(getActivity(), "Please select doctor", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An employee with no CityID in preferences cannot take this activity.
                    if (sharedPreferences.getString("CityID", "").equals("")) {
                        Toast.makeText(getActivity(), "Not allowed to execute outback as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // a doctor city of "0" or "" is not compared with the employee's city
                    if (!Frag_Planned.DctCity.equals("0") && !Frag_Planned.DctCity.equals("")
                            && Frag_Planned.DctCity.equals(sharedPreferences.getString("CityID", ""))) {
                        Toast.makeText(getActivity(), "Not allowed to execute outback as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (activitiyIds.get(activityspinners.getSelectedItemPosition()).equals("1")) {
                    if (Frag_Planned.DctCity.equals("Select City")) {
                        Toast.makeText(getActivity(), "Please select doctor", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (sharedPreferences.getString("CityID", "").equals("")) {
                        Toast.makeText(getActivity(), "Not allowed to execute night stay as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Frag_Planned.DctCity.equals("0") && !Frag_Planned.DctCity.equals("")
                            && Frag_Planned.DctCity.equals(sharedPreferences.getString("CityID", ""))) {
                        Toast.makeText(getActivity(), "Not allowed to execute night stay as per company policy", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Every row needs images. A row whose image list was never bound to an adapter,
                // or is bound to an empty one, fails here.
                if (ivstatus.getAdapter() == null || ivstatus.getAdapter().getItemCount() == 0) {

                    Toast.makeText(getActivity(), "Please capture an image with expense", Toast.LENGTH_SHORT).show();


                    return;
                }


            }
            // After the per-row loop, the first row's static views and the doctor spinner are
            // checked once more.
            if (docSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please select doctor", Toast.LENGTH_SHORT).show();
                return;
            }
            if (activityspinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please select atleast one activity", Toast.LENGTH_SHORT).show();
                return;
            }
            if (expense.getText().toString().equals("") && !iseditable.get(activityspinner.getSelectedItemPosition()).equals("2")) {
                Toast.makeText(getActivity(), "Please fill expense and execute the expense", Toast.LENGTH_SHORT).show();
                return;
            }

            // Earlier-day rules. Any record for the selected doctor with RangeStatus "Outrange"
            // blocks the save. The first record's previous-day and current-day values then decide
            // whether id "4" may be used. Id "2" is refused on a day whose current value is
            // "ReturntoBaseStation".
            db.open();
            ArrayList<PreDaysExpenseModel> expenseModel = db.getPredaysExpense();
            db.close();
            if (expenseModel.size() > 0) {
                for (int i = 0; i < expenseModel.size(); i++) {
                    // The doctor code is the text before "-" in the selected display name.
                    if (expenseModel.get(i).getDoctorId().equals(docname.get(docSpinner.getSelectedItemPosition()).split("-")[0]) && expenseModel.get(i).getRangeStatus().equals("Outrange")) {
                        Toast.makeText(getActivity(), "Cannot execute RTB becuase you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Id "4" is refused when both days are empty, or when the previous day was
                // "Outback" and today is not "Outback". Otherwise it is refused when today is
                // "NightStay".
                if (expenseModel.get(0).getPreviousDayExpense().equals("") && expenseModel.get(0).getCurrentDayExpense().equals("")) {
                    if (activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("4")) {
                        Toast.makeText(getActivity(), "Cannot execute RTB becuase you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (expenseModel.get(0).getPreviousDayExpense().equals("Outback") && !expenseModel.get(0).getCurrentDayExpense().equals("Outback")) {
                    if (activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("4")) {
                        Toast.makeText(getActivity(), "Cannot execute RTB becuase you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    if (expenseModel.get(0).getCurrentDayExpense().equals("NightStay")) {
                        if (activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("4")) {
                            Toast.makeText(getActivity(), "Cannot execute RTB the same day as Night Stay  ", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                if (expenseModel.get(0).getCurrentDayExpense().equals("ReturntoBaseStation")) {
                    if (activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("2")) {
                        Toast.makeText(getActivity(), "Cannot execute Night Stay the same day as RTB  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }


            // Gson writes an empty list as "[]", so pending images are attached to the newest
            // row's model only when there are some.
            Gson gson = new Gson();
            String json = gson.toJson(ExpFileList);

            if (!json.equals("[]")) {
                ExpDataList.get(ExpDataList.size() - 1).setFile(json);
            }

            // The doctor code goes on the newest model, then the whole ExpDataList becomes one
            // JSON string.
            ExpDataList.get(ExpDataList.size() - 1).setDoctorID(docSpinner.getSelectedItem().toString().split("-")[0]);
            gson = new Gson();
            json = gson.toJson(ExpDataList);
            Expense_Model expenseModel1 = new Expense_Model();
            expenseModel1.setDoctorSelect(docSpinner.getSelectedItem().toString().split("-")[1]);
            expenseModel1.setDescSelect(desc.getText().toString());
            expenseModel1.setExpenseData(json);
            // Clearing before inserting keeps a single stored expense, so saving again replaces
            // the previous save.
            db.open();
            db.clearExpense();
            db.close();
            db.open();
            db.insertExpenseData(docSpinner.getSelectedItem().toString().split("-")[0], expenseModel1.getDoctorSelect(), expenseModel1.getExpenseData(), expenseModel1.getDescSelect(), Frag_Planned.date1.getText().toString());
            db.close();
            // Marks the expense as saved. Delete then re-saves the reduced list, or clears the
            // saved data when one row remains.
            isSubmitted = true;
            Toast.makeText(getActivity(), "Expense saved successfully", Toast.LENGTH_SHORT).show();

        }
        else if (view.getId() == R.id.addExpense) {
            // The new row's number. counter is at least 2 after this, so the block below runs on
            // each add and moves the finished row's pending images into its model before
            // ExpFileList starts over.
            counter++;
            if(counter>1) {
                Gson gson = new Gson();
                String json = gson.toJson(ExpFileList);
                if (!json.equals("[]")) {
                    ExpDataList.get(ExpDataList.size() - 1).setDoctorID(docSpinner.getSelectedItem().toString().split("-")[0]);
                    ExpDataList.get(ExpDataList.size() - 1).setFile(json);
                }
                ExpFileList=new ArrayList<>();
            }
            new ImgViewAdapter(getActivity(), statusList);

            // Local views for the new row shadow the static first-row fields of the same names.
            final Spinner activityspinner = new Spinner(getActivity());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
            activityspinner.setLayoutParams(layoutParams2);
            // The new spinner uses the shared adapter, so its enabled items follow the same
            // stored-expense rules.
            activityspinner.setAdapter(activityadp);
            activityspinner.setTag(counter + "-sp");
            /**
             * Declared TextView for activity data
             */
            TextView activityText = new TextView(getActivity());
            activityText.setText("Activity");
            activityText.setTextSize(20);
            activityText.setPadding(0, 0, 180, 0);
            activityText.setTextColor(Color.BLACK);

            /**
             * Declared EditText for Expense Data
             */

            final EditText expense = new EditText(getActivity());
            // Numbers only, at most six digits. The largest entry, 999999, still fits the
            // Integer.valueOf parse in validation.
            LinearLayout.LayoutParams layoutExpense = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
            expense.setLayoutParams(layoutExpense);
            expense.setTag(counter + "-et");
            expense.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] FilterArrays = new InputFilter[1];
            FilterArrays[0] = new InputFilter.LengthFilter(6);
            expense.setFilters(FilterArrays);
            // The same amount and activity listeners as the first row, keyed by this row's tag
            // number.
            EditTextListener(expense);


            SpinnerListener(activityspinner, expense);

            /**
             * Declared TextView to display Expense Text
             */
            TextView expText = new TextView(getActivity());
            expText.setText("Expenses ");
            expText.setTextColor(Color.BLACK);
            expText.setTextSize(20);
            expText.setPadding(0, 0, 50, 0);


            // Image list for the new row. Its tag number pairs it with the button below in
            // ButtonListener.
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setTag(counter + "-rc");
            recyclerView.setHasFixedSize(true);
            ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(layoutParams3);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            TextView imgTxt = new TextView(getActivity());
            imgTxt.setText("Pictures ");
            imgTxt.setTextColor(Color.BLACK);
            imgTxt.setTextSize(20);
            imgTxt.setPadding(0, 0, 100, 0);
            TextView textView = new TextView(getActivity());
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            textView.setText("No Images Found");
            Button button = new Button(getActivity());
            button.setTag(counter + "-bt");
            LinearLayout.LayoutParams layouttwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layouttwo.setMargins(0, 20, 0, 0);
            button.setLayoutParams(layouttwo);
            button.setText("Add Images");
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            ButtonListener(button, recyclerView, textView, activityspinner);
            final LinearLayout linearLayouttwo = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutBmcParamstwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayouttwo.setOrientation(LinearLayout.HORIZONTAL);
            layoutBmcParamstwo.setMargins(30, 10, 0, 0);
            linearLayouttwo.setPadding(5, 5, 5, 5);
            linearLayouttwo.setLayoutParams(layoutBmcParamstwo);
            linearLayouttwo.addView(expText, 0);
            linearLayouttwo.addView(expense, 1);

            final LinearLayout linearLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutBmcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            layoutBmcParams.setMargins(30, 50, 0, 0);
            linearLayout.setLayoutParams(layoutBmcParams);
            linearLayout.addView(activityText, 0);
            linearLayout.addView(activityspinner, 1);


            final LinearLayout linearLayoutthree = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutBmcParamsthree = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutthree.setOrientation(LinearLayout.HORIZONTAL);
            layoutBmcParamsthree.setMargins(30, 20, 0, 0);
            linearLayoutthree.setLayoutParams(layoutBmcParamsthree);
            linearLayoutthree.addView(imgTxt, 0);
            // Adding the text at index 1 pushes the list to index 2, giving the order label, "No
            // Images Found" text, list. The delete path relies on this when it takes child 1 of
            // the list's parent as the empty-state text.
            linearLayoutthree.addView(recyclerView, 1);
            linearLayoutthree.addView(textView, 1);

            // Row container with four children in order: activity line, amount line, pictures
            // line, add-images button.
            final LinearLayout linearLayouttwos = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutBmcParamstwos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayouttwos.setOrientation(LinearLayout.VERTICAL);
            linearLayouttwos.setBackground(getActivity().getResources().getDrawable(R.drawable.edtstyle));
            linearLayouttwos.setTag(counter + "-lay");
            layoutBmcParamstwos.setMargins(20, 20, 20, 20);
            linearLayouttwos.setLayoutParams(layoutBmcParamstwos);
            linearLayouttwos.addView(linearLayout, 0);
            linearLayouttwos.addView(linearLayouttwo, 1);
            linearLayouttwos.addView(linearLayoutthree, 2);
            linearLayouttwos.addView(button, 3);


            // A long press deletes the row only when it is the newest one, by clicking the delete
            // button. Older rows show "Cannot delete further".
            linearLayouttwos.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to delete this expense?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                            if (linearLayouttwos.getTag().equals(counter + "-lay"))
                                deleteExpense.performClick();
                            else
                                Toast.makeText(getActivity(), "Cannot delete further", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return true;
                }
            });
            // The model for the new row starts with no activity ("-1") and the current doctor
            // code.
            Exp_Model exp_model = new Exp_Model();
            exp_model.setTagCount(String.valueOf(counter));
            exp_model.setDoctorID(String.valueOf(docSpinner.getSelectedItem().toString().split("-")[0]));
            exp_model.setActivityTypeName("-1");
            ExpDataList.add(exp_model);
            LinearLayout.LayoutParams layoutBmcParamststwo = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutBmcParamstss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutBmcParamstss.setMargins(5, 5, 5, 5);

            llayout.setLayoutParams(layoutBmcParamstss);

            llayout.addView(linearLayouttwos);
            llayout.setTag(counter + "-lay");
            final LinearLayout top = new LinearLayout(getActivity());
            // Each row is wrapped in a CardView. Validation reads the card's first child to
            // highlight a row with a missing amount.
            CardView cardView = new CardView(getActivity());
            FrameLayout.LayoutParams layoutBmcParamstsss = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutBmcParamstsss.setMargins(5, 5, 5, 5);
            cardView.setCardElevation(10f);
            cardView.setRadius(10f);

            cardView.setLayoutParams(layoutBmcParamstsss);
            cardView.addView(llayout);
            finallayout.addView(cardView, finallayout.getChildCount());
            // Locks the previous row: its spinner, amount field and image button are disabled, and
            // the shared image adapter is switched off. Only the newest row can then be edited.
            if (finallayout.getChildCount()>1){
                Spinner spin=(Spinner)finallayout.findViewWithTag(String.valueOf((counter-1)+ "-sp"));
                spin.setEnabled(false);
                EditText editText=(EditText)finallayout.findViewWithTag(String.valueOf((counter-1)+ "-et"));
                editText.setEnabled(false);
                Button button1=(Button) finallayout.findViewWithTag(String.valueOf((counter-1)+"-bt"));
                button1.setBackgroundColor(getResources().getColor(R.color.disabled_color));
                button1.setEnabled(false);
                if (adapter!=null)
                adapter.enableFalse();
            }
        } else if (view.getId() == R.id.deleteExpense) {

            // Removes the newest card and its model, then unlocks the row before it. Its amount
            // field is re-enabled only when its activity's iseditable value is "1".
            if (finallayout.getChildCount() > 1) {


                finallayout.removeViewAt(finallayout.getChildCount() - 1);
                counter--;
                ExpDataList.remove(ExpDataList.size() - 1);
                Spinner spin = ((Spinner) finallayout.findViewWithTag(counter + "-sp"));
                spin.setEnabled(true);
                EditText editText = ((EditText) finallayout.findViewWithTag(counter + "-et"));

                if (iseditable.get(spin.getSelectedItemPosition()).equals("1") && !iseditable.get(spin.getSelectedItemPosition()).equals("2")) {
                    editText.setEnabled(true);
                } else {
                    editText.setEnabled(false);


                }
                Button button = ((Button) finallayout.findViewWithTag(counter + "-bt"));
                button.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                button.setEnabled(true);
                // Pending images belonged to the removed row, so the list starts over.
                ExpFileList=new ArrayList<>();
                // Back to one row: the first row's images are copied from its list into a new
                // statusList, and a fresh adapter with long-press delete is bound.
                if (finallayout.getChildCount()==1){
                    if (adapter!=null)
                    adapter.enableTrue();
                    statusList = new ArrayList<ImgView>();
                    statusList = reinitializeImageAdapter(ImageRecycler);

                    adapter = new ImgViewAdapter(getActivity(), statusList);
                    adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int pos) {

                            if (statusList.size() > 0)
                            {
                                OpenDialog("Delete", pos, statusList, nothingText, ImageRecycler);
                            }
                            else
                                Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();

                        }
                    });
                    ImageRecycler.setAdapter(adapter);

                }else {
                    // Otherwise the same is done for the now-newest row. The empty-state text is
                    // taken as child 1 of the list's parent, matching the order set when the row
                    // was built.
                    RecyclerView recyclerView = ((RecyclerView) finallayout.findViewWithTag(counter + "-rc"));
                    statusList = new ArrayList<ImgView>();
                    statusList = reinitializeImageAdapter(recyclerView);

                    adapter = new ImgViewAdapter(getActivity(), statusList);
                    adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int pos) {

                            if (statusList.size() > 0)
                            {
                                OpenDialog("Delete", pos, statusList, (TextView) ((ViewGroup) recyclerView.getParent()).getChildAt(1), recyclerView);
                            }
                            else
                                Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();

                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
                // If the expense was already saved, validation runs again to store the shortened
                // list.
                if (isSubmitted)
                    floatingActionButton.performClick();
            } else {
                // With only one row left, a saved expense is cleared from the database and the
                // first row reset. An unsaved one cannot be deleted further.
                if (finallayout.getChildCount() == 1) {
                    if (isSubmitted) {
                        isSubmitted = false;
                        db.open();
                        db.clearExpense();
                        db.close();
                        activityspinner.setSelection(0);
                        expense.setText("");
                        ImageRecycler.setAdapter(null);
                    } else
                        Toast.makeText(getActivity(), "Cannot delete further", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Cannot delete further", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
         /**
          * Set to true only after a successful save, and back to false when a single-row saved
          * expense is cleared.
          */
         boolean isSubmitted = false;



         /**
          * Rebuilds the activity lists and the shared adapter for the given date and sets it on
          * the first row's spinner. It uses the static db, sharedPreferences and activityspinner,
          * so onCreateView must have run first. The adapter callbacks keep the passed date and
          * context.
          */
         public static void setEnabledDisabledSpinner(String date, Context appcontext) {
        activitiyIds = new ArrayList<>();
        activities = new ArrayList<>();
        expenses = new ArrayList<>();
        iseditable = new ArrayList<>();
        activitiyIds.add("Select Activity");
        activities.add("Select Activity");
        expenses.add("Select Activity");
        iseditable.add("Select Activity");
        ArrayList<ExpenseActivityData_Model> expenseActivityDataModels = new ArrayList<>();
        db.open();
        expenseActivityDataModels = db.getExpenseActivityData();
        db.close();
        for (int i = 0; i < expenseActivityDataModels.size(); i++) {
            activitiyIds.add(expenseActivityDataModels.get(i).getActivityId());
            activities.add(expenseActivityDataModels.get(i).getActivityName());
            expenses.add(expenseActivityDataModels.get(i).getActivityExpense());
            iseditable.add(expenseActivityDataModels.get(i).getIsEditable());
        }
        activityadp = new ArrayAdapter<String>
                (appcontext, android.R.layout.simple_dropdown_item_1line, activities) {

            @Override
            public boolean isEnabled(int position) {

                db.open();
                List<List<String>> list = db.getExpenseActivityForToday(date, "1", "2", sharedPreferences.getString("empid", ""));

                db.close();
                if (list.size()>0){
                    if (list.get(0).get(10).equals("1")&& (activitiyIds.get(position).equals("1")|| activitiyIds.get(position).equals("2")))
                        return false;
                    else{
                        if (activitiyIds.get(position).equals("2"))
                            return false;
                    }


                }

                return true;

            }







            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) view;


                tv.setTextSize(20);


                db.open();
                List<List<String>> list = db.getExpenseActivityForToday(date, "1", "2", sharedPreferences.getString("empid", ""));

                db.close();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).get(10);
                }
                // Greys the same items that isEnabled above refuses for this date.
                if (list.size()>0){
                    if (list.get(0).get(10).equals("1")&& (activitiyIds.get(position).equals("1")|| activitiyIds.get(position).equals("2")))
                        tv.setTextColor(appcontext.getResources().getColor(R.color.disabled_color));
                    else{
                        if (activitiyIds.get(position).equals("2"))
                            tv.setTextColor(appcontext.getResources().getColor(R.color.disabled_color));
                    }


                }



                return view;
            }


        };
        // Only the first row's spinner gets the new adapter. Spinners added earlier keep the
        // instance they were given.
        activityspinner.setAdapter(activityadp);
         }

    /**
     * Copies the images bound to the given list into a new statusList, which also replaces the
     * field, and returns it. The result is empty when no adapter is bound or the adapter has no
     * items.
     */
    public List<ImgView> reinitializeImageAdapter( RecyclerView recyclerView) {
        statusList = new ArrayList<ImgView>();
        if (!String.valueOf(recyclerView.getAdapter()).equals("null")) {
            ImgViewAdapter adapterr = (ImgViewAdapter) recyclerView.getAdapter();

            if (adapterr.getItemCount() > 0) {
                statusList = new ArrayList<ImgView>();
                for (int i = 0; i < adapterr.getItemCount(); i++) {
                    statusList.add(adapterr.getImages(i));
                }
            }
        }
        return statusList;
    }
}
