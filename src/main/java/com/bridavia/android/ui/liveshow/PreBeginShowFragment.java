/*
 * Runs the camera-backed screen shown before a broadcast, which moves between three states:
 * capturing a cover, cover taken and cover skipped. switchState shows and hides view groups for
 * each state and records curState, which is saved and restored across recreation. onCreateView
 * looks up the views, wires clicks, applies the current state, offers the skip button, opens the
 * camera and checks the battery. onClick works out a signature, then shares, starts the show,
 * opens the protocol page, retakes, captures through mPicture, skips, switches camera or closes.
 * Starting is allowed only while the protocol box is checked and is handed to StartShowTask.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.UserSession;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.utils.share.ShareHelper;
import com.bridavia.android.utils.DialogHelper;
import com.selvoza.easyapp.app.DialogBuilder;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.utils.DeviceUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主播开播之前的界面
 */
public class PreBeginShowFragment extends CameraFragment implements View.OnClickListener {
    private static final String TAG = "PreBeginShowFragment";
    /**
     * Bundle key under which curState survives recreation.
     */
    private static final String KEY_STATE = "state";
    /**
     * The take-cover state shows the capture controls; the two later states show the share panel,
     * with the captured bitmap or with a fixed spacer instead.
     */
    private static final int STATE_TAKE_COVER = 1;// 拍照界面
    private static final int STATE_COVER_TAKEN = 2;// 直播预览界面
    private static final int STATE_COVER_SKIPPED = 3;

    /**
     * Written by onCreate from saved state, applied in onCreateView through switchState, and saved
     * in onSaveInstanceState.
     */
    private int curState = STATE_TAKE_COVER;
    private View vPreShowTakePhotoHead;
    View vPreShowCenter;
    private View vPreShowTakePhoto;
    private View vPreShowShareHead;
    private View vPreShowShare;
    private ImageView ivTakenCover;
    /**
     * Shown in the cover-taken state; recycled and set to null on retake and when the view is
     * destroyed.
     */
    Bitmap bmpTaken;
    TextView btnTakeCover;
    private TextView tvSkip;
    View vStartShow;
    EditText etSign;
    private View vTempFill;
    private CheckBox cbProtocol;
    private TextView tvProtocolTip;
    private View vShareTopSpace;
    private View vLine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the take-cover state if the key is missing.
            curState = savedInstanceState.getInt(KEY_STATE, STATE_TAKE_COVER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vRoot = inflater.inflate(R.layout.frag_pre_begin_show, null);
        ImageView ivBg = (ImageView) vRoot.findViewById(R.id.iv_splash_circle);
        // The cast below works only if this resource is an animation-list, which makes the
        // background an AnimationDrawable.
        ivBg.setBackgroundResource(R.anim.anim_starting_text_left);
        AnimationDrawable animation = (AnimationDrawable) ivBg.getBackground();
        animation.start();
        ivTakenCover = (ImageView) vRoot.findViewById(R.id.iv_taken_photo);
        vPreShowTakePhotoHead = vRoot.findViewById(R.id.v_pre_show_take_photo_head);
        vPreShowTakePhoto = vRoot.findViewById(R.id.v_pre_show_take_photo);

        vRoot.findViewById(R.id.iv_pre_show_switch_camera).setOnClickListener(this);
        vRoot.findViewById(R.id.iv_pre_show_close).setOnClickListener(this);
        btnTakeCover = (TextView) vRoot.findViewById(R.id.tv_take_cover);
        btnTakeCover.setOnClickListener(this);
        tvSkip = (TextView) vRoot.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(this);

        vPreShowShare = vRoot.findViewById(R.id.v_pre_show_share);
        vPreShowShareHead = vRoot.findViewById(R.id.v_pre_show_share_head);
        vRoot.findViewById(R.id.iv_pre_show_back).setOnClickListener(this);
        vRoot.findViewById(R.id.tv_pre_show_recover).setOnClickListener(this);
        vRoot.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        vRoot.findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        vRoot.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        vStartShow = vRoot.findViewById(R.id.tv_start_show);
        vStartShow.setOnClickListener(this);
        
        etSign = (EditText) vRoot.findViewById(R.id.et_sign);

        vPreShowCenter = vRoot.findViewById(R.id.v_pre_show_center);
        vTempFill = vRoot.findViewById(R.id.v_tmp_fill);
        vShareTopSpace = vRoot.findViewById(R.id.v_pre_show_share_top_space);
        vLine = vRoot.findViewById(R.id.v_line_for_skipped);
        cbProtocol = (CheckBox) vRoot.findViewById(R.id.cb_protocol);
        cbProtocol.setOnCheckedChangeListener(new ProtocolCheckListener(this));

        vRoot.findViewById(R.id.tv_protocol_tip).setOnClickListener(this);

        // Must come after every findViewById above, because switchState touches those views; it
        // also reapplies a restored state.
        switchState(curState);
        UserSession session = ShowApplication.getSessionManager();
        // Skip is offered only to a logged-in user whose adphoto is non-empty.
        if (session.isLoggedIn() && !StringUtils.isEmpty(session.getUser().adphoto)) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        // Only failure is reported, as a toast; the rest of setup continues either way.
        if (!safeCameraOpenInView(vRoot)) {
            ToastUtils.show(getActivity(), "打开摄像头失败");
        }
        checkBattery();
        return vRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The captured bitmap is freed once the view is gone.
        releaseBmpTaken();
    }

    /**
     * Setting the field to null after recycling makes repeated calls harmless.
     */
    final void releaseBmpTaken() {
        if (bmpTaken != null) {
            bmpTaken.recycle();
            bmpTaken = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_STATE, curState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Computed on every click, even ones that do not share. The signature falls back from the
        // trimmed text field to the profile introduction and then to R.string.default_sign; for
        // example, a blank field and an empty introduction give the default string.
        int idxCode = ShowApplication.getSessionManager().getProfile().idxcode;
        String signature = etSign.getText().toString().trim();
        if (StringUtils.isEmpty(signature)) {
            if (!StringUtils.isEmpty(ShowApplication.getSessionManager().getProfile().introduction))
                signature = ShowApplication.getSessionManager().getProfile().introduction;
        }
        if (StringUtils.isEmpty(signature)) {
            signature = getActivity().getString(R.string.default_sign);
        }
        switch (v.getId()) {
            case R.id.tv_share_qq:
                ShareHelper.share(getActivity(), idxCode, signature, SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_weixin:
                ShareHelper.share(getActivity(), idxCode, signature, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_weibo:
                ShareHelper.share(getActivity(), idxCode, signature, SHARE_MEDIA.SINA);
                break;
            case R.id.tv_start_show:// 开始直播
                // With the box unchecked the click does nothing and shows no message.
                if (cbProtocol.isChecked()) {
                    ToastUtils.hideSoftInput(getActivity());
                    startShow();
                }
                break;
            case R.id.tv_protocol_tip:
                String url = ImageUrls.getProtocolUrl();
                DialogHelper.showWebPage(getActivity(), url,
                        getString(R.string.star_show_protocol), false);
                break;
            case R.id.iv_pre_show_back:
            // Both views return to capture: the state is reset, the bitmap is freed, and the
            // camera is reopened if there is no preview, or re-attached and restarted if there is
            // one.
            case R.id.tv_pre_show_recover: {
                switchState(STATE_TAKE_COVER);
                // The isRecycled check avoids recycling the same bitmap twice.
                if (bmpTaken != null && !bmpTaken.isRecycled()) {
                    bmpTaken.recycle();
                    bmpTaken = null;
                }
                if (mPreview == null) {
                    safeCameraOpenInView(getView());

                } else {
                    ensureCamera();
                    if (mPreview.getCamera() == null) {
                        mPreview.setCamera(mCamera);
                    }
                    mPreview.startPreview();
                }
                break;
            }
            case R.id.tv_take_cover:
                if (mCamera != null) {
                    // Disabling the button before capturing stops a second tap from starting
                    // another capture while this one is pending.
                    btnTakeCover.setEnabled(false);
                    // Shutter and raw callbacks are null, so only the JPEG data reaches mPicture.
                    mCamera.takePicture(null, null, mPicture);
                }
                break;
            case R.id.tv_skip:
                switchState(STATE_COVER_SKIPPED);
                break;
            case R.id.iv_pre_show_switch_camera:
                switchCamera();
                break;
            case R.id.iv_pre_show_close:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requires onCreateView to have assigned the views, since every branch uses them.
     */
    final void switchState(int state) {
        curState = state;
        switch (state) {
            case STATE_TAKE_COVER:// 拍照
                vPreShowTakePhoto.setVisibility(View.VISIBLE);
                vPreShowTakePhotoHead.setVisibility(View.VISIBLE);
                vPreShowShare.setVisibility(View.GONE);
                vPreShowShareHead.setVisibility(View.GONE);
                vPreShowCenter.setVisibility(View.VISIBLE);
                vTempFill.setVisibility(View.GONE);
                ivTakenCover.setVisibility(View.GONE);
                break;

            case STATE_COVER_TAKEN:// 预览
                // Entering either share state forces the protocol box to be checked.
                cbProtocol.setChecked(true);
                vPreShowTakePhoto.setVisibility(View.GONE);
                vPreShowTakePhotoHead.setVisibility(View.GONE);
                vPreShowShare.setVisibility(View.VISIBLE);
                vPreShowShareHead.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the center's space here, while the skipped state uses GONE and
                // shows vTempFill in its place.
                vPreShowCenter.setVisibility(View.INVISIBLE);
                vTempFill.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                ivTakenCover.setImageBitmap(bmpTaken);
                ivTakenCover.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vShareTopSpace.getLayoutParams();
                // A weight of 172 with a height of 0 makes the spacer take a share of the leftover
                // height; the skipped state sets it instead to a fixed 32dp with a weight of 0.
                params.weight = 172;
                params.height = 0;
                vShareTopSpace.setLayoutParams(params);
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

                LinearLayout.LayoutParams surfaceViewParams = (LinearLayout.LayoutParams) vShareTopSpace
                        .getLayoutParams();
                surfaceViewParams.weight = 0;
                surfaceViewParams.height = DeviceUtils.getInstance().dpToPx(32);
                vShareTopSpace.setLayoutParams(surfaceViewParams);
                break;
        }
    }

    /**
     * Built in a field initializer, so the callback holds this fragment from construction.
     */
    protected Camera.PictureCallback mPicture = new PhotoCaptureCallback(this);

    /**
     * Returns a path in the public Pictures directory named IMG_ followed by the date and time to
     * the second and .jpg; it creates the folder if needed but not the file, and returns null if
     * the folder cannot be made. Two calls in the same second give the same name.
     */
    final File getOutputMediaFile() {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "UltimateCameraGuideApp");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            RLog.info("Camera Guide", "Required media storage does not exist");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    private void startShow() {
        // Hands the launch to StartShowTask with this fragment.
        new StartShowTask(this).start();
    }

    private void checkBattery() {
        // The notice appears below 20, so a level of 19 shows it and 20 does not.
        if (ShowApplication.getInstance().batteryLevel < 20) {
            showBatteryNotice();
        }
    }

    private void showBatteryNotice() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(getActivity(), R.layout.dialog);
        builder.setTitle("温馨提醒").setMessage("手机电量过低，会影响播出质量");
        builder.setPositiveButton("我知道了", null);
        Dialog dialog = builder.create();
        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
