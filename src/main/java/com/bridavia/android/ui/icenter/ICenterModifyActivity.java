/*
 * Screen for editing the signed-in user's nickname, sex, area and photo. It first fills its views
 * from the local session and then starts a LoadAreasTask; the area array mAreas is read by the
 * province and city wheels and by the name/code lookups. Sex and area codes are kept as view tags
 * beside the shown text, so the getters read back what the setters stored. Photo changes go
 * through album pick or camera and then a crop request, and area changes come back from
 * AreaSelectActivity; all of these arrive in onActivityResult, keyed by request code.
 */
package com.bridavia.android.ui.icenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ICenterModifyActivity  extends ShowActivity implements View.OnClickListener {
	String TAG = ICenterModifyActivity.class.getSimpleName();

	/**
	 * File name under external storage that is shared by the camera request and its result
	 * handler; both must build the same path.
	 */
	private static final String TMP_PHOTO_FILE_NAME = "reshowphoto.jpg";
	
	/**
	 * Ids passed to popupBottomDialog and routed back through onPrepareBottomDialog to choose
	 * which bottom sheet to build.
	 */
	private static final int POPUP_TYPE_SEX = 1;
	private static final int POPUP_TYPE_PHOTO = 2;
	private static final int POPUP_TYPE_AREA = 3;
	
	/**
	 * Request codes that onActivityResult switches on; each one must stay distinct.
	 */
	private static final int REQUEST_CODE_PHOTO_LOCAL = 1;
	private static final int REQUEST_CODE_PHOTOGRAPH = 2;
	private static final int REQUEST_CODE_ZOOM = 3;
	private static final int REQUEST_CODE_AREA_SELECT = 4;
	
	private ImageView ivMyPhoto;
	private EditText tvNickname;
	private TextView tvAreaProvince;
	private TextView tvAreaCity;
	private TextView tvSex;
	
	/**
	 * Province array read with divisionName, divisionCode and a nested city array per entry. It is
	 * null until loaded, and most readers check for that.
	 */
	JSONArray mAreas;
	/**
	 * Set by setPhoto when a cropped bitmap replaces the shown photo; nothing here resets it.
	 */
	boolean photoChanged;
	
	@Override
	public void onHeadUpdate() {
		super.onHeadUpdate();
		setLeftBack(R.string.icenter_modify);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_icenter_modify);
        
        ivMyPhoto = (ImageView) findViewById(R.id.iv_my_photo_modify);
        tvNickname = (EditText) findViewById(R.id.et_icenter_nickname);
        tvAreaProvince = (TextView) findViewById(R.id.tv_icenter_province);
        tvAreaCity = (TextView) findViewById(R.id.tv_icenter_city);
        tvSex = (TextView) findViewById(R.id.tv_icenter_sex);
        
		findViewById(R.id.ll_photo).setOnClickListener(this);
		findViewById(R.id.ll_sex).setOnClickListener(this);
		findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        
        // Session data is shown first and the area array loads afterward, so the area dialog
        // yields no view until that data arrives.
        displayData();
        
        loadAreaInfoAsync();
    }
    
    final void displayData() {
    	LocalUser session = ShowApplication.getSessionManager();
    	
    	// A null session photo falls back to the bundled default head image; otherwise the value
    	// is turned into a URL and loaded asynchronously.
    	if(session.getPhoto() != null){
    		ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(session.getPhoto()), ivMyPhoto, ShowApplication.getInstance().getDefaultImageOptions());  
    	}
    	else {
    		ivMyPhoto.setImageResource(R.drawable.default_head_photo);
    	}
    	
		this.setNickname(session.getNick());
		this.setSex(session.getSex());
		// Only names come from the session, so the area tags stay null until the user picks an
		// area.
		this.setArea(session.getProvinceName(), null, session.getCityName(), null);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_photo: 
			popupBottomDialog(POPUP_TYPE_PHOTO);
			break;
		case R.id.ll_sex: 
			popupBottomDialog(POPUP_TYPE_SEX);
			break;
		case R.id.ll_area:
			Intent intent = new Intent(this, AreaSelectActivity.class);
			startActivityForResult(intent, REQUEST_CODE_AREA_SELECT);
			break;
		case R.id.bt_confirm:
			comfirmProfile();
			break;
		default: 
			break;
		}
	}
	
	/**
	 * Validates the trimmed nickname and stops with a toast if it is blank or invalid; the invalid
	 * message is formatted with the numbers 3 and 6. Otherwise it hides the keyboard and builds an
	 * UpdateProfileTask attached to this activity.
	 */
	private void comfirmProfile(){
		
		String nick = getNickname().trim();
		if(StringUtils.isBlank(nick)){
			Toast.makeText(this, R.string.register_empty_nick, Toast.LENGTH_SHORT).show();
			return;
		} 
		
		if(! UserProfile.isNickValid(nick)){
			Toast.makeText(this, String.format(getString(R.string.register_invalid_nick),
					3, 6), Toast.LENGTH_SHORT).show();
			return;
		}
		
    	hideKeyBoard();
    	UpdateProfileTask task = new UpdateProfileTask(this, nick);
    	task.attachContext(getActivity());
	}
	
	
	/**
	 * 返回自定义的弹出框view，这些view都有“取消”按钮来关闭弹出框
	 */
	@Override
	protected View onPrepareBottomDialog(int id){
		// Unknown ids fall through to the base class. The area case may return null while no area
		// data has loaded.
		View view = null;
		
		switch (id){
		case POPUP_TYPE_SEX: 
			view = createChangeSexDialog();
			break;
		case POPUP_TYPE_PHOTO: 
			view = createChangePhotoDialog(); 
			break;
		case POPUP_TYPE_AREA:
			view = createChangeAreaDialog();
			break;
		default: 
			view = super.onPrepareBottomDialog(id);
			break;
		};
		
		return view;
	}
	
	/**
	 * 弹出框： 设置性别
	 */
	private View createChangeSexDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.popup_change_sex, null);
		//男
		v.findViewById(R.id.male).setOnClickListener(new SelectMaleListener(this));
		//女
		v.findViewById(R.id.female).setOnClickListener(new SelectFemaleListener(this));
		//取消
		v.findViewById(R.id.cancel).setOnClickListener(new CancelSexDialogListener(this));
		
		return v;
	}
	
	private View createChangePhotoDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.popup_change_photo, null);
		//从相册选择
		v.findViewById(R.id.from_album).setOnClickListener(new PickAlbumListener(this));
		//拍照
		v.findViewById(R.id.take_photo).setOnClickListener(new TakePhotoListener(this));
		//取消
		v.findViewById(R.id.cancel).setOnClickListener(new CancelPhotoDialogListener(this));
		
		return v;
	}
	
	/**
	 * Builds the area sheet, with a province wheel feeding a city wheel, and returns null when
	 * mAreas is not loaded.
	 */
	private View createChangeAreaDialog() {
		View view = null;
		
		if(mAreas != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			view = inflater.inflate(R.layout.popup_change_area, null);
			
			ProvinceAdapter provinceAdapter = new ProvinceAdapter(this);
			CityAdapter cityAdpater = new CityAdapter(this);
			WheelView provinceWheel = (WheelView) view.findViewById(R.id.province);
			provinceWheel.setViewAdapter(provinceAdapter);
			WheelView cityWheel = (WheelView) view.findViewById(R.id.city);
			cityWheel.setViewAdapter(cityAdpater);
			// Both adapters refresh after being attached. The city adapter starts at province
			// index 0, the default value of its field.
			provinceAdapter.refresh();
			cityAdpater.refresh();
			provinceWheel.addScrollingListener(new CityWheelScrollListener(this, cityWheel, cityAdpater));
			view.findViewById(R.id.confirm).setOnClickListener(new AreaConfirmListener(this, provinceWheel, cityWheel));
			view.findViewById(R.id.cancel).setOnClickListener(new CancelAreaDialogListener(this));
		}
		
		return view;
	}
	
	private void setPhoto(Bitmap image) {
		ivMyPhoto.setImageBitmap(image);
		photoChanged = true;
	}
	
	/**
	 * Returns the bitmap currently shown, or null when no drawable is set; the cast requires the
	 * image view to hold a BitmapDrawable.
	 */
	final Bitmap getPhoto() {
		Bitmap photo = null;
		BitmapDrawable drawable = (BitmapDrawable)ivMyPhoto.getDrawable();
		if(drawable != null) {
			photo = drawable.getBitmap();
		}
		return photo;
	}
	
	private void setNickname(String nick){
		this.tvNickname.setText(nick);
	}
	
	final String getNickname(){
		return this.tvNickname.getText().toString();
	}
	
	/**
	 * Any value other than MALE or FEMALE is shown and tagged as UNKNOWN, so getSex only ever
	 * reads back one of the three constants.
	 */
	final void setSex(int sex){
		if(sex == UserProfile.MALE){
			tvSex.setText(R.string.icenter_boy);
			tvSex.setTag(UserProfile.MALE);
		} else if (sex == UserProfile.FEMALE) {
			tvSex.setText(R.string.icenter_girl);
			tvSex.setTag(UserProfile.FEMALE);
		} else {
			tvSex.setText(R.string.icenter_unknown);
			tvSex.setTag(UserProfile.UNKNOWN);
		}
	}
	
	final int getSex() {
		// A null tag, which is possible only before setSex runs, reads as UNKNOWN.
		Integer sex = (Integer)tvSex.getTag();
		return sex == null ? UserProfile.UNKNOWN : sex;
	}
	
	/**
	 * Keeps each shown name together with its division code as that view's tag. Codes may be null,
	 * since displayData passes none.
	 */
	final void setArea(String provinceName, String divisionCode, String cityName, String cityDivisionCode) {
		tvAreaProvince.setText(provinceName);
		tvAreaProvince.setTag(divisionCode);
		tvAreaCity.setText(cityName);
		tvAreaCity.setTag(cityDivisionCode);
	}
	
	final String getProvinceName() {
		return tvAreaProvince.getText().toString();
	}
	
	final String getProvinceCode() {
		return (String)tvAreaProvince.getTag();
	}
	
	final String getCityName() {
		return tvAreaCity.getText().toString();
	}
	
	final String getCityCode() {
		return (String)tvAreaCity.getTag();
	}
	
	private void modifyUserInfo(String nick, String photo, Integer sex, String provinceCode, String provinceName, String cityCode) {
		SaveProfileTask task = new SaveProfileTask(this, nick, photo, sex, provinceName, cityCode, provinceCode);
		task.execute();
	}
	
	/***********************  相册或相机  ********************************/
	
	/**
	 * 从相册获取
	 */
	final void getPictureFromLocalAlbum() {
		// The picked image's data Uri is sent on to the crop step in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_CODE_PHOTO_LOCAL);
	}
	
	/**
	 * 拍照获取图片
	 */
	final void getPictureFromPhotograph() {
		Log.v(TAG, ">>getPictureFromPhotograph");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), 
				TMP_PHOTO_FILE_NAME)));
		startActivityForResult(intent, REQUEST_CODE_PHOTOGRAPH);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Cancelled or failed results are ignored entirely. A picked image and a camera shot both
    	// go to cropping; the camera shot is re-read from the fixed temp file named in the capture
    	// request. The crop result sets the photo, and the area result fills both area views with
    	// names and codes.
    	if(resultCode == RESULT_OK) {
    		switch(requestCode) {
    			case REQUEST_CODE_PHOTO_LOCAL:
    				startPhotoZoom(data.getData());
    				break;
    			case REQUEST_CODE_PHOTOGRAPH:
	    			startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), 
							TMP_PHOTO_FILE_NAME)));
	    			break;
	    		case REQUEST_CODE_ZOOM:
					if (data != null) {
						setPicToView(data);
					} 
	    			break;
	    		case REQUEST_CODE_AREA_SELECT:
		    		if(data != null) {
		    			String divisionCode = data.getStringExtra("divisionCode");
		    			String divisionName = data.getStringExtra("divisionName");
		    			String provinceDivisionCode = data.getStringExtra("provinceDivisionCode");
		    			String provinceDivisionName = data.getStringExtra("provinceDivisionName");
		    			setArea(provinceDivisionName, provinceDivisionCode, divisionName, divisionCode);
		    		}
		    		break;
    		}
    		
    		super.onActivityResult(requestCode, resultCode, data);
		} 
	}
    
    /**
     * Asks a crop activity for a square 150 by 150 image returned inline as a bitmap extra, which
     * setPicToView reads from the "data" key.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        
        // 设置裁剪参数
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // 启动裁剪程序
        startActivityForResult(intent, REQUEST_CODE_ZOOM);
    }
    
    /**
     * A crop result without extras leaves the photo unchanged.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        
        
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            setPhoto(bitmap);
        }
    }
    
    /**********************************  加载区域信息  ****************************/
    private void loadAreaInfoAsync() {
    	LoadAreasTask task = new LoadAreasTask(this);
		task.execute();
    }
    
	/**
	 * Reads the bundled area.json as UTF-8 and joins its lines without line breaks; any failure
	 * yields an empty string.
	 */
	final String getAreaString() {		
		String result = "";
		InputStream in = null;
		
		try {
			in = getResources().getAssets().open("area.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			String line;
			while ((line = reader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns {name, code} for province i. It returns null when the array is not loaded, when i is
	 * past the end, or when a field is missing.
	 */
	final String[] getProvinceNameAndCode(int i) {
		String[] nameAndCode = null;
		if(mAreas != null && i < mAreas.length()) {
			nameAndCode = new String[2];
			try {
				JSONObject province = (JSONObject) mAreas.get(i);
				nameAndCode[0] = province.getString("divisionName");
				nameAndCode[1] = province.getString("divisionCode");
			} catch (JSONException e) {
				nameAndCode = null;
			}
			
		}
		return nameAndCode;
	}
	
	/**
	 * Returns {name, code} for city j of province i. It returns null when the province has no city
	 * array, when j is past the end, or when a field is missing.
	 */
	final String[] getCityNameAndCode(int i, int j) {
		String[] nameAndCode = new String[2];
		try {
			JSONObject province = (JSONObject) mAreas.get(i);
			JSONArray cities = province.getJSONArray("city");				
			if(cities != null && j < cities.length()) {
				JSONObject city = (JSONObject) cities.get(j);
				nameAndCode[0] = city.getString("divisionName");
				nameAndCode[1] = city.getString("divisionCode");
			} else {
				nameAndCode = null;
			}
		} catch (JSONException e) {
			nameAndCode = null;
		}
		return nameAndCode;
	}
	
	/**
	 * Wheel adapter that shows province names from mAreas. It counts zero items while the data is
	 * absent and shows an empty label for an unreadable entry.
	 */
	private class ProvinceAdapter extends AbstractWheelTextAdapter {
		protected ProvinceAdapter(Context context) {
			super(context);
		}
		
		public void refresh() {
			notifyDataChangedEvent();
		}
		
		@Override
		public int getItemsCount() {
			return mAreas == null ? 0 : mAreas.length();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			String province = "";
			if(mAreas != null && index < mAreas.length()) {
				try {
					JSONObject object = (JSONObject) mAreas.get(index);
					province = object.getString("divisionName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			return province;
		}
	}
	
	/**
	 * Wheel adapter for the cities of one province, caching that province's city array. It reloads
	 * only when the province index actually changes, while refresh always forces a reload.
	 */
	class CityAdapter extends AbstractWheelTextAdapter {
		private JSONArray cities;
		/**
		 * Starts at 0, so a fresh adapter shows the first province's cities once refreshed.
		 */
		private int provinceIndex;
		
		protected CityAdapter(Context context) {
			super(context);
		}
		
		public void refresh() {
			loadCities();
		}
		
		public void setProvinceIndex(int pidx) {
			if(provinceIndex != pidx) {
				provinceIndex = pidx;
				loadCities();
			}
		}

		/**
		 * A province without a city array clears the list to zero items; listeners are notified in
		 * either case.
		 */
		private void loadCities() {
			try {
				JSONObject province = (JSONObject) mAreas.get(provinceIndex);
				cities = province.getJSONArray("city");
			} catch (JSONException e) {
				cities = null;
			}
			notifyDataChangedEvent();
		}
		
		@Override
		public int getItemsCount() {
			return cities == null ? 0 : cities.length();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			String city = "";
			if(cities != null && index < cities.length()) {
				try {
					JSONObject object = (JSONObject) cities.get(index);
					city = object.getString("divisionName");
				} catch (JSONException e) {
					
				}
			}
			
			return city;
		}
	}
}
