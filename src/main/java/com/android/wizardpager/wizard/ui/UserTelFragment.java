/*
 * Wizard page where the user enters their phone number and picks an operator; the number is
 * checked on the server together with the device's SIM id. Each edit stores the text under "tel".
 * At 10 or more characters, with a connection and phone-state permission, CheckNumTel runs;
 * without permission, access is requested and the grant callback re-runs the check on the current
 * text. The progress dialog opened by CheckNumTel is closed on every path by dismissProgress,
 * which also notifies the page so the wizard reads "TelValid". A successful check saves the number
 * under "usertel" in shared preferences, where the sponsor page reads it to reject the user's own
 * number.
 */
package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.wizardpager.wizard.model.UserTelPage;
import com.google.gson.Gson;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.PermissionsHelper;
import com.allebex.lik.util.Utils;

public class UserTelFragment extends Fragment {
	private static final String ARG_KEY = "key";

	private PageFragmentCallbacks mCallbacks;
	private String mKey;
	UserTelPage mPage;
	private TextView mTelView;
	private ProgressDialog pDialog;
	Spinner operateurSpinner;


	/**
	 * A SIM id and a 06 or 07 prefix are both required; without either, no request is sent and the
	 * dialog closes with a message. The dialog is opened first so that each branch has one to
	 * close.
	 */
	final void CheckNumTel(final String num) {
		showProgress();
		final String simID = Utils.getUserSimID(getActivity());
		if (num.startsWith("06") || num.startsWith("07")) {

			if (simID != null) {
				ApiCalls.checkNumTelSimId(num, simID, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("checknum", "rep: " + response);
						try {
							Gson gson = ApiCalls.getGson();
							ResponseApiModel resp = gson.fromJson(response, ResponseApiModel.class);
							String status = resp.getStatus();
							// Status "1" marks the number valid, keeps the SIM id in the page and
							// saves the number for the sponsor page. Codes -2 to -5 each mark it
							// invalid with their own message. Any other status only shows a server
							// error and leaves TelValid as it was.
							switch (status) {
							case "1":
								mPage.getData().putBoolean("TelValid", true);
								mPage.getData().putString("simID", simID);
								// The response can arrive after the fragment is detached, when
								// getActivity returns null; the preference write is skipped in
								// that case.
								if (getActivity() != null)
									Utils.getSharedPrefs(getActivity())
											.edit()
											.putString("usertel", num).commit();
								dismissProgress(0);
								break;
							case "-2":
								mPage.getData().putBoolean("TelValid", false);
								dismissProgress(R.string.simID_exists);
								break;
							case "-3":
								mPage.getData().putBoolean("TelValid", false);
								dismissProgress(R.string.tel_already_exists);
								break;
							case "-4":
								mPage.getData().putBoolean("TelValid", false);
								dismissProgress(R.string.no_simid);
								break;
							case "-5":
								mPage.getData().putBoolean("TelValid", false);
								dismissProgress(R.string.request_not_valid);
								break;
							default:
								dismissProgress(R.string.server_err);
								break;
							}
						}
						catch (Exception exception) {
							dismissProgress(R.string.server_err);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgress(R.string.server_err);
					}
				});
			} else {
				dismissProgress(R.string.no_simid);
			}
		} else {
			dismissProgress(R.string.tel_format_not_ok);
		}
	}

	public static UserTelFragment create(String key) {
		Bundle args = new Bundle();
		args.putString(ARG_KEY, key);

		UserTelFragment fragment = new UserTelFragment();
		fragment.setArguments(args);
		return fragment;
	}

	final void dismissProgress(int status) {
		// A page left before the answer shows no message.
		if (status != 0 && isAdded()) {
			Utils.afficher_message(getResources().getString(R.string.app_name),
					getResources().getString(status), getActivity());
		}
		pDialog.dismiss();
		mPage.notifyDataChanged();
	}

	private void showProgress() {
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage(getResources().getString(R.string.checking_phone));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 12 re-runs the check on the field's current text, asking again if phone-state
		// access is still missing.
		switch (requestCode) {
			case 12:
				if (PermissionsHelper.canAccessPhoneState(getActivity())) {
					CheckNumTel(mTelView.getEditableText().toString());
				} else {
					PermissionsHelper.askPhoneStatePermission(getActivity());
				}
				break;

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof PageFragmentCallbacks)) {
			throw new ClassCastException("Activity must implement PageFragmentCallbacks");
		}

		mCallbacks = (PageFragmentCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		mKey = args.getString(ARG_KEY);
		mPage = (UserTelPage) mCallbacks.onGetPage(mKey);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_user_tel, container, false);
		((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
		mTelView = ((TextView) rootView.findViewById(R.id.editTextTel));
		mTelView.setText(mPage.getData().getString("tel"));
		operateurSpinner = (Spinner) rootView.findViewById(R.id.spinner_enreg);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				rootView.getContext(),
				R.array.operateurs_array, R.layout.enreg_spinner);

		adapter.setDropDownViewResource(R.layout.enreg_spinner_dropdown);

		operateurSpinner.setAdapter(adapter);
		operateurSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
				String  chosen_operator= operateurSpinner.getSelectedItem().toString();
				// ORANGE is stored as MEDITEL; the first entry means no operator
				if(chosen_operator.equals("ORANGE")) chosen_operator="MEDITEL";
				// This runs after the ORANGE rename, so the first entry always maps to an empty
				// operator whatever its label.
				if(operateurSpinner.getSelectedItemPosition()==0)chosen_operator="";
				mPage.getData().putString("operateur",chosen_operator);
				mPage.notifyDataChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Permission is requested as soon as the view is built, so a later check usually needs no
		// extra prompt.
		if (!PermissionsHelper.canAccessPhoneState(getActivity()))
			PermissionsHelper.askPhoneStatePermission(getActivity());
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		Log.e("userTelFragment", "request code" + requestCode);
		switch (requestCode) {
			case 12: {
				// If access was granted, whatever is in the field now is checked. If refused, a
				// notice pointing to the app's settings is shown, passing request code 14 along.
				if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					CheckNumTel(mTelView.getEditableText().toString());
				} else {
					PermissionsHelper.showAppInfos((AppCompatActivity) getActivity(), getActivity().findViewById(android.R.id.content), R.string.phone_permission_needed, 14);
				}
				break;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mTelView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The raw text is stored on every change so that onCreateView can restore it when
				// the page is shown again.
				mPage.getData().putString("tel",
						editable != null ? editable.toString() : null);
				if (editable.toString().length() < 10) {
					mPage.getData().putBoolean("TelValid", false);
					mPage.notifyDataChanged();
				}
				// Every edit at 10 or more characters starts a new request, so typing an 11th
				// character checks the longer text again. Without a connection only a message is
				// shown, and TelValid keeps its last value.
				if (editable.toString().length() > 9) {


					if (ConnectionDetector.isConnectingToInternet()) {
						if (PermissionsHelper.canAccessPhoneState(getActivity())) {
							CheckNumTel(editable.toString());
						} else {
							PermissionsHelper.askPhoneStatePermission(getActivity());
						}
					} else
						Utils.afficher_message(getString(R.string.app_name),
								getResources().getString(R.string.err_internet_failed),
								getActivity());
				}
			}
		});
	}
}
