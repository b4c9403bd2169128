/*
 * Works as a DialogFragment whose window has no title and ignores Back and outside touches.
 * onCreateView loads the saved toggle and interval, shown in whole minutes, and wires three
 * buttons. Save validates the minutes and opens a confirmation, whose own Save commits both
 * preferences and then starts or stops BmcService. Logout gathers the device ids and Build details
 * for BackgroundTaskLogout, and the close icon dismisses without saving. Nothing is written until
 * the confirmation's Save, so cancelling at either step leaves the preferences unchanged.
 */
package com.application.bmc.atcoexe.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.BackgroundTask.BackgroundTaskLogout;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Application.MainApplication;
import com.application.bmc.atcoexe.Models.MobileDetails;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.Service.BmcService;

/**
 * Dialog that switches the auto sync (BmcService) on or off and edits its interval. The interval
 * is typed in minutes, from 1 to 1440, and saved in milliseconds as "autoRefreshTimeInterval".
 * Its Logout asks the server to release the rep's device (BackgroundTaskLogout), then opens Login.
 */
public class Frag_Settings extends DialogFragment {

    View rootView;
    Button setting_Save, logout;
    SharedPreferences sharedpreferences;
    EditText txtTime;
    CompoundButton autoRefreshToggle;
    ImageView closebtn;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the dialog window wraps its content and stays centred instead of
        // taking the default dialog width.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog from the superclass hosts the view returned by onCreateView; only its window
        // features and key handling are changed here.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide to default title for Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only closebtn or a confirmed Save closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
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
                R.layout.frag_settings, container, false);

        sharedpreferences = this.getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        autoRefreshToggle = (CompoundButton) rootView.findViewById(R.id.autoRefreshToggle);
        // Only the exact string "ON" checks the toggle; a missing key or any other value shows it
        // as off.
        autoRefreshToggle.setChecked(sharedpreferences.getString("autoRefreshToggle", "OFF").equals("ON"));
        txtTime = (EditText) rootView.findViewById(R.id.txtTime);
        // The stored value must be a decimal integer string. The default 600000 ms shows as 600000
        // / 60000 = 10 minutes, and integer division drops any part of a minute.
        int refreshTime = Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000)));
        txtTime.setText(String.valueOf(refreshTime / 60000));
        setting_Save = (Button) rootView.findViewById(R.id.setting_Save);
        setting_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-numeric text makes showDialog throw NumberFormatException, which ends up in
                // this toast.
                try {
                    showDialog("Are you sure you want to save these settings ?");
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error setting refresh time", Toast.LENGTH_SHORT).show();
                }

            }
        });
        logout = (Button) rootView.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the device ids as Login sends them, empty when they fail
                String imei = "", mac = "";
                try {
                    imei = ExtraClass.getImeiOfPhone(getActivity());
                } catch (Exception e) {
                    imei = "";
                }
                try {
                    mac = ExtraClass.UDIDMacAddress(getActivity());
                } catch (Exception e) {
                    mac = "";
                }
                // Collected fresh on each tap from Build constants; os.version is the kernel
                // version property, separate from Build.VERSION.RELEASE.
                MobileDetails details = new MobileDetails();
                details.setDeviceModel(Build.MODEL);
                details.setDeviceMenu(Build.MANUFACTURER);
                details.setDevice(Build.DEVICE);
                details.setHardware(Build.HARDWARE);
                details.setOsVersion(System.getProperty("os.version"));
                details.setRelease(Build.VERSION.RELEASE);
                details.setBuildNumber(Build.DISPLAY);
                details.setHost(Build.HOST);
                details.setFingerPrint(Build.FINGERPRINT);
                details.setBoard(Build.BOARD);
                details.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
                // The order here is empid, MAC, IMEI, which differs from Login's IMEI then MAC, so
                // it must match what BackgroundTaskLogout reads. empid is "" when no one is logged
                // in.
                new BackgroundTaskLogout(getActivity(), details).execute(sharedpreferences.getString("empid", ""),
                        mac == null ? "" : mac, imei == null ? "" : imei);
            }
        });
        closebtn = (ImageView) rootView.findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing discards any unsaved change.
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    void showDialog(String title) {
        // The empty check comes first, so Integer.valueOf never sees ""; other non-numeric text
        // still throws up to the Save click handler.
        if (txtTime.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Time can not be empty", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(txtTime.getText().toString()) < 1) {
            Toast.makeText(getActivity(), "Time Must be at least 1 Minute", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(txtTime.getText().toString()) > 1440) {
            Toast.makeText(getActivity(), "Time Must be Less than 1440 Minutes", Toast.LENGTH_SHORT).show();
        } else {
            // The values are captured when the confirmation opens, so edits made while it is
            // showing do not change what Save writes.
            final int minutes = Integer.valueOf(txtTime.getText().toString());
            final boolean autoRefresh = autoRefreshToggle.isChecked();

            // build dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Settings");
            builder.setMessage(title);

            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("autoRefreshToggle", autoRefresh ? "ON" : "OFF");
                        // Stores milliseconds. For example, 15 minutes becomes "900000"; the
                        // maximum of 1440 minutes gives 86400000, well inside int range.
                        editor.putString("autoRefreshTimeInterval", String.valueOf(minutes * 60000));
                        // The preferences are committed before the service is started, so they are
                        // already on disk when it starts.
                        editor.commit();
                        // Started or stopped the way Splash does it
                        Intent service = new Intent(MainApplication.getAppContext(), BmcService.class);
                        if (!autoRefresh) {
                            MainApplication.getAppContext().stopService(service);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            MainApplication.getAppContext().startForegroundService(service);
                        } else {
                            MainApplication.getAppContext().startService(service);
                        }
                        // getDialog() is the settings dialog, not the confirmation, so this closes
                        // the whole settings screen after a save.
                        getDialog().dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Closes only the confirmation dialog; the settings dialog stays open.
                    dialog.cancel();
                }
            });

            // show returns at once; the preferences are written only later, in the Save callback.
            builder.show();

        }

    }

}
