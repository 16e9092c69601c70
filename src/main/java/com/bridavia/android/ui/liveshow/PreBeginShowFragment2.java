/*
 * Runs the screen shown before a live broadcast starts. The user either takes a cover frame from
 * the streaming camera, or skips that step when the profile already has an adphoto, and then
 * shares the room or starts the show. switchState moves the layout among three states (taking the
 * cover, cover taken, cover skipped) and records the current one in curState. onSaveInstanceState
 * stores curState, onCreate restores it and onCreateView reapplies it. The captured frame is kept
 * in bmpTaken, which is shown in ivTakenCover, cropped by saveToSDCard and recycled on retake or
 * when the view is destroyed.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.streaming.CameraStreamingManager;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.SwitchCamerEvent;
import com.bridavia.android.utils.IntentNavigator;
import com.bridavia.android.utils.share.ShareHelper;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreBeginShowFragment2 extends Fragment implements
		View.OnClickListener {

	/**
	 * State codes passed to switchState and saved under KEY_STATE; their values only need to be
	 * distinct so they survive the Bundle round trip.
	 */
	private static final int STATE_COVER_TAKEN = 2;
	private static final int STATE_TAKE_COVER = 1;
	private static final int STATE_COVER_SKIPPED = 3;
	private static final String KEY_STATE = "state";
	private static final String TAG = "PreBeginShowFragment";

	private TextView tvSkip;
	private View vPreShowShareHead;
	private View vPreShowShare;
	View vPreShowCenter;
	private View vShareTopSpace;
	private View vLine;
	/**
	 * 预览图片
	 */
	private ImageView ivTakenCover;
	/**
	 * Written only by switchState and onCreate, and read by onSaveInstanceState, so it always
	 * names the layout last applied or about to be reapplied.
	 */
	private int curState = STATE_TAKE_COVER;
	private View vTempFill;
	private CheckBox cbProtocol;
	private TextView tvProtocolTip;

	
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation there is no Bundle, so the field keeps STATE_TAKE_COVER; a Bundle
		// without the key gives the same result through the default.
		if(savedInstanceState!= null){
			curState = savedInstanceState.getInt(KEY_STATE, STATE_TAKE_COVER);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.frag_pre_begin_show, null);
		
		iv_take_cover = (ImageView) view.findViewById(R.id.iv_taken_photo);
		ImageView ivSplashCircle = (ImageView) view.findViewById(R.id.iv_splash_circle);
		// The animation list must be set as the background first, so that getBackground returns an
		// AnimationDrawable that can be cast and started.
		ivSplashCircle.setBackgroundResource(R.anim.anim_starting_text_left);
		AnimationDrawable startingTextAnim = (AnimationDrawable) 
				ivSplashCircle.getBackground();
		startingTextAnim.start();
		ivTakenCover = (ImageView) view.findViewById(R.id.iv_taken_photo);
		vPreShowTakePhotoHead = view
				.findViewById(R.id.v_pre_show_take_photo_head);
		vPreShowTakePhoto = view.findViewById(R.id.v_pre_show_take_photo);
		view.findViewById(R.id.iv_pre_show_switch_camera).setOnClickListener(
				PreBeginShowFragment2.this);
		view.findViewById(R.id.iv_pre_show_close).setOnClickListener(
				PreBeginShowFragment2.this);
		btnTakeCover = (TextView) view.findViewById(R.id.tv_take_cover);
		btnTakeCover.setOnClickListener(PreBeginShowFragment2.this);
		tvSkip = (TextView) view.findViewById(R.id.tv_skip);
		tvSkip.setOnClickListener(PreBeginShowFragment2.this);
		vPreShowShare = view.findViewById(R.id.v_pre_show_share);
		vPreShowShareHead = view.findViewById(R.id.v_pre_show_share_head);
		view.findViewById(R.id.iv_pre_show_back).setOnClickListener(
				PreBeginShowFragment2.this);
		view.findViewById(R.id.tv_pre_show_recover).setOnClickListener(
				PreBeginShowFragment2.this);
		view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
		view.findViewById(R.id.tv_share_weixin).setOnClickListener(this);
		view.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
		vStartShow = view.findViewById(R.id.tv_start_show);
		vStartShow.setOnClickListener(PreBeginShowFragment2.this);
		etSign = (EditText) view.findViewById(R.id.et_sign);
		
		vPreShowCenter = view.findViewById(R.id.v_pre_show_center);
		vTempFill = view.findViewById(R.id.v_tmp_fill);
		vShareTopSpace = view.findViewById(R.id.v_pre_show_share_top_space);
		vLine = view.findViewById(R.id.v_line_for_skipped);
		cbProtocol = (CheckBox) view.findViewById(R.id.cb_protocol);
		cbProtocol.setOnCheckedChangeListener(new ProtocolCheckListener2(this));
		view.findViewById(R.id.tv_protocol_tip).setOnClickListener(this);
		
		// Must come after every view it touches has been looked up above; it reapplies a state
		// restored in onCreate, so a rotation after skipping reopens in the skipped layout.
		switchState(curState);
		LocalUser userSession = ShowApplication.getSessionManager();
		// Skipping is offered only when a profile exists and carries a non-empty adphoto;
		// otherwise the user has to take a cover.
		if(!userSession.hasProfile()
				|| StringUtils.isEmpty(userSession.getProfile().adphoto)){
			tvSkip.setVisibility(View.GONE);
		}else{
			tvSkip.setVisibility(View.VISIBLE);
		}
		
		// The low-battery check runs every time the view is created, including after a rotation.
		checkBattery();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Frees the captured cover's pixel memory together with the view that displayed it.
		releaseBmpTaken();
	}

	/**
	 * The null check makes repeated calls harmless, and clearing the field lets later checks see
	 * that no bitmap is held.
	 */
	final void releaseBmpTaken(){
		if(bmpTaken!= null){
			bmpTaken.recycle();
			bmpTaken = null;
		}
	}

	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null, while
	 * the take-cover button calls captureFrame on it.
	 */
	CameraStreamingManager mCameraStreamingManager;

	private View vPreShowTakePhoto;
	private View vPreShowTakePhotoHead;
	EditText etSign;
	View vStartShow;
	TextView btnTakeCover;
	ImageView iv_take_cover;
	final String fileName = "reshow.jpg";
	public PreBeginShowFragment2() {
	}

	/**
	 * 拍摄的封面图片
	 */
	Bitmap bmpTaken;

	/**
	 * 拍照后回调
	 */
	protected Camera.PictureCallback mPicture = new CoverPictureCallback(PreBeginShowFragment2.this);

	public PreBeginShowFragment2(
			CameraStreamingManager cameraStreamingManager) {
		this.mCameraStreamingManager = cameraStreamingManager;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	outState.putInt(KEY_STATE, curState);
        super.onSaveInstanceState(outState);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Profile data and the share text are computed before the switch, so every click reads the
		// session profile, including close and camera switch.
		int idxCode = ShowApplication.getSessionManager().getProfile().idxcode;
		String imageUrl = ShowApplication.getSessionManager().getProfile().photo;
		// The share text falls back in order: the typed sign after trimming, then the profile
		// introduction, then the default_sign resource. Input of only spaces trims to empty, so
		// the introduction is used if it is set.
		String sign = etSign.getText().toString().trim();
		if(StringUtils.isEmpty(sign)){
			if(!StringUtils.isEmpty(ShowApplication.getSessionManager().getProfile().introduction)){
				sign = ShowApplication.getSessionManager().getProfile().introduction;
			}
		}
		if(StringUtils.isEmpty(sign)){
			sign = getActivity().getString(R.string.default_sign);
		}
		switch (id) {
		case R.id.tv_share_qq:
			ShareHelper.share(getActivity(), idxCode, sign, SHARE_MEDIA.QQ, ImageUrls.getImageUrl(imageUrl));
			break;
		case R.id.tv_share_weixin:
			ShareHelper.share(getActivity(), idxCode, sign, SHARE_MEDIA.WEIXIN, 
					ImageUrls.getImageUrl(imageUrl));
			break;
		case R.id.tv_share_weibo:
			ShareHelper.share(getActivity(), idxCode, sign, SHARE_MEDIA.SINA, ImageUrls.getImageUrl(imageUrl));
			break;
		case R.id.tv_start_show:
				// With the box unchecked the click does nothing; when it is checked, any pending
				// toast is cleared before StartShowTask2 runs.
				if(cbProtocol.isChecked()){
					ToastUtils.cancel(getActivity());
					startShow();
				}
			
			break;
		case R.id.tv_protocol_tip:
			String protocolUrl = ImageUrls.getProtocolUrl();
			String title = getString(R.string.star_show_protocol);
			IntentNavigator.openWebView(getActivity(), protocolUrl, title);
			break;
		case R.id.iv_pre_show_back:
		case R.id.tv_pre_show_recover:
			// Back and retake both return to the camera layout and drop the old frame; the
			// isRecycled check keeps a bitmap from being recycled twice.
			switchState(STATE_TAKE_COVER);
			if (bmpTaken != null && !bmpTaken.isRecycled()) {
				bmpTaken.recycle();
				bmpTaken = null;
			}
			break;
		case R.id.tv_take_cover:
			// The frame is handed to CaptureFrameCallback. switchState runs right after the
			// request and binds ivTakenCover to whatever bmpTaken holds at that moment.
			mCameraStreamingManager.captureFrame(0, 0,new CaptureFrameCallback(PreBeginShowFragment2.this));
			switchState(STATE_COVER_TAKEN);
			break;
		case R.id.tv_skip:
			switchState(STATE_COVER_SKIPPED);
			break;
		case R.id.iv_pre_show_switch_camera:
			// The camera is switched by whichever subscriber listens for SwitchCamerEvent on the
			// default EventBus.
			EventBus.getDefault().post(new SwitchCamerEvent());
			break;
		case R.id.iv_pre_show_close:
			getActivity().finish();
			break;
		default:
			break;
		}

	}


	/**
	 * 切换界面状态(封面视图) 变更的视图如下
	 * 
	 * <ul>
	 * <li>取景框</li>
	 * <li>照相区域布局</li>
	 * <li>分享区域布局</li>
	 * <li>底部居中区域</li>
	 * <li>分享布局上方空白区域顶部</li>
	 * <li>封面ImageView</li>
	 * </ul>
	 */
	final void switchState(final int state) {
		// curState is updated before any view changes, so a state saved later matches the last
		// request.
		curState = state;
		switch (state) {
		// Shows the camera controls and the centre viewfinder area; vLine is not touched here and
		// keeps the visibility an earlier state gave it.
		case STATE_TAKE_COVER:
			vPreShowTakePhoto.setVisibility(View.VISIBLE);
			vPreShowTakePhotoHead.setVisibility(View.VISIBLE);
			vPreShowShare.setVisibility(View.GONE);
			vPreShowShareHead.setVisibility(View.GONE);
			vPreShowCenter.setVisibility(View.VISIBLE);
			vTempFill.setVisibility(View.GONE);
			ivTakenCover.setVisibility(View.GONE);
			break;
		case STATE_COVER_TAKEN:
			// Both finished states pre-check the protocol box, so the start button works unless
			// the user unchecks it.
			cbProtocol.setChecked(true);
			vPreShowTakePhoto.setVisibility(View.GONE);
			vPreShowTakePhotoHead.setVisibility(View.GONE);
			vPreShowShare.setVisibility(View.VISIBLE);
			vPreShowShareHead.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps vPreShowCenter's space and position, which
			// saveToSDCard reads through getTop to place the crop.
			vPreShowCenter.setVisibility(View.INVISIBLE);
			vTempFill.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
			ivTakenCover.setImageBitmap(bmpTaken);
			ivTakenCover.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vShareTopSpace.getLayoutParams();
			// A height of 0 with weight 172 lets the LinearLayout size the spacer from its share
			// of free space instead of from a fixed height.
			layoutParams.weight = 172;
			layoutParams.height = 0;
			vShareTopSpace.setLayoutParams(layoutParams);
			break;

		case STATE_COVER_SKIPPED:
			cbProtocol.setChecked(true);
			vPreShowTakePhoto.setVisibility(View.GONE);
			vPreShowTakePhotoHead.setVisibility(View.GONE);
			vPreShowShare.setVisibility(View.VISIBLE);
			vPreShowShareHead.setVisibility(View.VISIBLE);
			vPreShowCenter.setVisibility(View.GONE);
			vTempFill.setVisibility(View.VISIBLE);
			vLine.setVisibility(View.VISIBLE);
			ivTakenCover.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) vShareTopSpace.getLayoutParams();
			// The skipped layout switches to a fixed 32dp spacer by clearing the weight, because a
			// leftover weight would also claim free space.
			layoutParams1.weight = 0;
			layoutParams1.height = ScreenUtil.getInstance().dp2px(32);
			vShareTopSpace.setLayoutParams(layoutParams1);
			break;
		}
	}
	

	/**
	 * 创建文件 保存图片
	 */
	private  File getOutputMediaFile() {
		// Builds a path under the public Pictures directory and creates the folder if it is
		// missing; it returns null only when mkdirs fails.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"UltimateCameraGuideApp");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				RLog
						.error("Camera Guide", "Required media storage does not exist");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");

		return mediaFile;
	}


	private void startShow() {
		// A new task object is built for each tap on the start button.
		StartShowTask2 task = new StartShowTask2(this);
		task.execute();
	}

	private void checkBattery() {
		// The comparison is strictly below 20, so a level of exactly 20 shows no dialog.
		if(ShowApplication.getInstance().batteryLevel < 20){
			showBatteryNotice();
		}
	}


	private void showBatteryNotice() {
		EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog);
		builder.setTitle("温馨提醒")
		.setMessage("手机电量过低，会影响播出质量");
		builder.setPositiveButton("我知道了", null);
		Dialog dialog = builder.build();
		// Touching outside the dialog also closes it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 保存裁剪后的封面
	 */
	public void saveToSDCard(String fileName, Bitmap bmp) throws IOException {
		// When external storage is not mounted, nothing is written and no error is raised.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(),
					fileName);

			float heightFactor = 1.0f;
			// Maps the viewfinder's top edge from view pixels to bitmap rows. A top of 300 in a
			// parent 1200 tall, on a frame 1280 rows high, gives 300 / 1200 * 1280 = 320. The 1.0f
			// factor forces float division.
			int startY = (int) (vPreShowCenter.getTop()
					* 1.0f
					/ ((View) vPreShowCenter.getParent()).getMeasuredHeight() * bmpTaken
					.getHeight());
			// The crop keeps the full width and a height of three quarters of it, a 4:3 landscape
			// strip. A 720-wide frame gives 720x540 starting at row startY; heightFactor is 1.0,
			// so it leaves the size unchanged.
			Bitmap bmStub = Bitmap
					.createBitmap(bmpTaken, 0, startY, bmpTaken.getWidth(),
							(int) (bmpTaken.getWidth() * 0.75 * heightFactor));
			RLog.debug(
					TAG,
					"bmstub width " + bmStub.getWidth() + ", height "
							+ bmStub.getHeight());
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so Bitmap.compress ignores the quality value 60 here.
				bmStub.compress(Bitmap.CompressFormat.PNG, 60, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
