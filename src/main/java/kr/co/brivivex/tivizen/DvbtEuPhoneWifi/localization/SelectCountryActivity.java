/*
 * Full-screen activity that hosts SelectCountryFragment and wraps it with a title, an OK button
 * and a Cancel button. onCreate reads an optional ScanMode from the starting intent, sets up the
 * window and builds the layout, and initLayout then passes that mode to the fragment before
 * committing it. OK is handed to the fragment, while Cancel and Back clear the app-wide scan-popup
 * flag and close the screen. The activity registers with the central finish list while it is
 * alive, so finishActivity lets that list close it from outside.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.localization;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.brivivex.baristar.ui.BNFragmentActivity;
import kr.co.brivivex.baristar.util.BNLogger;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.advancedscan.ScanMode;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.finish_activity.ActivityToFinishListManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.finish_activity.CentralizedActivityFinish;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.RootFragmentActivity;

public class SelectCountryActivity extends BNFragmentActivity implements CentralizedActivityFinish {
    private static final String TAG = SelectCountryActivity.class.getSimpleName();
    /**
     * Intent extra key whose value must be a serializable ScanMode; it controls the title and is
     * copied to the fragment.
     */
    public static final String EXTRA_SCAN_MODE 	= "scan_mode";
    private AppDelegate appDelegate;

    private SelectCountryFragment	mSelectCountryFragment;

    private RootFragmentActivity	mRootFragmentActivity;

    /**
     * Used when the starting intent carries no EXTRA_SCAN_MODE.
     */
    private ScanMode scanMode = ScanMode.Normal;

    private TextView titleText;
    private ImageView backButton;
    private Button mSubmitButton;
    private Button mCancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appDelegate = (AppDelegate) getApplicationContext();
        mRootFragmentActivity = RootFragmentActivity.getCurrentInstance();

        // On screens that are not large, orientation is locked to portrait and the title bar is
        // removed; requestWindowFeature has to come before setContentView or Android throws.
        if( appDelegate.isLargeScreen(this) == false ) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DITHER
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initLayout looks up views in this layout, so it must be inflated before initLayout runs.
        setContentView(BNResourceManager.getLayout("dialog_fullscreen"));

        // Paired with the unregister call in onDestroy, so the shared list only holds activities
        // that are still alive.
        ActivityToFinishListManager.registerActivityToFinishList(this);

        if(getIntent().hasExtra(EXTRA_SCAN_MODE)) {
            scanMode = (ScanMode) getIntent().getSerializableExtra(EXTRA_SCAN_MODE);
        }
        initLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initLayout() {
        titleText = (TextView)findViewById(BNResourceManager.getId("title"));
        // scanMode comes from EXTRA_SCAN_MODE when the starting intent has it, else ScanMode.Normal.
        if(scanMode == ScanMode.ManualScan || scanMode == ScanMode.ManualWithAppendScan) {
            titleText.setText(__("caption_select_country_manual"));
        }
        else {
            titleText.setText(__("caption_select_country"));
        }
        titleText.setTextSize(18f);

        backButton = (ImageView) findViewById(BNResourceManager.getId("topbar_btn_back"));
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        backButton.setVisibility(View.GONE);

        mSubmitButton = (Button)findViewById(BNResourceManager.getId("btn_submit"));
        mSubmitButton.setText(getString(BNResourceManager.getString("caption_ok")));
        mSubmitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity does not validate the selection itself; the fragment created in
                // initLayout decides what OK does.
                mSelectCountryFragment.submitButtonClicked();
            }
        });


        mCancelButton = (Button)findViewById(BNResourceManager.getId("btn_cancel"));
        mCancelButton.setText(getString(BNResourceManager.getString("caption_cancel")));
        mCancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel sets no result, so the caller receives the default RESULT_CANCELED, and
                // the scan-popup flag is cleared the same way as on Back.
                appDelegate.setScanChannelActivityPopup(false);
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mSelectCountryFragment = new SelectCountryFragment();
        // scanMode is assigned before the transaction is committed, so the fragment already has it
        // when it is attached.
        mSelectCountryFragment.scanMode = this.scanMode;
        fragmentTransaction.replace(BNResourceManager.getId("content_view"),
                mSelectCountryFragment, SelectCountryFragment.class.getSimpleName());
        // Because of this back-stack entry, super.onBackPressed may only pop the fragment, and the
        // explicit finish in onBackPressed is what closes the screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityToFinishListManager.unregisterActivityFromFinishList(this);
    }

    @Override
    public void onBackPressed() {
        BNLogger.i(TAG, "%s", new Throwable().getStackTrace()[0].getMethodName());

        super.onBackPressed();
        appDelegate.setScanChannelActivityPopup(false);

        Intent intent = new Intent();
        // An empty intent is returned with RESULT_CANCELED, so the caller can tell that no country
        // was confirmed.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Only touches the OK button; it must not be called before initLayout has assigned
     * mSubmitButton.
     */
    public void enableSubmitButton(boolean bEnable) {
        mSubmitButton.setEnabled(bEnable);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
