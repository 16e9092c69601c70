/*
 * Deposit screen where a user picks an amount and a payment method and starts the matching
 * recharge task. changeAdapter shows the amounts in mDisp as tiles, and ChannelSelectListener
 * switches that list. Typing or tapping a tile updates mEtMoney, after which MoneyWatcher
 * highlights the matching tile and recomputes the rebi preview. deposit checks login, the amount
 * range and the chosen method before handing off to the Alipay, UnionPay or WeChat task. Results
 * return either through onActivityResult as a pay_result string or through a new intent carrying
 * wxpay_res.
 */
package com.bridavia.android.ui.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.widget.SimpleGridView;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

public class DepositAmountActivity extends ShowActivity implements View.OnClickListener
{
	private static final int RQF_PAY = 1;

	private static final int RQF_LOGIN = 2;

	/**
	 * Upper bound used by deposit: amounts from 1 to 100000 inclusive pass, and MoneyWatcher
	 * enforces the same 100000 while typing.
	 */
	private static final int MAX_MONEY = 100000;

	ImageView ivPortrait;

	TextView tvName;

	TextView tvCoin;

	TextView tvRebi;

	/**
	 * Package-visible so the listeners and MoneyWatcher can read and write the amount field
	 * directly.
	 */
	EditText mEtMoney;

	private int mChannel;

	private IWXAPI wxApi;

	private static final String[] mZfbyl = { "10", "50", "100", "200", "500", "1000" };

	static final String[] mLt = { "10", "50", "100", "200", "500", "1000" };

	static final String[] mYd = { "20", "30", "50", "100", "300", "500" };

	static final String[] mDx = { "10", "50", "100", "200", "500", "1000", "2000" };

	/**
	 * Currently shown amount list: chosen in onCreate, replaced by ChannelSelectListener, and read
	 * by changeAdapter and AmountItemClickListener.
	 */
	String[] mDisp;

	private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new ChannelSelectListener(this);

	private AdapterView.OnItemClickListener onItemClickListener = new AmountItemClickListener(this);

	Handler mHandler = new PayResultHandler(this);

	Handler mUppayHandler = new UppayHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_deposit_amount);

		// 设置ActionBar
		setLeftBack("");
		ivPortrait = (ImageView) findViewById(R.id.iv_portrait);
		tvName = (TextView) findViewById(R.id.tv_am_account);
		tvName.requestFocus();//获得焦点
		tvCoin = (TextView) findViewById(R.id.tv_am_balance);
		tvRebi = (TextView) findViewById(R.id.tv_rebi);
		//免责声明
		((TextView) findViewById(R.id.tv_am_disclaimer)).setText(Html.fromHtml(getString(R.string.deposit_disclaimer)));
		findViewById(R.id.bt_deposit).setOnClickListener(this);
		mEtMoney = (EditText) findViewById(R.id.et_am_money);
		mEtMoney.addTextChangedListener(new MoneyWatcher(this));

		Spinner spinner = (Spinner) findViewById(R.id.spr_am_operator);

		// Only the deposit_channel_sjk channel keeps the operator spinner, starting from mYd to
		// match spinner position 0; any other channel uses mZfbyl and hides the spinner.
		if(mChannel == R.string.deposit_channel_sjk)
		{
			mDisp = mYd;
		} else
		{
			// 支付宝去掉选扭，dx，lt
			mDisp = mZfbyl;
			spinner.setVisibility(View.GONE);
		}

		spinner.setOnItemSelectedListener(mOnItemSelectedListener);

		ViewGroup ll = (ViewGroup) findViewById(R.id.gv_deposite_way);
		int cCount = ll.getChildCount();
		// Each child of the payment-method group is routed to onClick, which selects the one
		// tapped.
		for(int i = 0; i < cCount; i++)
		{
			View view = ll.getChildAt(i);
			view.setOnClickListener(this);
		}
		// 充值方式页选中的渠道（"type"：1 支付宝，2 银联，3 微信）
		byte type = getIntent().getByteExtra("type", (byte) 0);
		// type selects the child at index type - 1, so type 2 marks the second method. The default
		// 0, or a value beyond the child count, leaves none selected, and deposit then refuses to
		// continue until one is tapped.
		if(type > 0 && type <= cCount)
		{
			ll.getChildAt(type - 1).setSelected(true);
		}

		// Builds the tiles for the list chosen above; handleIntent then processes any wxpay_res
		// already in the launching intent.
		changeAdapter();

		handleIntent();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The session is read again each time the screen resumes, so the name, coin balance and
		// portrait show its current values.
		refreshProfile();
	}

	private void refreshProfile()
	{
		// Nothing is filled in when the session manager is null, and the portrait is loaded only
		// when a photo key is present.
		LocalUser user = ShowApplication.getSessionManager();
		if(user != null)
		{
			tvName.setText(user.getNick());
			tvCoin.setText("" + user.getCoin());
			String photo = user.getPhoto();
			if(photo != null)
			{
				ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(photo), ivPortrait,
						ShowApplication.getInstance().getDefaultImageOptions());
			}
		}
	}

	/**
	 * Inflates one tile per entry in mDisp and labels it with the deposit_money_item format. The
	 * bare amount is kept as the tile's tag, which AmountClickListener copies into the field and
	 * MoneyWatcher compares against the text.
	 */
	final void changeAdapter()
	{
		SimpleGridView gv = (SimpleGridView) findViewById(R.id.gv_am_money);
		// 为GridView设置数据源
		LayoutInflater inflater = LayoutInflater.from(this);

		for(String money : mDisp)
		{
			TextView tv = (TextView) inflater.inflate(R.layout.gi_money, null);
			tv.setText(String.format(getString(R.string.deposit_money_item), money));
			tv.setTag(money);
			tv.setOnClickListener(new AmountClickListener(this));
			gv.addView(tv);
		}
	}

	/**
	 * The preview is the amount times 100, so "50" shows 5000, while empty or non-integer text
	 * such as "12.5" shows 0. The number is drawn at 17dip and bold.
	 */
	final void refreshRebi(String money)
	{
		int rebi = 0;
		if(!StringUtils.isEmpty(money))
		{
			try
			{
				rebi = Integer.parseInt(money) * 100;
			} catch(Exception e)
			{
				// do nothing
			}
		}

		String rebiInfo = "" + rebi;

		SpannableString ssRebiInfo = new SpannableString(rebiInfo);
		ssRebiInfo.setSpan(new AbsoluteSizeSpan(17, true), 0, ssRebiInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ssRebiInfo.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssRebiInfo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// 设置SpannableStringBuilder
		SpannableStringBuilder span2 = new SpannableStringBuilder();
		span2.append(ssRebiInfo);
		span2.append("");

		tvRebi.setText(span2);
	}

	/**
	 * The three payment buttons act as a single choice: tapping one marks it selected and clears
	 * the others. The deposit button runs deposit.
	 */
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.btn_alipay:
			case R.id.btn_unipay:
			case R.id.btn_wxpay:
				ViewGroup ll = (ViewGroup) findViewById(R.id.gv_deposite_way);
				int cCount = ll.getChildCount();
				for(int i = 0; i < cCount; i++)
				{
					View v = ll.getChildAt(i);
					v.setSelected(v == view);
				}

				break;
			case R.id.bt_deposit:
				deposit();
				break;

			default:
				break;
		}
	}

	/**
	 * Requires a logged-in profile and otherwise shows the login dialog. The amount is parsed as a
	 * double, and unparseable text counts as 0, so "0.5" is rejected while "100000" passes. The
	 * first selected payment button decides the method, and with none selected a toast asks for
	 * one.
	 */
	private void deposit()
	{
		if(!ShowApplication.getSessionManager().hasProfile())
		{
			showLoginDialog2();
			return;
		}

		//检查购买的游币数
		double buyAmount = 0;
		try
		{
			buyAmount = Double.valueOf(mEtMoney.getText().toString());
		} catch(Exception e)
		{

		}
		if(buyAmount < 1 || buyAmount > MAX_MONEY)
		{
			ToastUtils.show(getActivity(), this.getString(R.string.deposit_money_invalid));
			return;
		}

		ViewGroup ll = (ViewGroup) findViewById(R.id.gv_deposite_way);
		int cCount = ll.getChildCount();
		View viewWay = null;
		for(int i = 0; i < cCount; i++)
		{
			View v = ll.getChildAt(i);
			if(v.isSelected())
			{
				viewWay = v;
				break;
			}
		}

		if(viewWay == null)
		{
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}

		switch(viewWay.getId())
		{
			case R.id.btn_alipay:
				alipay();
				break;
			case R.id.btn_unipay:
				uppay();
				break;
			case R.id.btn_wxpay:
				wxpay();
				break;

			default:
				break;
		}

	}

	private void alipay()
	{
		// Each payment path builds its task with this activity and passes the activity to
		// attachContext.
		AlipayRechargeTask task = new AlipayRechargeTask(this);
		task.attachContext(getActivity());
	}

	private void uppay()
	{
		UppayRechargeTask task = new UppayRechargeTask(this);
		task.attachContext(getActivity());
	}

	private void wxpay()
	{
		WeixinRechargeTask task = new WeixinRechargeTask(this);
		task.attachContext(getActivity());
	}

	/**
	 * Created and registered on first use, then cached in wxApi so later calls return the same
	 * instance.
	 */
	final IWXAPI getRegisterdWXAPI()
	{
		if(wxApi == null)
		{
			wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
			wxApi.registerApp("");
		}

		return wxApi;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The progress dialog is closed on every return, including when no data comes back.
		dismissProgressDialog();

		if(data == null)
		{
			return;
		}
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// success sets result -1 (Activity.RESULT_OK) and finishes; fail and cancel leave the
		// screen open and only show msg.
		if(str.equalsIgnoreCase("success"))
		{
			msg = "";
			setResult(-1);
			this.finish();
		} else if(str.equalsIgnoreCase("fail"))
		{
			msg = "";
		} else if(str.equalsIgnoreCase("cancel"))
		{
			msg = "";
		}

		ToastUtils.show(getActivity(), msg);
	}

	/**
	 * setIntent must come before handleIntent, because handleIntent reads getIntent() and would
	 * otherwise see the original launch intent.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent();
	}

	/**
	 * wxpay_res 0 sets result -1 and finishes, and 1 only shows a toast. Any other value, or no
	 * extra at all, does nothing.
	 */
	private void handleIntent()
	{
		Intent it = getIntent();
		if(it.hasExtra("wxpay_res"))
		{
			int res = it.getIntExtra("wxpay_res", -1);
			switch(res)
			{
				case 0:
					ToastUtils.show(getActivity(), "");
					setResult(-1);
					this.finish();
					break;
				case 1:
					ToastUtils.show(getActivity(), "");
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Every close, including those after a successful payment, plays the stay and out-to-right
	 * animation.
	 */
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
	}

	/**
	 * A MSG_PAY message must carry a String in obj, which is passed with channelCode to
	 * UPPayAssistEx.startPayByJAR; messages with any other what value are ignored.
	 */
	private class UppayHandler extends Handler
	{
		public static final int MSG_PAY = 100;

		private final String channelCode = "00";

		private UppayHandler()
		{
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MSG_PAY:
					com.unionpay.UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, (String) msg.obj, channelCode);
					break;
				default:
					break;
			}
		}
	}
}
