/*
 * Shows every COUNTRY_NO as a radio row, keeps the OK button of SelectCountryActivity in step with
 * whether a row is checked, and on submit saves the choice and finishes with it. onCreateView
 * builds the list and the adapter, checks the saved country, and wires the row clicks.
 * submitButtonClicked reads the checked position from the list view and not from the adapter. It
 * saves that country's name, clears AppDelegate's picker-open flag, and returns the country with
 * scanMode as RESULT_OK.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.localization;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import kr.co.brivivex.baristar.ui.BNFragment;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.advancedscan.ScanMode;

/**
 * Single-choice list of the countries; the one saved in the "Country" preference starts checked.
 */
public class SelectCountryFragment extends BNFragment {
	/**
	 * The extra key under which the result intent carries the chosen COUNTRY_NO.
	 */
	public static final String EXTRA_COUNTRY = "country";

	/**
	 * Returned unchanged under EXTRA_SCAN_MODE. It stays Normal unless someone assigns it before
	 * submit.
	 */
	public ScanMode scanMode = ScanMode.Normal;

	private ListView mListView;
	private ArrayAdapter<COUNTRY_NO> mListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final SelectCountryActivity activity = (SelectCountryActivity) getActivity();
		// No parent is given, and the cast needs the layout's root view to be a ListView.
		mListView = (ListView) inflater.inflate(BNResourceManager.getLayout("fragment_settings"), null);
		// ArrayAdapter puts each enum's toString into text_label. Row positions follow
		// COUNTRY_NO.values(), so a position equals the enum's ordinal.
		mListAdapter = new ArrayAdapter<COUNTRY_NO>(activity, BNResourceManager.getLayout("cell_default_checkable"),
				BNResourceManager.getId("text_label"), COUNTRY_NO.values()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row may still show an old check. The radio is set again from the
				// list's one checked position each time a row is bound, which is why a click calls
				// notifyDataSetChanged.
				View view = super.getView(position, convertView, parent);
				((RadioButton) view.findViewById(android.R.id.toggle)).setChecked(position == mListView.getCheckedItemPosition());
				return view;
			}
		};
		mListView.setAdapter(mListAdapter);
		// Single choice makes checking one row uncheck the others, so getCheckedItemPosition names
		// at most one country.
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("Country", "");
		// Compares the enum names with the saved text. An empty or unknown value checks nothing.
		for(COUNTRY_NO country : COUNTRY_NO.values()) {
			if(country.name().equals(saved)) {
				// The ordinal works as the row position because the adapter holds values() in
				// order.
				mListView.setItemChecked(country.ordinal(), true);
			}
		}
		// A saved "FRANCE" checks row FRANCE.ordinal(), which enables OK. With nothing saved the
		// position is INVALID_POSITION, so OK starts disabled.
		activity.enableSubmitButton(mListView.getCheckedItemPosition() != ListView.INVALID_POSITION);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-choice mode has already checked the tapped row, so a choice now exists.
				activity.enableSubmitButton(true);
				// Rebinds the rows so the radios follow the new check.
				mListAdapter.notifyDataSetChanged();
			}
		});
		return mListView;
	}

	/**
	 * Saves the checked country and closes the picker with it and the scan mode.
	 */
	public void submitButtonClicked() {
		Activity activity = getActivity();
		// Relies on OK being enabled only after a row is checked, so the position is a valid index
		// into values().
		COUNTRY_NO country = COUNTRY_NO.values()[mListView.getCheckedItemPosition()];
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString("Country", country.name());
		// commit writes at once, before finish, so a picker opened right after reads the new
		// country.
		editor.commit();
		((AppDelegate) activity.getApplicationContext()).setScanChannelActivityPopup(false);

		Intent intent = new Intent();
		// COUNTRY_NO is passed as a Serializable extra; receivers read it with
		// getSerializableExtra.
		intent.putExtra(EXTRA_COUNTRY, country);
		intent.putExtra(SelectCountryActivity.EXTRA_SCAN_MODE, scanMode);
		// The result has to be set before finish to reach the caller.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
