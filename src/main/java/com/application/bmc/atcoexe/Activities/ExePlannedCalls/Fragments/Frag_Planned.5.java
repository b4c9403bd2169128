package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

	/**
	 * Static fields, so every instance of this fragment shares them.
	 */
	static EditText date1;
	static SharedPreferences sharedpreferences;
	Spinner activity;
	private Dialog builder;
	Type collectionType;
	List<MultiCheck> docArr;
	Spinner st;
	Spinner et;
	Spinner gift;
	EditText giftQuantity;
	Gson gson;
	Spinner p1;
	Spinner p2;
	Spinner p3;
	Spinner p4;
	EditText product1details;
	EditText product2details;
	EditText product3details;
	EditText product4details;
	EditText sq1;
	EditText sq2;
	EditText sq3;
	int vsq1;
	int vsq2;
	int vsq3;
	boolean drisok;
	boolean pp1, pp2, pp3;
	String IMEI_Number_Holder;
	boolean isMockEnable;
	Database db;
	static boolean isplan = false;
	Spinner s1;
	Spinner s2;
	Spinner s3;
	String docNameValue = "Select Doctor";

	/**
	 * doccode and docname are parallel lists and must stay the same length and order.
	 */
	List<String> doccode = new ArrayList<String>();
	ArrayList<String> docname = new ArrayList<String>();
	/**
	 * Indexed by spinner position, so these lists must line up with the sample spinner entries,
	 * including position 0.
	 */
	ArrayList<String> prodSkuid1 = new ArrayList<String>();
	ArrayList<String> prodSkuname1 = new ArrayList<String>();
	ArrayList<String> prodSkuid2 = new ArrayList<String>();
	ArrayList<String> prodSkuname2 = new ArrayList<String>();
	ArrayList<String> prodSkuid3 = new ArrayList<String>();
	ArrayList<String> prodSkuname3 = new ArrayList<String>();
	int samplequantity1 = 0;
	int samplequantity2 = 0;
	int samplequantity3 = 0;
	int drsamplequantity1 = 0;
	int drsamplequantity2 = 0;
	int drsamplequantity3 = 0;

	/**
	 * Set to true just before mapsFrag is called.
	 */
	public static boolean samples = false;


	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {

		// The date picker opens only when isplan is false.
		if (v.getId() == R.id.calenderdcr) {
			if (!isplan) {
				SelectDateFragment dialogFragment = new SelectDateFragment();
				dialogFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
			}
		} else if (v.getId() == R.id.sendbutton) {


			// All six permissions must be granted before any validation runs. Otherwise they are
			// all requested at once with request code 20.
			if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
					) {

				// A true result aborts the send.
				if (CallValidationForDateTime()) {
					return;
				}

				IMEI_Number_Holder = "";
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					AlertBox();
					return;
				}
				// From API 29 the IMEI is not readable by ordinary apps, so a generated ID is used
				// instead. Its list-style text is flattened: "[a, b]" becomes "a~ b".
				if (android.os.Build.VERSION.SDK_INT> 28) {
					IMEI_Number_Holder = ExtraClass.getUniqueID(getActivity());
					IMEI_Number_Holder= IMEI_Number_Holder.replace("[","");
					IMEI_Number_Holder= IMEI_Number_Holder.replace("]","");
					IMEI_Number_Holder= IMEI_Number_Holder.replace(",","~");
				}else {
					IMEI_Number_Holder = ExtraClass.getImeiOfPhone(getActivity());

				}
				gson = new Gson();
				collectionType = new TypeToken<List<CallJsonToSend>>() {
				}.getType();

				// Manager for Location Service
				final LocationManager manager = (LocationManager)
						getActivity().getSystemService(Context.LOCATION_SERVICE);

				// Check if GPS is enabled.
				if (!isGpsEnabled(getActivity())) {
					// Without GPS the call cannot proceed. The dialog sends the user to location
					// settings and then finishes the host activity.
					android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
					dialog.setTitle("Location Services Not Active");
					dialog.setMessage("Please enable Location Services and GPS");
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
							getActivity().finish();
						}
					});

					AlertDialog alert = dialog.create();

					alert.setCanceledOnTouchOutside(false);
					alert.setCancelable(false);

					// Consumes the back key so the dialog can only be left through OK.
					alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							if (keyCode == KeyEvent.KEYCODE_BACK) {


								return true; // pretend we've processed it
							} else
								return false; // pass on to be processed as normal
						}
					});

					alert.dismiss();
					alert.show();

					return;

				}

				// Position 0 of each spinner is the placeholder, so 0 means nothing was chosen.
				if (activity.getSelectedItemPosition() == 0) {

					alert("Provide Activity");

					return;
				}

				if (st.getSelectedItemPosition() == 0) {
					alert("Provide Start time of the call");

					return;
				}

				if (et.getSelectedItemPosition() == 0) {

					alert("Provide End time of the call");

					return;
				}


				// Difference between the DCR date and the current date

				@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				String currentDate = formatter.format(Calendar.getInstance().getTime());
				Date CallDate = null, CurrentDate = null;
				int predays = 0;
				try {
					// date1 must hold MM/dd/yyyy. A ParseException falls through to the catch
					// block below.
					CallDate = formatter.parse(date1.getText().toString());
					CurrentDate = formatter.parse(currentDate);
					if (sharedpreferences.contains("predays")) {

						predays = sharedpreferences.getInt("predays", 0);
						// The preference holds a positive count of days back. It is negated here
						// so it can serve as the lower bound.
						if (predays != 0) predays = -predays;
					}

					// Whole days between the call date and today. Both dates are parsed at local
					// midnight and divided by 86400000 ms per day. Example: call date 3 days back
					// gives -3, today gives 0, tomorrow gives 1.
					int predayscheck = (int) (CallDate.getTime() / 86400000) - (int) (CurrentDate.getTime() / 86400000);


					// The allowed window is predays..0. With predays 3, the offsets -3 to 0 pass,
					// while -4 and any future date are rejected. With no setting or 0, only today
					// passes.
					if (predayscheck < predays || predayscheck > 0) {

						Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();

						return;
					}


					String selectedDate = date1.getText().toString();
					// The split gives [MM, dd, yyyy]. Index 1 is the day, 0 the month and 2 the
					// year. The doctor checks pass day, month, year; the sample lookups pass only
					// month and year.
					String[] selectedDate1 = selectedDate.split("/");

					if (!ExtraClass.isSingle) {


						// The doctor-list check applies only when isplan is false.
						if (!isplan && docArr.size() == 0) {

							Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
							return;
						}

						if (!isplan && docArr.size() != 0) {
							String docissok = "";

							for (int i = 0; i < docArr.size(); i++) {
								db.open();
								// Results for all selected doctors are concatenated, so a
								// non-empty result for any one of them blocks the whole call. The
								// database is opened and closed around each lookup.
								docissok = docissok + db.checkDoctorForToday(Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(selectedDate1[1]), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]));
								db.close();
							}

							if (!docissok.equals("")) {

								Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
								return;

							} else {
								drisok = true;
							}


						}

					} else {

						// "Select Doctor" is the placeholder value meaning no doctor is chosen.
						if (docNameValue.equals("Select Doctor")) {
							Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
							return;
						}

						if (!docNameValue.equals("Select Doctor")) {
							db.open();
							// doccode and docname are parallel lists. The code is found by the
							// position of the chosen name in docname.
							String docissok = db.checkDoctorForToday(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(selectedDate1[1]), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]));
							db.close();

							if (!docissok.equals("")) {

								Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
								return;

							} else {

								drisok = true;
							}
						}
						db.open();
						// Integer.valueOf throws NumberFormatException when "empid" is missing or
						// empty. That exception ends in the catch block below. Any non-empty
						// result stops the call.
						String docissok = db.checkCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")), Integer.valueOf("11"), Integer.valueOf("-1"));
						db.close();

						if (!docissok.equals("")) {

							Toast.makeText(getActivity(), "Unable to execute the call. As you are in SPM Meeting", Toast.LENGTH_LONG).show();
							return;

						} else {

							drisok = true;
						}


					}


					// Text in a product details field is accepted only when that product is also
					// selected.
					if (!product1details.getText().toString().equals("") && p1.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 1 details", Toast.LENGTH_LONG).show();

						return;

					}

					if (!product2details.getText().toString().equals("") && p2.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 2 details", Toast.LENGTH_LONG).show();

						return;


					}
					if (!product3details.getText().toString().equals("") && p3.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 3 details", Toast.LENGTH_LONG).show();

						return;

					}

					if (!product4details.getText().toString().equals("") && p4.getSelectedItemPosition() == 0) {
						Toast.makeText(getActivity(), "Select Product as you are writing product 4 details", Toast.LENGTH_LONG).show();

						return;


					}
					if (s1.getSelectedItemPosition() != 0) {
						if (sq1.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						// Integer.parseInt throws on non-numeric text, which ends in the catch
						// block. Zero and negative values are refused here.
						if (Integer.parseInt(sq1.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}

					if (s2.getSelectedItemPosition() != 0) {
						if (sq2.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(sq2.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}

					if (s3.getSelectedItemPosition() != 0) {
						if (sq3.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(sq3.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}
					if (gift.getSelectedItemPosition() != 0) {
						if (giftQuantity.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Gift Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}


						if (Integer.parseInt(giftQuantity.getText().toString()) <= 0) {
							Toast.makeText(getActivity(), "Gift  Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
							return;
						}
					}

					int samplelimit = sharedpreferences.getInt("sampleLimit", 10);


					// Sample Product Checking
					vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
					if (s1.getSelectedItemPosition() != 0) {
						if (sq1.getText().toString().equals("") && vsq1 == 0) {


						} else {


							// Sample Header Table Search

							db.open();
							// An empty result means the sample was not issued for this month and
							// year. Otherwise the first "~"-separated field is the issued
							// quantity.
							String issuedSample = db.getQuantity(Integer.valueOf(prodSkuid1.get(s1.getSelectedItemPosition())), prodSkuname1.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");

							db.close();


							// if sample not issued
							if (issuedSample.equals("")) {

								Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();

								return;
							}

							samplequantity1 = Integer.valueOf(issuedSample.split("~")[0].toString());

							int Entersamplequantity = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());

							// if no or insufficient sample quantity

							if (samplequantity1 == 0 || samplequantity1 < Entersamplequantity) {

								Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();

								return;
							}


							// Per-call cap from "sampleLimit", which defaults to 10 when unset.
							if (Entersamplequantity > samplelimit) {

								Toast.makeText(getActivity(), "Product 1 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();


								return;
							}


							// Sample Doctor Table Search
							db.open();
							String drsample = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid1.get(s1.getSelectedItemPosition())), prodSkuname1.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
							db.close();
							// if no sample Entry in Doctor Table
							if (drsample.equals("")) {
								db.open();
								// The row is inserted before the remaining checks run, so it stays
								// even when a later check rejects the call.
								db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid1.get(s1.getSelectedItemPosition())), prodSkuname1.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
								db.close();
							}

							// When no doctor row existed, drsample is still "". Splitting ""
							// yields [""], so the quantity already given counts as 0.
							drsamplequantity1 = Integer.valueOf(drsample.split("~")[0].toString().equals("") ? "0" : drsample.split("~")[0].toString());

							// Remaining allowance for this doctor. Example: limit 10 with 7
							// already given leaves 3. An entry of 4 is then refused with
							// "Available 3", and at 0 or below nothing more is allowed.
							int totalsamplequanity = samplelimit - drsamplequantity1;
							if (totalsamplequanity == 0 || totalsamplequanity <= 0) { // if dr already allote limit

								Toast.makeText(getActivity(), "Product 1 : Sample Quantity allotted", Toast.LENGTH_LONG).show();

								return;
							}

							if (Entersamplequantity > totalsamplequanity) {

								Toast.makeText(getActivity(), "Product 1 : Sample Quantity Available " + totalsamplequanity, Toast.LENGTH_LONG).show();

								return;
							}


							// if not returning then it's ok
							pp1 = true;

						}
					}


					// Sample Product Checking sp 2
					vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
					if (s2.getSelectedItemPosition() != 0) {
						if (sq2.getText().toString().equals("") && vsq2 == 0) {


						} else {


							// Sample Header Table Search

							db.open();
							String issuedSample = db.getQuantity(Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");

							db.close();


							// if sample not issued
							if (issuedSample.equals("")) {

								Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();

								return;
							}

							samplequantity2 = Integer.valueOf(issuedSample.split("~")[0].toString());

							int Entersamplequantity = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());

							// if no or insufficient sample quantity

							if (samplequantity2 == 0 || samplequantity2 < Entersamplequantity) {

								Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();

								return;
							}


							if (Entersamplequantity > samplelimit) {

								Toast.makeText(getActivity(), "Product 2 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();


								return;
							}


							// Sample Doctor Table Search
							db.open();
							String drsample = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
							db.close();
							// if no sample Entry in Doctor Table
							if (drsample.equals("")) {
								db.open();
								db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
								db.close();
							}

							drsamplequantity2 = Integer.valueOf(drsample.split("~")[0].toString().equals("") ? "0" : drsample.split("~")[0].toString());

							int totalsamplequanity = samplelimit - drsamplequantity2;
							if (totalsamplequanity == 0 || totalsamplequanity <= 0) { // if dr already allote limit

								Toast.makeText(getActivity(), "Product 2 : Sample Quantity allotted", Toast.LENGTH_LONG).show();

								return;
							}

							if (Entersamplequantity > totalsamplequanity) {

								Toast.makeText(getActivity(), "Product 2 : Sample Quantity Available " + totalsamplequanity, Toast.LENGTH_LONG).show();

								return;
							}


							// if not returning then it's ok
							pp2 = true;

						}
					}

					// Sample Product Checking sp 3

					vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
					if (s3.getSelectedItemPosition() != 0) {
						if (sq3.getText().toString().equals("") && vsq3 == 0) {


						} else {


							// Sample Header Table Search

							db.open();
							String issuedSample = db.getQuantity(Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");

							db.close();


							// if sample not issued
							if (issuedSample.equals("")) {

								Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();

								return;
							}

							samplequantity3 = Integer.valueOf(issuedSample.split("~")[0].toString());

							int Entersamplequantity = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());

							// if no or insufficient sample quantity

							if (samplequantity3 == 0 || samplequantity3 < Entersamplequantity) {

								Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();

								return;
							}


							if (Entersamplequantity > samplelimit) {

								Toast.makeText(getActivity(), "Product 3 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();

								return;
							}


							// Sample Doctor Table Search
							db.open();
							String drsample = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
							db.close();
							// if no sample Entry in Doctor Table
							if (drsample.equals("")) {
								db.open();
								db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(selectedDate1[0]), Integer.valueOf(selectedDate1[2]), "S");
								db.close();
							}

							drsamplequantity3 = Integer.valueOf(drsample.split("~")[0].toString().equals("") ? "0" : drsample.split("~")[0].toString());

							int totalsamplequanity = samplelimit - drsamplequantity3;
							if (totalsamplequanity == 0 || totalsamplequanity <= 0) { // if dr already allote limit

								Toast.makeText(getActivity(), "Product 3 : Sample Quantity allotted", Toast.LENGTH_LONG).show();


								return;
							}

							if (Entersamplequantity > totalsamplequanity) {

								Toast.makeText(getActivity(), "Product 3 : Sample Quantity Available " + totalsamplequanity, Toast.LENGTH_LONG).show();

								return;
							}


							// if not returning then it's ok
							pp3 = true;

						}
					}


					// Calls cannot be sent while airplane mode is on.
					if (ExtraClass.isAirplaneModeOn(getActivity())) {
						alert("Please Turn off AirPlane Mode");
						return;
					}

					// Runs before the mock-location check below, which reads isMockEnable.
					fakeCallDetection();

					// Blocks only when the "MockLocationOn" preference is set and isMockEnable is
					// true. "Try Again" returns to DayViewActivity and finishes the current
					// activity.
					if (sharedpreferences.getBoolean("MockLocationOn", false) && isMockEnable) {
						AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
						dialogbuilder.setTitle("Fake Gps");
						dialogbuilder.setCancelable(false);
						dialogbuilder.setMessage("Please close all fake GPS applications and uncheck  \"Allow mock locations\" option from settings.");

						dialogbuilder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface paramDialogInterface, int paramInt) {
								Intent intent = new Intent(getActivity(), DayViewActivity.class);
								startActivity(intent);
								paramDialogInterface.dismiss();

								getActivity().finish();
							}
						});
						AlertDialog alert = dialogbuilder.create();
						alert.setCanceledOnTouchOutside(false);
						alert.setCancelable(false);
						alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

								if (keyCode == KeyEvent.KEYCODE_BACK) {


									return true; // pretend we've processed it
								} else
									return false; // pass on to be processed as normal
							}
						});
						alert.show();
						return;

					}
					// Above API 18 the flow continues through mapsFrag with samples set. Otherwise
					// callExecutionAlert is shown directly.
					if (android.os.Build.VERSION.SDK_INT> 18) {
						samples = true;
						mapsFrag();
					}else {
						callExecutionAlert();

					}

				} catch (Exception e) {

					// Catch-all for parse, number and index failures in the steps above. The error
					// is logged with a timestamp, and the user is offered a report on the UI
					// thread.
					SimpleDateFormat formate = new SimpleDateFormat(
							"MM/dd/yyyy HH:mm:ss");
					java.util.Calendar cal = java.util.Calendar.getInstance();

					String re = loopToStackTrace(e,"");
					ExtraClass.Log(" <<<DateTime : "
							+ formate.format(cal.getTime()) + "\n"
							+", Screen : Frag_Planned"+"\n"
							+", Error : " + e.getMessage() + "\n"
							+", Line:" + re + "\n"
							+", StackTrace : " + e.getStackTrace() + "\n"
							+"\n>>> ");
					e.printStackTrace();

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertForReport("An unwanted exception has occured use send button to report the issue");
						}
					});


				}


			}else{

				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA}, 20);
			}


		}


	}
}
