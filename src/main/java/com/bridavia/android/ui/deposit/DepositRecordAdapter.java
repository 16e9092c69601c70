/*
 * List adapter that fills each deposit-record row from a BuyCoinRecord. It recycles row views and
 * maps the numeric pay type to a display label through payTypeName.
 */
package com.bridavia.android.ui.deposit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.BuyCoinRecord;
import com.selvoza.easyapp.widget.ArrayListAdapter;

/**
 * 充值记录：时间、金额、热币、支付方式、状态
 */
class DepositRecordAdapter extends ArrayListAdapter<BuyCoinRecord> {

	DepositRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated only when no recycled view is passed in, and the same view is then
		// refilled.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.li_deposit_record, null);
		}
		// The record is read by position and is expected to be non-null, because its fields are
		// dereferenced directly.
		BuyCoinRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(record.datetime);
		((TextView) convertView.findViewById(R.id.tv_money)).setText(record.costmoney + "元");
		((TextView) convertView.findViewById(R.id.tv_coin)).setText(record.coin + "热币");
		((TextView) convertView.findViewById(R.id.tv_name)).setText(payTypeName(record.paytype));
		((TextView) convertView.findViewById(R.id.tv_count)).setText(record.isPayed() ? "已完成" : "未完成");
		// The returned view has every one of its five text fields overwritten, so no stale text
		// from recycling remains.
		return convertView;
	}

	/**
	 * Turns a pay type into a label: null gives "", and an unknown code also gives "".
	 */
	private String payTypeName(Integer paytype) {
		if (paytype == null) {
			return "";
		}
		// Unboxing is safe here because null was already handled, and the three UNIPAY codes share
		// one label.
		switch (paytype) {
		case BuyCoinRecord.PAY_TYPE_ALIPAY:
			return "支付宝";
		case BuyCoinRecord.PAY_TYPE_APPLE:
			return "苹果内支付";
		case BuyCoinRecord.PAY_TYPE_CARD:
			return "电话卡";
		case BuyCoinRecord.PAY_TYPE_UNIPAY:
		case BuyCoinRecord.PAY_TYPE_UNIPAY_NO_CARD:
		case BuyCoinRecord.PAY_TYPE_UNIPAY_PHONE:
			return "银联";
		case BuyCoinRecord.PAY_TYPE_WXPAY:
			return "微信支付";
		default:
			return "";
		}
	}
}
