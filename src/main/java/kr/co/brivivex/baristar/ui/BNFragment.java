package kr.co.brivivex.baristar.ui;

import android.support.v4.app.Fragment;

/**
 * This is the base of the fragments that a BNNavigationFragment can push.
 */
public class BNFragment extends Fragment {
	/**
	 * The navigation that shows this fragment; set by BNNavigationFragment.pushFragment.
	 */
	protected BNNavigationFragment navigationFragment;
}
