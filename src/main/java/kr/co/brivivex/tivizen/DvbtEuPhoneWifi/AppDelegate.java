/*
 * Holds the state that lives for the whole process and that every activity reads through
 * getApplicationContext(). This state is the playback engine, the folder where recordings go and
 * its metadata file, the selected tab and play types, and the flag that says the country picker is
 * open. onCreate first gives BNResourceManager its context, then makes the engine, and then sets
 * up the record folder from the "Storage" preference. initializeRecordFileInfo can be called again
 * later to move recording to another folder.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valups.brengine.BREngine;

import java.io.File;
import java.io.IOException;

import kr.co.brivivex.baristar.util.BNResourceManager;

public class AppDelegate extends Application {
	private static final String TAG = AppDelegate.class.getSimpleName();

	private BREngine mTvnbEngine;
	private File mRecordFolder;
	private File mRecordMetadataFile;
	/**
	 * Starts at 0, and nothing in this class changes it.
	 */
	private int mSelectedTabType = 0;
	/**
	 * Starts at 0, which means nothing has played yet.
	 */
	private int mSelectedPlayType = 0;
	/**
	 * Set when the main screen opens the country picker, and cleared when the picker submits, so a
	 * second tap opens no second picker.
	 */
	private boolean mScanChannelActivityPopup = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before anything looks up resources by name, because BNResourceManager reads the
		// context it keeps here.
		BNResourceManager.setContext(this);
		mTvnbEngine = new BREngine();

		// An empty "Storage" preference means the first storage's record folder, as row 0 of the
		// record storage settings.
		String storage = PreferenceManager.getDefaultSharedPreferences(this).getString("Storage", "");
		if(storage.equals("")) {
			storage = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TivizenRecord";
		}
		// The metadata file always has this fixed name and sits inside whichever folder was
		// picked.
		initializeRecordFileInfo(new File(storage), "ProgramMetadata.dat");
	}

	public boolean isLargeScreen(Context context) {
		// The mask keeps only the size bits of screenLayout. The platform numbers small 1, normal
		// 2, large 3 and xlarge 4, so an xlarge screen gives 4 >= 3, which is true.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public BREngine getTvnbEngine() {
		return mTvnbEngine;
	}

	/**
	 * Makes the record folder and its metadata file when missing, and keeps both.
	 */
	public void initializeRecordFileInfo(File folder, String metadataFileName) {
		// Both fields are set before the try, so the getters point at the new folder even when
		// creating the file fails.
		mRecordFolder = folder;
		mRecordMetadataFile = new File(folder, metadataFileName);
		try {
			// The folder comes first, because createNewFile throws IOException when the parent
			// folder is missing.
			folder.mkdirs();
			// An existing file is left as it is, so a restart keeps its contents.
			mRecordMetadataFile.createNewFile();
		} catch (IOException e) {
			// A failure is only logged; the folder stays selected all the same.
			Log.e(TAG, "cannot create " + mRecordMetadataFile, e);
		}
	}

	public String getRecordFileLocation() {
		// Throws if called before onCreate has set the folder.
		return mRecordFolder.getAbsolutePath();
	}

	public File getRecordMetadataFile() {
		return mRecordMetadataFile;
	}

	public int getSelectedTabType() {
		return mSelectedTabType;
	}

	/**
	 * 0 nothing, 1 TV, 2 radio.
	 */
	public int getSelectedPlayType() {
		return mSelectedPlayType;
	}

	public void setSelectedPlayType(int playType) {
		mSelectedPlayType = playType;
	}

	public boolean isScanChannelActivityPopup() {
		return mScanChannelActivityPopup;
	}

	public void setScanChannelActivityPopup(boolean popup) {
		mScanChannelActivityPopup = popup;
	}
}
