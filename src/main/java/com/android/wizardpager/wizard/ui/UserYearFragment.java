/*
 * Wizard page that picks a year on a wheel spanning the current year minus 80 through the current
 * year. The year is stored as a string under "annee" in the page's Bundle, both when the view is
 * built and on every wheel change. It is computed as the wheel's lowest year plus the selected
 * index. The fragment's currentValue field is set by the adapter's constructor and updated by the
 * change listener; it tells DateNumericAdapter which row to draw highlighted.
 */
package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wizardpager.wizard.model.UserYearPage;
import com.allebex.lik.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class UserYearFragment extends Fragment {
	private static final String ARG_KEY = "key";

	private PageFragmentCallbacks mCallbacks;
	private String mKey;
	UserYearPage mPage;

	private WheelView year;
	DateNumericAdapter adapter;
	/**
	 * Calendar year at view creation; the wheel's first item is curYear - 80.
	 */
	int curYear;
	/**
	 * Index of the selected wheel item, shared with DateNumericAdapter to decide which row is
	 * highlighted.
	 */
	int currentValue;

	public static UserYearFragment create(String key) {
		Bundle args = new Bundle();
		args.putString(ARG_KEY, key);

		UserYearFragment fragment = new UserYearFragment();
		fragment.setArguments(args);
		return fragment;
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
		mPage = (UserYearPage) mCallbacks.onGetPage(mKey);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_user_year, container, false);
		((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
		year = (WheelView) rootView.findViewById(R.id.txtNumYear);
		year.setShadowsColor(new int[]{0x46C1FB, 0x46C1FB, 0x46C1FB});

		Calendar calendar = Calendar.getInstance();

		// The wheel covers the last 80 years, up to the current one
		if (mPage.getData().get("annee") == null) {
			curYear = calendar.get(Calendar.YEAR);
			// With nothing stored yet, item 62 is preselected; since item 0 is curYear - 80, that
			// is curYear - 18.
			adapter = new DateNumericAdapter(this, getActivity(), curYear - 80, curYear, 80);
			year.setViewAdapter(adapter);
			year.setCurrentItem(62);
		} else {

			curYear = calendar.get(Calendar.YEAR);
			String strYear = mPage.getData().get("annee").toString();
			int storedYear = Integer.parseInt(strYear);
			// Turns the stored year back into an index: a stored year of curYear - 30 gives
			// (curYear - 30) - (curYear - 80) = 50.
			int curItem = storedYear - (curYear - 80);
			adapter = new DateNumericAdapter(this, getActivity(), curYear - 80, curYear, curItem);
			year.setViewAdapter(adapter);

			year.setCurrentItem(curItem);
		}
		currentValue = year.getCurrentItem();

		adapter.notifyDataChangedEvent();

		// The year is written right away so the page holds a value even if the wheel is never
		// moved.
		mPage.getData().putString("annee", String.valueOf(curYear - 80 + year.getCurrentItem()));

		OnWheelChangedListener changeListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// currentValue is updated before the refresh so the adapter redraws the newly
				// selected row highlighted.
				currentValue = newValue;
				adapter.notifyDataChangedEvent();
				mPage.getData().putString("annee", String.valueOf(curYear - 80 + wheel.getCurrentItem()));
				mPage.notifyDataChanged();
			}
		};
		year.addChangingListener(changeListener);
		return rootView;
	}

	/**
	 * Draws the row whose index equals the fragment's currentValue in bold white and all other
	 * rows in a faded sans-serif.
	 */
	static class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		private final UserYearFragment yearFragment;

		public DateNumericAdapter(UserYearFragment parent, Context context,
								  int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.yearFragment = parent;
			this.yearFragment.currentValue = current;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// currentItem is the index getItem stored just before calling the base class. This
			// compares the row being drawn with the selection.
			if (currentItem == yearFragment.currentValue) {
				view.setTextColor(0xFFFFFFFF);
				view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				view.refreshDrawableState();
			} else {
				view.setTextColor(0x70EEEEEE);
				view.setTypeface(Typeface.SANS_SERIF);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}

		/**
		 * This override only delegates. Because it is declared in this nested class, in the
		 * fragment's own package, the enclosing fragment can call it even though the base method
		 * is protected.
		 */
		@Override
		protected void notifyDataChangedEvent() {
			super.notifyDataChangedEvent();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
}
