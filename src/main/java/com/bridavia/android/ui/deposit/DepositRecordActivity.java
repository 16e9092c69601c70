/*
 * Shows a list of records between two dates chosen by the user. Each date button stores its Date
 * in its tag and displays it as yyyy/MM/dd. updateTime also pushes that date into
 * DepositRecordFragment, so a button and the fragment's range always change together. Tapping a
 * date button opens DatePickerFragment, which finds that button by id, starts the dialog from its
 * tag and writes the picked date back through updateTime. The query button asks the fragment to
 * load immediately. The range starts as one month back through now.
 */
package com.bridavia.android.ui.deposit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.ui.ShowActivity;

import java.util.Calendar;
import java.util.Date;

@NoActionBar
public class DepositRecordActivity extends ShowActivity implements
		View.OnClickListener {

	private TextView btnStart, btnEnd;
	private DepositRecordFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_deposit_record);
		// The layout must declare this fragment with id frag_record, because updateTime calls into
		// it while onCreate is still running.
		listFragment = (DepositRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.frag_record);
		btnStart = (TextView) findViewById(R.id.btn_start);
		btnEnd = (TextView) findViewById(R.id.btn_end);
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.btn_query).setOnClickListener(this);
		btnStart.setOnClickListener(this);
		btnEnd.setOnClickListener(this);

		// end is now
		// start is end minus 1 month
		Calendar calendar = Calendar.getInstance();
		Date endTime = calendar.getTime();
		// Calendar is lenient by default, so month 0 minus one rolls into December of the previous
		// year. In a non-leap year, Mar 31 becomes Feb 31, which normalises to Mar 3.
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
		Date startTime = calendar.getTime();

		updateTime(btnStart, startTime);
		updateTime(btnEnd, endTime);
	}

	final void updateTime(TextView textView, Date time) {
		// The tag keeps the full Date, including the time of day, which the picker later reuses.
		textView.setText(DateFormat.format("yyyy/MM/dd", time));
		textView.setTag(time);
		// Views other than the two date buttons only get text and a tag; the fragment's range is
		// untouched.
		if (textView.getId() == R.id.btn_start) {
			listFragment.setStart(time);
		} else if (textView.getId() == R.id.btn_end) {
			listFragment.setEnd(time);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.btn_start:
		case R.id.btn_end:
			showDatePickerDialog(v.getId());
			break;
		case R.id.btn_query:
			// The fragment refuses this load with a toast when start is after end.
			listFragment.load(true);
		}
	}

	public void showDatePickerDialog(int viewId) {
		// The view id travels in the arguments bundle, so a recreated dialog still knows which
		// button it edits.
		DatePickerFragment dialog = DatePickerFragment.createInstance(viewId);
		dialog.show(getSupportFragmentManager(), "datePicker");
	}

	/**
	 * Static so the framework can recreate it through its no-argument constructor; it reaches the
	 * activity only through getActivity.
	 */
	public static class DatePickerFragment extends DialogFragment {

		private int attachedViewId;

		public static DatePickerFragment createInstance(int viewId) {
			DatePickerFragment fragment = new DatePickerFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("attachedViewId", viewId);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle bundle = getArguments();
			if (bundle != null) {
				attachedViewId = bundle.getInt("attachedViewId", 0);
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final TextView textView = (TextView) getActivity().findViewById(
					attachedViewId);
			// The tag sets the dialog's initial date; without a tag the dialog opens on today.
			final Object tag = textView.getTag();

			Calendar calendar = Calendar.getInstance();
			if (tag != null) {
				calendar.setTime((Date) tag);
			}

			return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// The time of day comes from the stored date; only the date fields are
					// replaced.
					Calendar calendar = Calendar.getInstance();
					if (tag != null) {
						calendar.setTime((Date) tag);
					}
					// Months are zero-based in both DatePickerDialog and Calendar, so monthOfYear
					// needs no offset.
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					((DepositRecordActivity) getActivity()).updateTime(
							textView, calendar.getTime());
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}

	}

}
