/*
 * Lets list adapters share one row list: subclasses get the inflater and the layout id from the
 * constructor and build rows in getView. setArrayList swaps the list and redraws; reloadData
 * redraws after the caller changed the same list in place.
 */
package kr.co.brivivex.baristar.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list of rows; subclasses inflate mLayout in getView.
 */
public abstract class BNBaseAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected int mLayout;
	private ArrayList<T> mArrayList;

	public BNBaseAdapter(Context context, int layout) {
		mInflater = LayoutInflater.from(context);
		mLayout = layout;
	}

	public void setArrayList(ArrayList<T> arrayList) {
		mArrayList = arrayList;
		notifyDataSetChanged();
	}

	public void reloadData() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no list set yet, the count is 0, so the list view asks for no rows.
		return mArrayList == null ? 0 : mArrayList.size();
	}

	@Override
	public T getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it changes when rows move.
		return position;
	}
}
