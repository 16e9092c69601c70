/*
 * List adapter that shows each WithdrawRecord as a row of time, money, account name and a status
 * label, reusing a recycled row view when one is passed in.
 */
package com.bridavia.android.ui.icenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.WithdrawRecord;
import com.selvoza.easyapp.widget.ArrayListAdapter;

/**
 * 提现记录：时间、金额、微信、状态
 */
class WithdrawRecordAdapter extends ArrayListAdapter<WithdrawRecord> {

	WithdrawRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; otherwise the old row's text
		// views are overwritten.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.li_withdraw_record, null);
		}
		WithdrawRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(record.datetime);
		((TextView) convertView.findViewById(R.id.tv_money)).setText(String.format("¥ %.2f", record.money));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(record.accountname);
		((TextView) convertView.findViewById(R.id.tv_count)).setText(stateName(record.status));
		return convertView;
	}

	/**
	 * Maps a status code to its label. A null or unrecognised status gives an empty string instead
	 * of an error.
	 */
	private String stateName(Integer status) {
		if (status == null) {
			return "";
		}
		switch (status) {
		case WithdrawRecord.STATE_PROCEEDING:
			return "处理中";
		case WithdrawRecord.STATE_SUCCEED:
			return "成功";
		case WithdrawRecord.STATE_YIFAFANG:
			return "已发放";
		case WithdrawRecord.STATE_TIXIANCHENGGONG:
			return "到账成功";
		default:
			return "";
		}
	}
}
