/*
 * Wizard page where the user may enter a sponsor's ten-digit phone number. An empty field counts
 * as valid, and the number is checked with the server once exactly ten characters are typed. The
 * text watcher set in onViewCreated drives the flow: it flags short input as invalid, rejects the
 * user's own number saved under "usertel" by the phone page, and otherwise calls CheckNumTelParrin
 * when a connection exists. Every path through CheckNumTelParrin ends in dismissProgress. That
 * call closes the dialog and runs notifyDataChanged, so the wizard sees the "ParrainValid" flag
 * and "parrain" number written into the page's Bundle.
 */
package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.wizardpager.wizard.model.UserParrainPage;
import com.google.gson.Gson;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.Utils;

public class UserParrainFragment extends Fragment {
	private static final String ARG_KEY = "key";

	private PageFragmentCallbacks mCallbacks;
	private String mKey;
	UserParrainPage mPage;

	private TextView mParrainView;
	private TextView txtCGU;
	private ProgressDialog pDialog;

	/**
	 * The dialog is shown before the prefix test so that the rejection branch still has a dialog
	 * to close. Only numbers beginning with 06 or 07 reach the server. Status "1" records the
	 * number in UserInfoDB and in the page. Statuses "-2", "-4", any other status and a network
	 * error each set ParrainValid to false and show a matching message.
	 */
	final void CheckNumTelParrin(final String num) {
		showProgress();
		if (num.startsWith("06") || num.startsWith("07")) {
			ApiCalls.CheckNumTelParrin(num, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Gson gson = ApiCalls.getGson();
					ResponseApiModel resp = gson.fromJson(response, ResponseApiModel.class);
					String status = resp.getStatus();
					Log.e("parrain", "status: " + status + " msg:" + resp.getData());
					if (status.equals("1")) {
						UserInfoDB.getInstance().setParrain(num);
						mPage.getData().putBoolean("ParrainValid", true);
						mPage.getData().putString("parrain", num);
						dismissProgress(0);
					} else if (status.equals("-2")) {
						mPage.getData().putBoolean("ParrainValid", false);
						dismissProgress(R.string.err_no_parrain);
					} else if (status.equals("-4")) {
						mPage.getData().putBoolean("ParrainValid", false);
						dismissProgress(R.string.request_not_valid);
					} else {
						mPage.getData().putBoolean("ParrainValid", false);
						dismissProgress(R.string.server_err);
					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mPage.getData().putBoolean("ParrainValid", false);
					dismissProgress(R.string.server_err);
				}
			});
		} else {
			dismissProgress(R.string.tel_format_not_ok);
		}
	}

	public static UserParrainFragment create(String key) {
		Bundle args = new Bundle();
		args.putString(ARG_KEY, key);

		UserParrainFragment fragment = new UserParrainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A status of 0 means success and shows nothing; any other value is a string resource id shown
	 * as the message. The page is notified after the dialog closes, so listeners read the flag the
	 * caller already stored.
	 */
	final void dismissProgress(int status) {
		if (status != 0) {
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// txtCGU is assigned in onCreateView, which runs before this callback, so it is set by the
		// time the listener is attached.
		txtCGU.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.copyReadAssets(getActivity());
			}
		});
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
		// onAttach runs before onCreate, so mCallbacks is already set when the page is looked up
		// by its key.
		mPage = (UserParrainPage) mCallbacks.onGetPage(mKey);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_user_parrain, container, false);
		((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
		mParrainView = ((TextView) rootView.findViewById(R.id.editTextParrain));
		mParrainView.setText(mPage.getData().getString("parrain"));
		// A number left marked invalid from an earlier visit is cleared rather than shown again.
		// This happens before the watcher is attached in onViewCreated, so restoring or clearing
		// the text starts no server check.
		if (mPage.getData().containsKey("ParrainValid"))
			if (!mPage.getData().getBoolean("ParrainValid")) {
				mParrainView.setText("");

			}
		// With no flag yet, the page starts as valid, matching the rule that an empty sponsor
		// field is accepted.
		if (!mPage.getData().containsKey("ParrainValid")) {
			mPage.getData().putBoolean("ParrainValid", true);
		}
		txtCGU = (TextView) rootView.findViewById(R.id.txtCGU);
		String notice = "<font color=#ffffff>" + getResources().getString(R.string.notice_acceptation) + "</font> <font color=#08519c><u><b>" + getResources().getString(R.string.cgu) + " </b></u></font> ";
		txtCGU.setText(Html.fromHtml(notice));
		txtCGU.setMovementMethod(LinkMovementMethod.getInstance());
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mParrainView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Empty input is valid, and 1 to 9 characters are invalid. Exactly 10 characters
				// lead to a check. Longer input changes nothing and leaves the last flag in place.
				if (editable.toString().length() == 0) {
					mPage.getData().putBoolean("ParrainValid", true);
					mPage.notifyDataChanged();
					return;
				}
				if (editable.toString().length() < 10) {
					mPage.getData().putBoolean("ParrainValid", false);
					mPage.notifyDataChanged();
					return;
				}
				if (editable.toString().length() == 10) {
					SharedPreferences prefs = Utils.getSharedPrefs(getActivity());
					String usertel = prefs.getString("usertel", "");
					// Compared with the number the phone page saved after its own server check. If
					// none was saved, the default is empty and never equals a 10-character input.
					if (usertel.equals(editable.toString())) {
						mPage.getData().putBoolean("ParrainValid", false);
						mPage.notifyDataChanged();
						Utils.afficher_message(getString(R.string.app_name),
								getResources().getString(R.string.parrain_equals_user), getActivity());
						return;
					} else {
						if (ConnectionDetector.isConnectingToInternet()) {
							CheckNumTelParrin(editable.toString());
						} else {
							mPage.getData().putBoolean("ParrainValid", false);
							mPage.notifyDataChanged();
							Utils.afficher_message(getString(R.string.app_name),
									getResources().getString(R.string.err_internet_failed),
									getActivity());
						}
					}
				}
			}
		});
	}

}
