/*
 * Hosts one record-list fragment under a title and lets the user filter it by date. onCreate
 * inflates the layout, wires the close and date buttons, and asks subclasses for the title string
 * and the fragment. The date button opens a two-item menu: the first item clears the filter, and
 * the second opens a date picker limited to the last month. Both paths end in refreshByDate, which
 * posts the chosen time as a string on the default EventBus under the owner-history tag instead of
 * calling the fragment.
 */
package com.torneza.bo.dynamic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torneza.base.BaseActivity;
import com.torneza.bo.R;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;

import java.util.Calendar;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public abstract class BaseDDRecordListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because it holds btn_close,
		// btn_date, tv_title and the simple_fragment container.
		setContentView(R.layout.activity_dynamic_dd_record_list);
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_date).setOnClickListener(this);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(initTitle());

		replaceFragment(R.id.simple_fragment, initFragment(), false);
	}

	/**
	 * Subclass hook that returns the fragment placed once into the simple_fragment container
	 * during onCreate.
	 */
	protected abstract Fragment initFragment();

	/**
	 * Subclass hook that returns the string resource id shown in tv_title.
	 */
	protected abstract int initTitle();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		case R.id.btn_date:
			goToSelectRecordDate();
			break;
		}
	}

	private void goToSelectRecordDate() {
		new MyAlertDialog(this)
				.setItems(R.array.dialog_record_menu,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Index 0 posts an empty time string by passing -1, and index 1
								// opens the bounded picker; any other index does nothing.
								switch (which) {
								case 0:
									refreshByDate(-1);
									break;
								case 1:
									showSelectDateDialog();
									break;
								}
							}
						}).setDialogTitle(R.string.prompt).show();
	}

	private void showSelectDateDialog() {
		final DatePicker picker = new DatePicker(this);
		picker.setCalendarViewShown(false);
		// The picker allows dates from midnight one month ago up to the current instant. For
		// example, if it is opened at 14:30 on the 15th, minDate is 00:00:00.000 on the 15th of
		// the previous month and maxDate is now.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		final long maxDate = c.getTimeInMillis();
		picker.setMaxDate(maxDate);
		// Subtracting one from the month relies on lenient Calendar roll-over: month 0 becomes
		// December of the prior year, and day 31 in a previous month of 30 days spills into the
		// following month.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - 1,
				c.get(Calendar.DATE), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		final long minDate = c.getTimeInMillis();
		picker.setMinDate(minDate);

		new MyAlertDialog(BaseDDRecordListActivity.this)
				.setDialogTitle(
						UIUtils.getStringArray(R.array.dialog_record_menu)[1])
				.setView(picker)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								int year = picker.getYear();
								int month = picker.getMonth();
								int date = picker.getDayOfMonth();
								// The chosen day is normalised to midnight so it compares like
								// minDate; picking today gives midnight today, which is still
								// below maxDate.
								Calendar c1 = Calendar
										.getInstance(Locale.CHINA);
								c1.set(year, month, date, 0, 0, 0);
								c1.set(Calendar.MILLISECOND, 0);
								long selectDate = c1.getTimeInMillis();
								// The range is checked again even though the picker is bounded,
								// and dismiss is only called for an in-range pick; otherwise only
								// a toast is shown.
								if (selectDate <= maxDate
										&& selectDate >= minDate) {
									dialog.dismiss();
									// The time is sent in seconds, so 86,400,000 ms becomes 86400.
									refreshByDate(selectDate / 1000);
								} else {
									ToastUtil
											.toast(R.string.select_latest_month_prompt);
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * A negative time becomes an empty string and any other time becomes its decimal digits. The
	 * string is posted under tag_owner_history, so only subscribers registered for that tag
	 * receive it. Subclasses may override this.
	 */
	protected void refreshByDate(long time) {
		String timeString;
		if (time < 0)
			timeString = "";
		else timeString = String.valueOf(time);
		EventBus.getDefault().post(timeString
, "tag_owner_history");
	};
}
