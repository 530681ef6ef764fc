/*
 * Lets the user choose whether recordings are stored on the primary external storage or on a
 * second storage directory, and applies that choice. onCreateView first detects a second storage
 * through checkStorage, then builds a single-choice list with one or two rows. On KitKat and
 * later, prepareToLoad checks the row that matches the saved "Storage" preference. Clicking a row
 * only updates selectedPosition; onSubmitPressed stops playback, then changeToSelectedStorage
 * reinitialises the record folder, saves the path and may restart play. setTimeshiftSettings is a
 * separate public entry point that sets the engine's timeshift path to the current record location
 * and reconciles the saved timeshift capacity with the engine's limit.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valups.brengine.BREngine;

import java.io.File;
import java.util.ArrayList;

import kr.co.brivivex.baristar.listview.BNBaseAdapter;
import kr.co.brivivex.baristar.ui.BNFragment;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.constants.Constants;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.RootFragmentActivity;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.SettingsActivity;

public class SelectRecordStorageFragment extends BNFragment {
	private static final String TAG = SelectRecordStorageFragment.class.getSimpleName();
	
	private View mRootView;
	private SettingsActivity mParentActivity;
	private RootFragmentActivity mRootActivity;
	
	/**
	 * Row model for the list. The adapter displays only title.
	 */
	public final class SettingsCell {
		public SettingsCell() { }
		public SettingsCell(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}
		public String title;
		public String subtitle;
	}
	
	private ListView mListView;
	private DefaultListAdapter mListAdapter;
	private AppDelegate appDelegate;	
	private BREngine engine;	
	/**
	 * Assigned by checkStorage and read only by the position-1 branch of changeToSelectedStorage.
	 * Row 1 exists only when checkStorage returned true, and in that case this field has been
	 * assigned.
	 */
	private File extSdCard;
	private boolean hasExternalSDCard = false;
	/**
	 * -1 means no row is chosen. changeToSelectedStorage ignores -1 through its default case.
	 */
	private int selectedPosition = -1;
	/**
	 * Records within setTimeshiftSettings that the call switched timeshift off, so it can be
	 * switched back on. Every exit path clears it when it was set.
	 */
	private boolean wasTimeshiftOn = false;
	
	public SelectRecordStorageFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before initLayouts, because retrieveUIObjRefs uses hasExternalSDCard to decide
		// whether to add the second row.
		hasExternalSDCard = checkStorage();		
		Log.i(TAG, "SDCARD = "+ hasExternalSDCard);
		
		// The host activity must be a SettingsActivity, or this cast throws.
		mParentActivity = (SettingsActivity) getActivity();		
		appDelegate = (AppDelegate) mParentActivity.getApplicationContext();
		if(appDelegate.isLargeScreen(getActivity()) == false){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}		
		
		mRootView = inflater.inflate(BNResourceManager.getLayout("fragment_settings"), null);
		mRootActivity = RootFragmentActivity.getCurrentInstance();
		engine = appDelegate.getTvnbEngine();
		
		initLayouts();
		return mRootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// checkStorage can report a second storage only on KitKat and later. Below that no row is
		// checked and selectedPosition stays -1, so submitting changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			prepareToLoad();
		}
	}
	
	/**
	 * An empty "Storage" preference, one equal to the internal record folder, or a missing second
	 * storage selects row 0; any other saved path selects row 1. Packages other than WIFI and USB
	 * leave selectedPosition at -1.
	 */
	private void prepareToLoad() {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String savedStorage = preference.getString("Storage", "");
		
		if(Constants.getPackageId() == Constants.PACKAGE_ID.EU_DVBT_WIFI) {
			// savedStorage.equals runs before the null test, so the null test here cannot prevent
			// an exception; getString with a non-null default normally returns non-null.
			if(savedStorage.equals(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "TivizenRecord") || savedStorage ==null || savedStorage.equals("") || !hasExternalSDCard) {
				mListView.setItemChecked(0, true);
				selectedPosition = 0;
			} else {
				selectedPosition = 1;
				mListView.setItemChecked(1, true);
			}
		} else if (Constants.getPackageId() == Constants.PACKAGE_ID.EU_DVBT_USB) {
			if(savedStorage.equals(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "TivizentRecord") || savedStorage ==null || savedStorage.equals("") || !hasExternalSDCard) {
				mListView.setItemChecked(0, true);
				selectedPosition = 0;
			} else {
				mListView.setItemChecked(1, true);
				selectedPosition = 1;
			}
		}		
	}
	
	private void initLayouts() {
		retrieveUIObjRefs();
	    registerUIActionHandler();		
	}
	
	private boolean checkStorage() {
		boolean result = false;
        
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        // getExternalFilesDirs returns one entry per storage volume, primary first. An entry
	        // is null when its volume is unavailable, and the method then returns false.
	        File[] storageDirs = getActivity().getExternalFilesDirs(""); //getExternalFilesDirs() ==> available 19
	        if(storageDirs.length > 1){
	            for(int i = 0 ; i < storageDirs.length ; i ++){
	                if(storageDirs[i] == null|| storageDirs[i].equals("")){ 
	                    return result;
	                }
	                // A File never equals a String, so this test passes for every entry and
	                // extSdCard ends as the last directory in the array; with two entries it is
	                // the second one.
	                if(!storageDirs[i].equals(Environment.getExternalStorageState())){
	                	extSdCard = storageDirs[i];	                  
	                }	                
	            }
	            // Reached only when there are at least two entries and none of them is null.
	            result = true;
	        }
	    }
		return result;	    
	}
	
	private void registerUIActionHandler() {	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only records the choice; nothing is applied or saved until onSubmitPressed.
				// reloadData redraws the rows so the highlight in getView follows the checked row.
				selectedPosition = position;
				mListAdapter.reloadData();				
			}
		});		
	} // registerUIActionHandler method end
	
	public void setTimeshiftSettings(){
		// Timeshift is switched off while its path and capacity change and switched on again at
		// the end. Each early return below leaves it off.
		if(engine.getTimeShiftEnable()){//might occur
			System.out.println("############################7");
			engine.setTimeShiftEnable(false);
			wasTimeshiftOn = true;
		}
		
		System.out.println("############################8");
		
		engine.setTimeShiftPath(appDelegate.getRecordFileLocation() + File.separator);
		
		System.out.println("############################9");
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mRootActivity);		
		
		// 0 means no capacity is saved. Every capacity this method passes to the engine is at
		// least 600.
		int timeshiftCapacity = preference.getInt("Timeshift", 0);
		if(timeshiftCapacity == 0 || timeshiftCapacity == 600){
			// A saved 600 with a limit between 1 and 599 cannot fit, so timeshift stays off and
			// the not-enough-storage dialog appears if timeshift had been on. A saved 0 skips this
			// test and always gets 600, as does a limit of 0.
			if(engine.getTimeShiftLimit() < 600 && engine.getTimeShiftLimit() > 0 && (timeshiftCapacity != 0)){
				if(wasTimeshiftOn){//might occur
					mRootActivity.getMoviePlayerFragment().showTimeshiftNotEnoughStorageDlg();	
					wasTimeshiftOn = false;
				}	
				return;
			}else{
				engine.setTimeShiftCapacity(600);
				if(wasTimeshiftOn){//might not occur
					// Saved only when timeshift had been on, so otherwise an unset (0) preference
					// stays unset.
					SharedPreferences.Editor editor = preference.edit();
					editor.putInt("Timeshift", 600);
					editor.commit();
				}
			}
		}else if(timeshiftCapacity > engine.getTimeShiftLimit()){
			if(engine.getTimeShiftLimit() == 600){
				engine.setTimeShiftCapacity(600);
				SharedPreferences.Editor editor = preference.edit();
				editor.putInt("Timeshift", 600);
				editor.commit();				
			}else if(engine.getTimeShiftLimit() < 600){
				if(wasTimeshiftOn){
					mRootActivity.getMoviePlayerFragment().showTimeshiftNotEnoughStorageDlg();
					wasTimeshiftOn = false;
				}
				return;
			}
		} else {
			// Here the saved capacity fits under the limit. Non-zero values below 600 are not
			// applied.
			if(timeshiftCapacity >= 600){
				engine.setTimeShiftCapacity(timeshiftCapacity);
			}
		}
		
		// Re-enables timeshift only if this call disabled it.
		if(wasTimeshiftOn){//might occur
			System.out.println("############################10");
			engine.setTimeShiftEnable(true);
			wasTimeshiftOn = false;
			
			System.out.println("############################11");
		}
	}
	
	public void onBackPressed(){
		// navigationFragment is inherited from BNFragment. After the pop, the settings activity
		// refreshes its display.
		navigationFragment.popFragment(true);
		mParentActivity.updateDisplay();
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
	}

	private void retrieveUIObjRefs() {	
		
    	mListView = (ListView) mRootView.findViewById(BNResourceManager.getId("list_view"));
     	// The adapter's context is the parent activity, which getView also asks for the
     	// recording-intent state.
     	mListAdapter = new DefaultListAdapter(mParentActivity, BNResourceManager.getLayout("cell_default_checkable"));
        mListView.setAdapter(mListAdapter);
        // Runs while the adapter is still empty; setArrayList below supplies the rows.
        mListAdapter.reloadData();
        
        // Single-choice mode lets setItemChecked and getCheckedItemPosition track one row, which
        // getView uses for the highlight.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        ArrayList<SettingsCell> listData = new ArrayList<SettingsCell>();       
        SettingsCell internal = new SettingsCell("Internal Storage","Selected");
        listData.add(internal);
        
        
        // Row indices match changeToSelectedStorage: 0 is the primary storage and 1 is the second
        // storage found by checkStorage.
        if(hasExternalSDCard){
        	SettingsCell external = new SettingsCell("External Storage", "");
            listData.add(external);
        }
        
        mListAdapter.setArrayList(listData);
        
	}
	
	/**
	 * Stops playback of a recorded file first, then schedules the engine stop at 100 ms and the
	 * storage switch at 200 ms on the same handler, so the engine is stopped before the switch
	 * resumes play.
	 */
	public void onSubmitPressed(){
		
		mRootActivity.getMoviePlayerFragment().stopRecordedFilePlay();
	    // The handler is bound to the calling thread's looper, so both delayed tasks run on that
	    // thread.
	    Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				mRootActivity.getMoviePlayerFragment().engineStop(true);		
			}
		},100);
		
		// Uses selectedPosition as it stands when the task runs, not when it is posted; a click
		// within those 200 ms changes which storage is applied.
		handler.postDelayed(new Runnable() {
			public void run() {
				changeToSelectedStorage(selectedPosition);
				RootFragmentActivity rootActivity = RootFragmentActivity.getCurrentInstance();
				rootActivity.getContentView().getChannelListFragment().reloadData(appDelegate.getSelectedTabType());
				// Play restarts only for play types 1 and 2; otherwise it stays stopped after
				// engineStop.
				if(appDelegate.getSelectedPlayType() == 1  || appDelegate.getSelectedPlayType() == 2)
				{
					mRootActivity.startPlayFromAndroidEvent();
				}				
			}
		},200);
				
	}
	
	/**
	 * Position 0 uses a folder on the primary external storage and position 1 a folder under
	 * extSdCard. Each case also saves the path under "Storage", which prepareToLoad reads back.
	 * The WIFI and USB packages use different folder names, and prepareToLoad compares with the
	 * matching name for each. Other packages and positions such as -1 change nothing.
	 */
	private void changeToSelectedStorage(int position){		
		switch(position){
			case 0:
				if(Constants.getPackageId() == Constants.PACKAGE_ID.EU_DVBT_WIFI) {				
					appDelegate.initializeRecordFileInfo(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"TivizenRecord"), "ProgramMetadata.dat");					
					// Store the setting value
					SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mRootActivity);		
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("Storage", Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TivizenRecord");
					// commit writes synchronously, so the path is stored before the posted task
					// goes on to reload the channel list.
					editor.commit();
				} else if (Constants.getPackageId() == Constants.PACKAGE_ID.EU_DVBT_USB) {
					appDelegate.initializeRecordFileInfo(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"TivizentRecord"), "ProgramMetadata.dat");
					// Store the setting value
					SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mRootActivity);		
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("Storage", Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TivizentRecord");
					editor.commit();
				}
				break;
			case 1:
				if(Constants.getPackageId() == Constants.PACKAGE_ID.EU_DVBT_WIFI) {
					appDelegate.initializeRecordFileInfo(new File(extSdCard.getAbsolutePath()+File.separator+"TivizenRecord"), "ProgramMetadata.dat");					
					// Store the setting value
					SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mRootActivity);		
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("Storage", extSdCard.getAbsolutePath() + File.separator + "TivizenRecord");
					editor.commit();
				} else if (Constants.getPackageId() == Constants.PACKAGE_ID.EU_DVBT_USB) {
					appDelegate.initializeRecordFileInfo(new File(extSdCard.getAbsolutePath()+File.separator+"TivizentRecord"), "ProgramMetadata.dat");
					// Store the setting value
					SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mRootActivity);		
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("Storage", extSdCard.getAbsolutePath() + File.separator + "TivizentRecord");
					editor.commit();
				}
				break;
			default:
				break;
		}
	}
		
	@Override
	public void onResume() {
		super.onResume();			
		// Refreshes the settings activity each time this fragment resumes.
		mParentActivity.updateDisplay();
	}
	
	/**
	 * Each row shows its title, and the background marks whether it is the checked row.
	 */
	public final class DefaultListAdapter extends BNBaseAdapter<SettingsCell> {
		public DefaultListAdapter(Context context, int layout) {
			super( context, layout);
		}

		/**
		 * One field, reassigned on every getView call, so it carries nothing between rows.
		 */
		ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if( convertView == null ) {
				convertView = mInflater.inflate(mLayout, parent, false);
				holder = new ViewHolder();
				holder.text = (TextView)convertView.findViewById(BNResourceManager.getId("text_label"));
				holder.radiobutton = (RadioButton)convertView.findViewById(android.R.id.toggle);				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			holder.text.setText(getItem(position).title);

			// Disable the record location cell while a recording started by intent is going on
			if(mParentActivity.isRecordingIntentReceived()){
				holder.text.setTextColor(Color.parseColor("darkgray"));
				holder.radiobutton.setEnabled(false);
			}

			// getCheckedItemPosition returns -1 until a row is checked, and then no row gets the
			// highlight background.
			if(position == mListView.getCheckedItemPosition()) {
				convertView.setBackgroundResource(BNResourceManager.getDrawable("bg_list"));
			} else {
				convertView.setBackgroundResource(BNResourceManager.getDrawable("channel_listview_cell_background"));
			}
			return convertView;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes the list ask isEnabled for each row.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			//Disable the Cells, while recording process from intent is going on.
			return !mParentActivity.isRecordingIntentReceived();
		}
	}
}
