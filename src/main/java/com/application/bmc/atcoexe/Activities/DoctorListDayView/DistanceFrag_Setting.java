/*
 * Shows a settings dialog where the user sets the search radius in metres, stored in shared
 * preferences under mDistance with 200 as the default. The dialog can't be closed by the back key
 * or an outside touch, only by its close button or a confirmed save. Save runs showDialog, which
 * checks the typed value and asks for confirmation. Confirming writes the value, dismisses the
 * dialog and refreshes each DoctorListFragment that has a view, updating its button text and
 * rebuilding its doctor list.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;

public class DistanceFrag_Setting extends DialogFragment implements View.OnClickListener {

    View rootView;
    int layoutSettingView = 0;
    public static DisplayMetrics metrics;
    Button setting_Save;
    SharedPreferences sharedpreferences;
    EditText txtDistance;
    AlertDialog HierarchyDialog;

    ImageView closebtn;

    /**
     * An instance method: it stores num in layoutSettingView of the calling instance and passes it
     * to the new fragment only through the num argument.
     */
    DistanceFrag_Setting newInstance(int num) {
        layoutSettingView = num;
        DistanceFrag_Setting f = new DistanceFrag_Setting();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // metrics is set in onCreateView, which runs before onResume, so it is not null here; the
        // window is then sized to its content and centred.
        int width = metrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide to default title for Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags off, outside touches and cancel requests don't close the dialog; with
        // the back key also swallowed below, only closebtn and a confirmed save dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Override back press
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // swallow the back key so the dialog stays open
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.distance_frag_setting, container, false);
        // Kept in the static field so onResume can read it.
        metrics = this.getResources().getDisplayMetrics();

        sharedpreferences = this.getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txtDistance = (EditText) rootView.findViewById(R.id.txtTime);
        // The field starts with the saved radius, or 200 when none has been saved.
        int refreshTime = sharedpreferences.getInt("mDistance", 200);
        txtDistance.setText(String.valueOf(refreshTime));
        setting_Save = (Button) rootView.findViewById(R.id.setting_Save);
        setting_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions from showDialog, such as Integer.valueOf on text like abc or on a
                // number beyond int range, end here as a short error toast.
                try {
                    showDialog("Are you sure you want to save these settings ?");
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error setting refresh time", Toast.LENGTH_SHORT).show();
                }

            }
        });
        closebtn = (ImageView) rootView.findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View view) {

    }

    public void alert(String title) {
        Toast.makeText(getActivity(), title, Toast.LENGTH_LONG).show();
    }


    /**
     * Accepts only whole numbers from 200 to 20000 inclusive: 150 and 20001 get a warning toast,
     * while 200 and 20000 reach the confirmation. Empty text is checked first so Integer.valueOf
     * never sees it.
     */
    void showDialog(String title) {
        if (txtDistance.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Distance can not be empty", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(txtDistance.getText().toString()) < 200) {
            Toast.makeText(getActivity(), "Distance Must be higher than 200 Metre", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(txtDistance.getText().toString()) > 20000) {
            Toast.makeText(getActivity(), "Distance Must be Less than 20000 Metre", Toast.LENGTH_SHORT).show();
        } else {
            // Parsed once more into a final local so the Save listener below can capture it.
            final int distance = Integer.valueOf(txtDistance.getText().toString());

            // build dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Settings");
            builder.setMessage(title);


            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("mDistance", distance);
                        // commit writes the preference synchronously, so the value is stored
                        // before the list fragments are refreshed below.
                        editor.commit();
                        getDialog().dismiss();
                        // The shown doctor list is refreshed in place with the new radius.
                        for (Fragment dFrag : ((FragmentActivity) getActivity()).getSupportFragmentManager().getFragments()) {
                            // Fragments without a view are skipped, and each matching list is
                            // cleared before populatedocList is called, so it is rebuilt from
                            // empty.
                            if (dFrag instanceof DoctorListFragment && dFrag.getView() != null) {
                                DoctorListFragment list = (DoctorListFragment) dFrag;
                                list.settingBtn.setText(distance + " Metre  ");
                                list.doctorsListwithSerial.clear();
                                list.populatedocList();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels only the confirmation; the settings dialog stays open with the typed
                    // value.
                    dialog.cancel();
                }
            });

            builder.show();

        }

    }

}
