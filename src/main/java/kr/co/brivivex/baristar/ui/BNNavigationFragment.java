package kr.co.brivivex.baristar.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Stacks BNFragments in one container of its activity. The first pushed fragment is the bottom of
 * the stack; popping it finishes the activity.
 */
public class BNNavigationFragment {
	private FragmentActivity mActivity;
	private int mContainerId;
	private int mCount = 0;

	public BNNavigationFragment(FragmentActivity activity, int containerId) {
		mActivity = activity;
		mContainerId = containerId;
	}

	public void pushFragment(BNFragment fragment) {
		fragment.navigationFragment = this;
		FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
		transaction.replace(mContainerId, fragment);
		// The first fragment goes in without a back-stack entry. Popping it therefore finishes the
		// activity instead of uncovering an empty container.
		if(mCount > 0) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
		mCount++;
	}

	/**
	 * No animation is played, whatever animated says.
	 */
	public void popFragment(boolean animated) {
		// mCount counts pushes still shown. Dropping to zero finishes the activity.
		mCount--;
		if(mCount > 0) {
			mActivity.getSupportFragmentManager().popBackStack();
		} else {
			mActivity.finish();
		}
	}
}
