/*
 * A modal dialog that lets the user pick days of the week with seven checkboxes, and passes the
 * choice to and from callers as a comma-separated string of "1"/"0" flags, Sunday first. The
 * constructor sets up the window, inflates the layout and finds every view, so all other methods
 * rely on those views. Callers then attach OK/cancel handlers, set the title, buttons and width,
 * and load or read the selection with setInitialChecked and getCheckedList. It also holds a helper
 * that tells whether the default time zone's calendar date for an instant is behind, equal to or
 * ahead of the UTC date.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import kr.co.brivivex.baristar.util.BNLogger;
import kr.co.brivivex.baristar.util.BNResourceManager;

public class ThemeCheckboxDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
	
	private Button btn_submit;
	private Button btn_cancel;
	private Button btn_accessory;
	private CheckBox mon_cbox, tue_cbox, wed_cbox, thu_cbox, fri_cbox, sat_cbox, sun_cbox;
	private TextView never_txt, mon_txt, tue_txt, wed_txt, thu_txt, fri_txt, sat_txt, sun_txt;
	private TextView text_title;
	private LinearLayout buttonsLayout;
	/**
	 * Flag tokens for the day-list string; setInitialChecked treats only an exact "1" as checked,
	 * so any other field unchecks its box.
	 */
	private static final String WEEK_SELECTED = "1";
	private static final String WEEK_UNSELECTED = "0";
	
	/** Date Format의 GMT 값이 UTC와 같은 경우 */
	public static final int GMT_UTC = 2000;
	/** Date Format의 GMT 값이 UTC 보다 마이너스인 경우 */
	public static final int GMT_NEGATIVE = 1999;
	/** Date Format의 GMT 값이 UTC 보다 플러스인 경우 */
	public static final int GMT_POSITIVE = 2001;

	/**
	 * Read on each click, not copied into the button handlers, so they can be set or replaced
	 * after construction; while null, a click does nothing.
	 */
	private View.OnClickListener okBtnClickListener = null;
	private View.OnClickListener cancelBtnClickListener = null;

	public ThemeCheckboxDialog(Context context, int theme) {
		super(context, theme);
		
		// hide the default title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DITHER
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		);
		// Taps outside the dialog do not dismiss it, so it closes only through the caller's button
		// handlers or other code.
		setCanceledOnTouchOutside(false);

		setContentView(BNResourceManager.getLayout("dlg_checkbox"));

		// Every view field is filled here; any method that touches a view before this point would
		// hit a null field.
		initComponents();
	}
	
	public void initComponents() {
		text_title = (TextView)findViewById(BNResourceManager.getId("text_title"));
		btn_submit = (Button)findViewById(BNResourceManager.getId("btn_submit"));
		btn_cancel = (Button)findViewById(BNResourceManager.getId("btn_cancel"));

		mon_cbox = (CheckBox)findViewById(BNResourceManager.getId("mon_cbox"));
		tue_cbox = (CheckBox)findViewById(BNResourceManager.getId("tue_cbox"));
		wed_cbox = (CheckBox)findViewById(BNResourceManager.getId("wed_cbox"));
		thu_cbox = (CheckBox)findViewById(BNResourceManager.getId("thu_cbox"));
		fri_cbox = (CheckBox)findViewById(BNResourceManager.getId("fri_cbox"));
		sat_cbox = (CheckBox)findViewById(BNResourceManager.getId("sat_cbox"));
		sun_cbox = (CheckBox)findViewById(BNResourceManager.getId("sun_cbox"));
		
		never_txt = (TextView)findViewById(BNResourceManager.getId("never_txt"));
		mon_txt = (TextView)findViewById(BNResourceManager.getId("mon_txt"));
		tue_txt = (TextView)findViewById(BNResourceManager.getId("tue_txt"));
		wed_txt = (TextView)findViewById(BNResourceManager.getId("wed_txt"));
		thu_txt = (TextView)findViewById(BNResourceManager.getId("thu_txt"));
		fri_txt = (TextView)findViewById(BNResourceManager.getId("fri_txt"));
		sat_txt = (TextView)findViewById(BNResourceManager.getId("sat_txt"));
		sun_txt = (TextView)findViewById(BNResourceManager.getId("sun_txt"));
		buttonsLayout = (LinearLayout)findViewById(BNResourceManager.getId("buttons"));

		// The wrapper reads okBtnClickListener when clicked, so a later setOKButtonListener call
		// takes effect without rebinding.
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(okBtnClickListener != null) {
					okBtnClickListener.onClick(v);
				}
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelBtnClickListener != null) {
					cancelBtnClickListener.onClick(v);
				}
			}
		});
		
		// Runs after the views are found, since it registers listeners on the checkbox and label
		// fields.
		setViewListeners();
	}
	
	private void setViewListeners() {
		// This dialog receives every state change of the seven boxes, including those made by
		// setWeekBoxChecked, setInitialChecked and label touches.
		mon_cbox.setOnCheckedChangeListener(this);
		tue_cbox.setOnCheckedChangeListener(this);
		wed_cbox.setOnCheckedChangeListener(this);
		thu_cbox.setOnCheckedChangeListener(this);
		fri_cbox.setOnCheckedChangeListener(this);
		sat_cbox.setOnCheckedChangeListener(this);
		sun_cbox.setOnCheckedChangeListener(this);

		// Touching a day label toggles its box on ACTION_DOWN only, so one touch flips it once;
		// returning true takes up the whole gesture, so the label gets no later events of it.
		mon_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(mon_cbox);
				}
				return true;
			}
		});
		tue_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(tue_cbox);
				}
				return true;
			}
		});
		wed_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(wed_cbox);
				}
				return true;
			}
		});
		thu_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(thu_cbox);
				}
				return true;
			}
		});
		fri_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(fri_cbox);
				}
				return true;
			}
		});
		sat_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(sat_cbox);
				}
				return true;
			}
		});
		sun_txt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setCheckboxChecked(sun_cbox);
				}
				return true;
			}
		});
	}
	
	/**
	 * Date Format의 GMT 값이 UTC와 같은지, UTC보다 많은지 적은지 알아낼 때 사용.
	 * 
	 * 파라메타로 들어오는 Date 객체를 비교하여 UTC보다 미래인지 과거인지 alpha시간인지 알려준다.
	 * @param date 알아 낼 Date 객체
	 * @return UTC보다 과거인 경우 ThemeCheckboxDialog.GMT_NEGATIVE<br/> 
	 * 			현재와 같은 경우 ThemeCheckboxDialog.GMT_UTC <br/>
	 * 			현재보다 미래인 경우 ThemeCheckboxDialog.GMT_POSITIVE <br/>
	 */
	@SuppressWarnings("deprecation")
	public int getIsGMTNegOrPos( Date date ) {
		int year_1st, month_1st, day_1st;
		int year_2nd, month_2nd, day_2nd;

		// 1st는 기본 타임존 기준의 날짜, 2nd는 같은 시각의 UTC 기준 날짜
		GregorianCalendar cal_1st = new GregorianCalendar(TimeZone.getDefault());
		// cal_1st fixes the calendar fields in the device's default zone; cal_2nd takes the same
		// millisecond instant so both describe one moment.
		cal_1st.setTime( date );
		year_1st = cal_1st.get( Calendar.YEAR );
		month_1st = cal_1st.get( Calendar.MONTH );
		day_1st = cal_1st.get( Calendar.DAY_OF_MONTH );
		// Prints the month, day and hour to standard output for each zone.
		System.out.println("@@@@ tz : month = " + month_1st + ", day = " + day_1st + ", date = " + cal_1st.get(Calendar.HOUR_OF_DAY));
		GregorianCalendar cal_2nd = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal_2nd.setTimeInMillis( cal_1st.getTimeInMillis() );
		year_2nd = cal_2nd.get( Calendar.YEAR );
		month_2nd = cal_2nd.get( Calendar.MONTH );
		day_2nd = cal_2nd.get( Calendar.DAY_OF_MONTH );
		System.out.println("@@@@ tz : month = " + month_2nd + ", day = " + day_2nd + ", date = " + cal_2nd.get(Calendar.HOUR_OF_DAY));
		
		// Year, then month, then day are compared, so the first field that differs decides.
		// Example: in a zone at UTC-5, 22:00 local is 03:00 UTC on the next day, so day_2nd >
		// day_1st gives GMT_NEGATIVE. In a zone at UTC+9, 12:00 local is 03:00 UTC the same day,
		// so all three fields match and the result is GMT_UTC.
		if( year_2nd != year_1st ) {
			if(  year_2nd > year_1st ) {
				// greater Date
				return GMT_NEGATIVE;
			}
			else {
				// less Date
				return GMT_POSITIVE;
			}
		}
		// if year is same, check month
		else if( month_2nd != month_1st ) {
			if( month_2nd > month_1st ) {
				// greater Date
				return GMT_NEGATIVE;
			}
			else {
				// less Date
				return GMT_POSITIVE;
			}
		}
		// if year, month is same, check day
		else if( day_2nd != day_1st ) {
			if( day_2nd > day_1st ) {
				// greater Date
				return GMT_NEGATIVE;
			}
			else {
				// less Date
				return GMT_POSITIVE;
			}
		}

		return GMT_UTC;
	}

	/**
	 * Flips the box's state; the change also reaches onCheckedChanged because this dialog is each
	 * box's listener.
	 */
	public void setCheckboxChecked(CheckBox box)
	{
		if(box.isChecked())
			box.setChecked(false);
		else
			box.setChecked(true);
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * Sets all seven day boxes to the same state, such as select all or clear all.
	 */
	public void setWeekBoxChecked(boolean isChecked) {
		mon_cbox.setChecked(isChecked);
		tue_cbox.setChecked(isChecked);
		wed_cbox.setChecked(isChecked);
		thu_cbox.setChecked(isChecked);
		fri_cbox.setChecked(isChecked);
		sat_cbox.setChecked(isChecked);
		sun_cbox.setChecked(isChecked);
	}
	
	public void setLayoutBackground(int color) {
		// Looked up by id on each call rather than kept in a field.
		LinearLayout mLayout = (LinearLayout)findViewById(BNResourceManager.getId("checkbox_layout"));
		//color값을 16진수 값 그대로 사용하는 경우 0xff000000 꼴이 되어야 한다.
		mLayout.setBackgroundColor(color);
	}
	
	/**
	 * Expects at least seven comma-separated fields at indexes 0 (Sunday) to 6 (Saturday).
	 * Example: "1,0,0,0,0,0,1" checks Sunday and Saturday only. Because String.split drops
	 * trailing empty fields, "1,0,0,0,0,0," yields six entries and index 6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setInitialChecked(String checkedText) {
		if(checkedText==null)
		{
			// A null string leaves every box as it is.
			return;
		}
		
		String[] checkedArray = checkedText.split(",");
		
		if(checkedArray[0].equals(WEEK_SELECTED))
			sun_cbox.setChecked(true);
		else
			sun_cbox.setChecked(false);
		if(checkedArray[1].equals(WEEK_SELECTED))
			mon_cbox.setChecked(true);
		else
			mon_cbox.setChecked(false);
		if(checkedArray[2].equals(WEEK_SELECTED))
			tue_cbox.setChecked(true);
		else
			tue_cbox.setChecked(false);
		if(checkedArray[3].equals(WEEK_SELECTED))
			wed_cbox.setChecked(true);
		else
			wed_cbox.setChecked(false);
		if(checkedArray[4].equals(WEEK_SELECTED))
			thu_cbox.setChecked(true);
		else
			thu_cbox.setChecked(false);
		if(checkedArray[5].equals(WEEK_SELECTED))
			fri_cbox.setChecked(true);
		else
			fri_cbox.setChecked(false);
		if(checkedArray[6].equals(WEEK_SELECTED))
			sat_cbox.setChecked(true);
		else
			sat_cbox.setChecked(false);
	}
	
	/**
	 * Writes the same Sunday-first layout that setInitialChecked reads, always seven flags and six
	 * commas. Example: with Monday and Friday checked it returns "0,1,0,0,0,1,0".
	 */
	public String getCheckedList() {
		StringBuilder resultString = new StringBuilder();
		
		if(sun_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		resultString.append(",");
		
		if(mon_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		resultString.append(",");
		
		if(tue_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		resultString.append(",");
		
		if(wed_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		resultString.append(",");
		
		if(thu_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		resultString.append(",");
		
		if(fri_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		resultString.append(",");
		
		if(sat_cbox.isChecked())
			resultString.append(WEEK_SELECTED);
		else
			resultString.append(WEEK_UNSELECTED);
		
		return resultString.toString();
	}
	
	public void setOKButtonListener(View.OnClickListener okBtnClickListener) {
		this.okBtnClickListener = okBtnClickListener;
	}
	
	public void setOKButtonVisible(boolean visibility) {
		if(visibility) {
			this.btn_submit.setVisibility(View.VISIBLE);
		}else {
			// GONE removes the button from layout, so the other buttons can take its space, unlike
			// INVISIBLE.
			this.btn_submit.setVisibility(View.GONE);
		}
	}

	public void setCancelButtonListener(View.OnClickListener cancelBtnClickListener) {
		this.cancelBtnClickListener = cancelBtnClickListener;
	}
	
	public void setThemeTitle(int resId) {
		text_title.setText(resId);
	}
	
	public void setThemeTitle(String title) {
		text_title.setText(title);
	}
	
	public void setThemeCancelBtnVisible(boolean b) {
		if(b) {
			btn_cancel.setVisibility(View.VISIBLE);
		}else {
			btn_cancel.setVisibility(View.GONE);
		}
	}
	
	public void setThemeCancelBtnSettext(String text) {
		btn_cancel.setText(text);
	}
	
	public void setBtn_submitText(String text){
		btn_submit.setText(text);
	}

	/**
	 * Dialog생성 시 화면 방향에 따라 폭을 조절해주기 위한 메서드.
	 * @param orientation 화면 방향 <code>Configuration.ORIENTATION_PORTRAIT</code> 또는
	 * 			<code>Configuration.ORIENTATION_LANDSCAPE</code>
	 */
	public void setAdjustLayoutWidth(int orientation) {
		// Any value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, takes the
		// landscape branch.
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			BNLogger.i("Dialog", "SCREEN: setLayout with PSW");
			//인자는 Dialog 너비를 의미하고, 두번째 인자는 Dialog 높이를 의미한다. 이 상황에서 높이는 중요하지 않다.
			this.getWindow().setLayout(Util.getPortraitScreenWidth(), LayoutParams.WRAP_CONTENT);
		}else {
			BNLogger.i("Dialog", "SCREEN: setLayout with LSW");
			//다이얼 로그가 화면 너비의 2/3을 차지 하도록 함.
			this.getWindow().setLayout((2*Util.getLandscapeScreenWidth())/3, LayoutParams.WRAP_CONTENT);
		}
	}
	/**
	 * 서브밋 버튼을 제거해야 할 경우
	 * two buttons (cancel, OK) -> one button (cancel)
	 */
	public void removeSubmitButton(){
		// The divider "line" is hidden along with the button so no separator is left beside the
		// remaining cancel button.
		btn_submit.setVisibility(View.GONE);
		buttonsLayout.findViewById(BNResourceManager.getId("line")).setVisibility(View.GONE);
	}
	/**
	 * 취소 버튼을 제거해야 할 경우
	 * two buttons (cancel, OK) -> one button (OK)
	 */
	public void removeCancelButton(){
		// Hides the same "line" divider as removeSubmitButton; both views are searched for inside
		// buttonsLayout.
		buttonsLayout.findViewById(BNResourceManager.getId("line")).setVisibility(View.GONE);
		buttonsLayout.findViewById(BNResourceManager.getId("btn_cancel")).setVisibility(View.GONE);
	}
	/**
	 * 액세서리 버튼을 제거해야 할 경우
	 * three buttons -> two buttons
	 */
	public void removeAccessoryButton(){
		// Hides the accessory button and its divider, both found by id inside buttonsLayout.
		buttonsLayout.findViewById(BNResourceManager.getId("line_accessory")).setVisibility(View.GONE);
		buttonsLayout.findViewById(BNResourceManager.getId("btn_accessory")).setVisibility(View.GONE);
	}
	
	public Button getSubmitButton() {
		return btn_submit;
	}
	public Button getCancelButton() {
		return btn_cancel;
	}
	public Button getAccessoryButton() {
		return btn_accessory;
	}
	
}
