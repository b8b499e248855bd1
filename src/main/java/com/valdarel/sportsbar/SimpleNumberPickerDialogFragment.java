/*
 * Shows a dialog holding a single NumberPicker for choosing a gender or a sport type, and reports
 * the choice to a listener. create() packs the initial value and the type into the fragment
 * arguments, and onCreate reads them back. onCreateView inflates the layout and applies an
 * optional title. onActivityCreated wires the cancel and confirm buttons and sets the picker's
 * range, formatter and start value by type. The nested formatters turn picker indexes into labels,
 * and getDay turns a Calendar into a month, date and weekday string.
 */
package com.valdarel.sportsbar;

import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valdarel.sportsbar.util.NumberPickerUtils;
import com.valdarel.sportsbar.util.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class SimpleNumberPickerDialogFragment extends DialogFragment {
	private static final String TAG = SimpleDateFormat.class.getSimpleName();
	public TextView mBtnCancel;
	public TextView mBtnConfirm;
	public NumberPicker mNumberPicker;
	private TextView tv_title;
	
	public static final int FORMATTER_TYPE_GENDER = 0;
	public static final int FORMATTER_TYPE_SPORT = 1;
	
	public static final String KEY_INIT_VALUE = "key_init_value";
	public static final String KEY_TYPE = "key_type";
	public static final String KEY_MAX_VALUE = "key_max_value";
	public static final String KEY_MIN_VALUE = "key_min_value";

	public NumberPickerListener mNumberPickerListener;
	private int mType;
	private int mInitValue;
	private int mMaxValue = -1;
	private int mMinValue = -1;
	private int mTitleRes = -1;

	/**
	 * Values go through the arguments Bundle, which the fragment keeps when it is recreated.
	 */
	public static SimpleNumberPickerDialogFragment create(int initValue, int type) {
		Bundle arg = new Bundle();
		arg.putInt(KEY_INIT_VALUE, initValue);
		arg.putInt(KEY_TYPE, type);
		SimpleNumberPickerDialogFragment frag = new SimpleNumberPickerDialogFragment();
		frag.setArguments(arg);
		return frag;
	}
	
	public static SimpleNumberPickerDialogFragment create(int initValue, int type, int maxValue, int minValue) {
		Bundle arg = new Bundle();
		arg.putInt(KEY_INIT_VALUE, initValue);
		arg.putInt(KEY_TYPE, type);
		arg.putInt(KEY_MIN_VALUE, minValue);
		arg.putInt(KEY_MAX_VALUE, maxValue);
		SimpleNumberPickerDialogFragment frag = new SimpleNumberPickerDialogFragment();
		frag.setArguments(arg);
		return frag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here because onCreateView has returned by now, so getView() holds
		// the inflated layout.
		mBtnCancel = (TextView) getView().findViewById(R.id.btn_cancel);
		mBtnConfirm = (TextView) getView().findViewById(R.id.btn_confirm);
		mNumberPicker = (NumberPicker) getView().findViewById(R.id.number_picker);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getDialog().dismiss();
			}
		});

		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a listener, confirm only closes the dialog.
				if (mNumberPickerListener != null) {
					// The value is the picker's index, so for sport types it is on a zero-based
					// scale while the initial value is one-based: an initial value of 3 shows
					// index 2.
					mNumberPickerListener.onNumberPicked(mType, mNumberPicker.getValue());
				}
				getDialog().dismiss();
			}
		});
		
		// A type other than the two constants leaves the picker unconfigured.
		switch (mType) {
		case FORMATTER_TYPE_GENDER:
			GenderFormatter formatter = new GenderFormatter();
			mNumberPicker.setMinValue(0);
			mNumberPicker.setMaxValue(1);
			mNumberPicker.setFormatter(formatter);
			mNumberPicker.setValue(mInitValue);
			NumberPickerUtils.changeValueByOne(mNumberPicker, true);
			mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			mNumberPicker.setSelected(true);
			break;
		case FORMATTER_TYPE_SPORT:
			SportTypeFormatter sportFormatter = new SportTypeFormatter();
			mNumberPicker.setMinValue(0);
			// The range follows SPORT_TYPE's length; e.g. five entries give indexes 0 to 4.
			mNumberPicker.setMaxValue(UserUtils.SPORT_TYPE.length - 1);
			mNumberPicker.setFormatter(sportFormatter);
			mNumberPicker.setValue(mInitValue - 1);	//运动类型数组从1开始
			NumberPickerUtils.changeValueByOne(mNumberPicker, true);
			mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			mNumberPicker.setSelected(true);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		mInitValue = arg.getInt(KEY_INIT_VALUE);
		mType = arg.getInt(KEY_TYPE);
		// Stays -1 when the two-argument create was used, since only the four-argument form stores
		// these keys.
		mMaxValue = arg.getInt(KEY_MAX_VALUE, -1);
		mMinValue = arg.getInt(KEY_MIN_VALUE, -1);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// -1 means no title was set; setTitleRes has to be called before the dialog and view are
		// created for the title to show.
		if (mTitleRes != -1) {
			dialog.setTitle(mTitleRes);
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's layout parameters are not applied against
		// a container.
		View v = inflater.inflate(R.layout.frag_simple_number_picker, null);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		if (mTitleRes != -1) {
			tv_title.setText(mTitleRes);
		}

		return v;
	}

	public void setNumberPickerListener(NumberPickerListener listener) {
		this.mNumberPickerListener = listener;
	}
	
	public void setTitleRes(int resId) {
		mTitleRes = resId;
	}

	public interface NumberPickerListener {
		public void onNumberPicked(int type, int value);
	}
	
	/**
	 * Throws IllegalArgumentException on null. DAY_OF_WEEK runs from 1 for Sunday to 7 for
	 * Saturday, so subtracting 1 indexes the day_of_week array from 0; e.g. a Wednesday gives 4,
	 * index 3.
	 */
	public static String getDay(Calendar calendar) {
		if (calendar == null) {
			throw new IllegalArgumentException("Calendar NullPoint");
		}
		
		SportsBarApplication app = SportsBarApplication.getApp();
		Resources resources = app.getResources();
		TypedArray tArray = resources.obtainTypedArray(R.array.day_of_week);
		String day = tArray.getString(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		// The TypedArray is recycled once the one string is read, as TypedArray requires.
		tArray.recycle();
		
		// MONTH is zero-based, so March (2) is passed as 3 to the month_and_date format.
		Object[] args = new Object[] { calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), day };
		String dateString = app.getResources().getString(R.string.month_and_date, args);
		return dateString;
	}
	public class DateFormatter implements NumberPicker.Formatter {
		@Override
		public String format(int value) {
			// The value is a day offset from today: 0 is today, 1 is tomorrow, and adding to
			// DAY_OF_YEAR rolls into the next month or year as needed.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, value);
			return getDay(calendar);
		}
	}
	
	public class GenderFormatter implements NumberPicker.Formatter {
		@Override
		public String format(int value) {
			return UserUtils.getShowGender(value);
		}
	}
	
	public class SportTypeFormatter implements NumberPicker.Formatter {
		@Override
		public String format(int value) {
			// Indexes SPORT_NAME directly with the zero-based picker value.
			return UserUtils.SPORT_NAME[value];
		}
	}
}
