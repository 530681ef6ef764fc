package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The views of one checkable list row.
 */
class ViewHolder {
	/**
	 * These are a row's label and the radio button that shows its check state.
	 */
	TextView text;
	RadioButton radiobutton;
}
