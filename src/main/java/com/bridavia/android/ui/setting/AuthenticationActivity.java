/*
 * Collects identity-verification input: a real name, an ID number, a phone number and a photo.
 * Tapping the photo opens the gallery, and the chosen image goes to the system crop screen at 5:3
 * and 500x300. The returned bitmap is saved as a JPEG in the external cache and shown, and the
 * file reference is kept across recreation in the saved state. Confirm checks the fields in order,
 * shows a toast for the first failure, and submits through AuthSubmitTask only when every check
 * passes.
 */
package com.bridavia.android.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.utils.BitmapUtil;
import com.selvoza.easyapp.utils.StringUtils;

import java.io.File;

public class AuthenticationActivity extends ShowActivity implements
        View.OnClickListener {

    /**
     * These request codes tell the pick result apart from the crop result in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 100;
    private static final int REQUEST_CODE_CROP_PHOTO = 101;
    private static final String SAVE_KEY_PHOTO = "croppedPhoto";

    private ImageView mAuthPhoto;
    private EditText mRealName;
    private EditText mIdentity;
    private EditText mPhone;

    /**
     * Null until a crop is saved successfully, and reset to null when a save fails; authenticate
     * needs it set and pointing to an existing file.
     */
    File mCroppedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_authentication);
        mAuthPhoto = (ImageView) findViewById(R.id.auth_photo);
        mRealName = (EditText) findViewById(R.id.ipt_real_name);
        mIdentity = (EditText) findViewById(R.id.ipt_identity);
        mPhone = (EditText) findViewById(R.id.ipt_phone);

        mAuthPhoto.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.header_back).setOnClickListener(this);

        // Restores the file reference, because the activity can be recreated while the gallery or
        // crop screen is in front.
        if (savedInstanceState != null) {
            mCroppedPhoto = (File) savedInstanceState
                    .getSerializable(SAVE_KEY_PHOTO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCroppedPhoto != null) {
            outState.putSerializable(SAVE_KEY_PHOTO, mCroppedPhoto);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.auth_photo:
                pickPhoto();
                break;
            case R.id.btn_confirm:
                authenticate();
                break;
        }
    }

    // 调出图库
    private void pickPhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(i, REQUEST_CODE_PICK_PHOTO);
    }

    // 调出系统自带裁剪界面
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 300);
        // With return-data set, the crop screen sends the bitmap back in the result extras under
        // "data", which onActivityResult reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    // 保存裁剪得到的图片
    private void saveCroppedPhoto(Bitmap bitmap) {
        try {
            // getExternalCacheDir returns null when external storage is unavailable; that case is
            // handled as a save failure.
            File folder = getExternalCacheDir();
            if (folder == null || !folder.exists()) {
                onSaveCroppedPhotoError();
                return;
            }
            // The file name is fixed, so each new crop overwrites the previous one.
            mCroppedPhoto = new File(folder, "authPhoto.jpg");
            boolean isSaveSuccess = BitmapUtil.saveBitmap(bitmap,
                    Bitmap.CompressFormat.JPEG, 100, mCroppedPhoto);
            if (isSaveSuccess) {
                onSaveCroppedPhotoSuccess();
            } else {
                onSaveCroppedPhotoError();
            }
        } catch (Exception e) {
            // Any exception while saving is handled the same way as a failed save.
            onSaveCroppedPhotoError();
        }
    }

    private void onSaveCroppedPhotoSuccess() {
        // 刷新显示的图片
        mAuthPhoto.setImageURI(null);
        mAuthPhoto.setImageURI(Uri.fromFile(mCroppedPhoto));
    }

    private void onSaveCroppedPhotoError() {
        // Deletes any partly written file and clears the reference, so authenticate reports that
        // no photo is set.
        if (mCroppedPhoto != null && mCroppedPhoto.exists()) {
            mCroppedPhoto.delete();
        }
        mCroppedPhoto = null;
        Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
    }

    /**
     *
     * 检查用户输入信息
     *
     */
    private void authenticate() {
        String realName = mRealName.getText().toString().trim();
        String identity = mIdentity.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();

        if (StringUtils.isEmpty(realName)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();

        } else if (StringUtils.isEmpty(identity)) {
            Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();

        } else if (!identity.matches("^\\d{15}|\\d{17}[\\dxX]$")) {
            Toast.makeText(this, "身份证号格式错误", Toast.LENGTH_SHORT).show();

        } else if (StringUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();

        } else if (!phone.matches("^1\\d{10}$")) {
            Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();

        } else if (mCroppedPhoto == null || !mCroppedPhoto.exists()) {
            Toast.makeText(this, "未指定身份证照片", Toast.LENGTH_SHORT).show();

        } else {
            // 提交认证信息
            new AuthSubmitTask(this,
                    realName, identity, phone).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO: // 选取照片返回结果
                // The picked image's content URI is passed straight on to the crop screen.
                cropPhoto(data.getData());
                break;
            case REQUEST_CODE_CROP_PHOTO: // 裁剪返回结果
                // Android 原生Intent裁剪
                Bundle bundle = data.getExtras();
                // If the crop result has no extras, nothing is saved and the previous photo stays.
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                    saveCroppedPhoto(bitmap);
                }
                break;
        }
    }
}
