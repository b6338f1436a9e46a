/*
 * Provides the tabbed counterpart: a pager activity whose tabs subclasses add, with the same close
 * button and date-filter flow. The date button offers a reset item or a picker limited to the last
 * month, and both end in refreshByDate. Unlike the single-fragment version, refreshByDate reads
 * currentIndex from the pager base. It posts to the owner-history tag for tab 0 or the
 * customer-history tag for tab 1, so the post targets the tab currently selected.
 */
package com.torneza.bo.dynamic;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.torneza.base.BaseRadioTabsPagerActivity;
import com.torneza.bo.R;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;

import java.util.Calendar;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public abstract class BaseRecordListActivity extends BaseRadioTabsPagerActivity {
	@Override
	protected void setContentView() {
		// Implements the base class's layout hook; btn_close and btn_date come from this layout.
		setContentView(R.layout.activity_dynamic_record_list);
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_date).setOnClickListener(this);
	}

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
								// Item 0 clears the filter by posting an empty string, and item 1
								// opens the date picker.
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

	/**
	 * Silences lint's API-level warning for the DatePicker calls below.
	 */
	@SuppressLint("NewApi")
	private void showSelectDateDialog() {
		final DatePicker picker = new DatePicker(this);
		picker.setCalendarViewShown(false);
		Calendar c = Calendar.getInstance(Locale.CHINA);
		final long maxDate = c.getTimeInMillis();
		picker.setMaxDate(maxDate);
		// Goes one calendar month back at midnight: now on the 10th gives the 10th of the previous
		// month at 00:00, and January rolls back to December through lenient Calendar.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - 1,
				c.get(Calendar.DATE), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		final long minDate = c.getTimeInMillis();
		picker.setMinDate(minDate);

		new MyAlertDialog(BaseRecordListActivity.this)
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
								Calendar c1 = Calendar
										.getInstance(Locale.CHINA);
								// Uses midnight of the picked day, the same normalisation as
								// minDate, so choosing the oldest allowed day equals minDate and
								// passes the >= test.
								c1.set(year, month, date, 0, 0, 0);
								c1.set(Calendar.MILLISECOND, 0);
								long selectDate = c1.getTimeInMillis();
								if (selectDate <= maxDate
										&& selectDate >= minDate) {
									dialog.dismiss();
									// Converts the time to seconds before posting.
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

	protected void refreshByDate(long time) {
		// currentIndex is logged because it decides which tag, if any, receives the post.
		LogUtil.i(getClass().getSimpleName(), "refreshByDate   currentIndex="
				+ currentIndex);
		String timeString;
		if (time < 0)
			timeString = "";
		else timeString = String.valueOf(time);
		// Tab 0, the owner fragment in the subclasses, maps to tag_owner_history and tab 1 maps to
		// tag_customer_history; any other index posts nothing.
		switch (currentIndex) {
		case 0:
			EventBus.getDefault().post(timeString, "tag_owner_history");
			break;
		case 1:
			EventBus.getDefault().post(timeString, "tag_customer_history");
			break;

		default:
			break;
		}
	};
}
