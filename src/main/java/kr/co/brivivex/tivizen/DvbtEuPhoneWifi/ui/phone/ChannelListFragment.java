/*
 * Fills a plain text list with the names of the recordings in AppDelegate's record folder. It
 * fills the list when its view is made, and reloadData fills it again when the folder changes.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

import kr.co.brivivex.baristar.ui.BNFragment;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;

public class ChannelListFragment extends BNFragment {
	private ArrayAdapter<String> mListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(BNResourceManager.getLayout("fragment_settings"), null);
		// Each row shows the text of one String, a file name.
		mListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(mListAdapter);
		// Fills the list right away, so the first screen shows the files already recorded.
		reloadData(((AppDelegate) getActivity().getApplicationContext()).getSelectedTabType());
		return listView;
	}

	/**
	 * No channel scan is part of this code, so every tab lists the recordings: the files of the
	 * record location but its metadata file.
	 */
	public void reloadData(int tabType) {
		AppDelegate appDelegate = (AppDelegate) getActivity().getApplicationContext();
		// Clearing first keeps a reload from listing a file twice.
		mListAdapter.clear();
		// Reads the folder fresh on each call, so files added since the last load show up.
		for(File file : new File(appDelegate.getRecordFileLocation()).listFiles()) {
			// File.equals compares paths. A folder holding news.ts and the metadata file lists
			// just news.ts.
			if(!file.equals(appDelegate.getRecordMetadataFile())) {
				mListAdapter.add(file.getName());
			}
		}
	}
}
