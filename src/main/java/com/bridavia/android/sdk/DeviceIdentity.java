/*
 * Provides one device UUID for the process and stores it in both SharedPreferences and a file
 * under external storage. The first getInstance call keeps the application context and starts a
 * thread that runs loadId. getId runs loadId itself if uuid is still unset, and because loadId is
 * synchronized, that caller waits for any load already running. loadId treats the preferences copy
 * as the primary one and mirrors it to the file. It falls back to the file, and generates a new ID
 * only when both stores are empty.
 */
package com.bridavia.android.sdk;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selvoza.easyapp.utils.FileUtil;
import com.selvoza.easyapp.utils.StorageUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 获取设备标识类
 */
public class DeviceIdentity {

	/**
	 * Created on the first getInstance call; peekInstance returns null until then.
	 */
	private static DeviceIdentity instance;

	/**
	 * Set from getApplicationContext in the constructor and used by the preferences helpers and by
	 * generateId.
	 */
	private static Context appContext;

	private static final String PREFS_NAME = "di";

	private static final String PREF_KEY_ID = "id";

	/**
	 * Relative to the external storage root; the ID is kept as the first line of this file.
	 */
	private static final String ID_FILE_PATH = "rebo/id.mem";

	private static final String TAG = DeviceIdentity.class.getSimpleName();

	private UUID uuid;

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static DeviceIdentity getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdentity(context);
		}
		return instance;
	}

	public static DeviceIdentity peekInstance() {
		return instance;
	}

	private DeviceIdentity(Context context) {
		appContext = context.getApplicationContext();

		// 读取id
		new Thread(new DeviceIdLoader(this)).start();
	}

	/**
	 * If the background load has not set uuid yet, this loads it on the calling thread; each
	 * branch of loadId that completes leaves uuid set.
	 */
	public String getId() {
		if (uuid == null) {
			loadId();
		}
		return uuid.toString();
	}

	/**
	 * Returns an empty string, not null, when no ID has been stored.
	 */
	private String readPrefsId() {
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_ID, "");
	}

	private void savePrefsId(String id) {
		if (!StringUtils.isEmpty(id)) {
			appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_ID, id).apply();
		}
	}

	/**
	 * Returns the first line only if it parses as a UUID, and null for a malformed line,
	 * unreadable storage, a missing file or a read failure.
	 */
	private String readFileId() {
		String id = null;
		if (StorageUtils.isExternalStorageReadable()) {
			File idTxt = new File(StorageUtils.getExternalStorageRoot(), ID_FILE_PATH);
			if (idTxt.exists()) {
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(new FileInputStream(idTxt)));
					// 读取文本内容
					id = br.readLine();
					if (id != null) {
						UUID.fromString(id);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					id = null;
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return id;
	}

	/**
	 * Deletes any existing file and recreates it before writing, so the file ends up holding
	 * exactly this ID; does nothing for an empty ID or unwritable storage.
	 */
	private void writeFileId(String id) {
		if (!StringUtils.isEmpty(id) && StorageUtils.isExternalStorageWritable()) {
			File idTxt = new File(StorageUtils.getExternalStorageRoot(), ID_FILE_PATH);
			BufferedWriter bw = null;
			try {
				if (idTxt.exists()) {
					idTxt.delete();
				}
				FileUtil.createFile(idTxt.getAbsolutePath(), true);
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(idTxt.getAbsolutePath())));
				bw.write(id);
				bw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * An already set uuid is kept. Otherwise it is name-based on the Android ID, except when it is
	 * missing or one excluded value, which switches to the telephony device id. It is random when that id is null
	 * or encoding fails.
	 */
	private UUID generateId() {
		RLog.debug(TAG, "生成id");

		if (uuid == null) {
			final String androidID = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			try {
				if (androidID != null && !"9774d56d682e549c".equals(androidID)) {
					uuid = UUID.nameUUIDFromBytes(androidID.getBytes("utf8"));
				} else {
					final String devId = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					if (devId != null) {
						uuid = UUID.nameUUIDFromBytes(devId.getBytes("utf8"));
					} else {
						uuid = UUID.randomUUID();
					}
				}
			} catch (UnsupportedEncodingException e) {
				uuid = UUID.randomUUID();
			}
		}

		return uuid;
	}

	/**
	 * Example: preferences hold A and the file holds B, so uuid becomes A and A overwrites the
	 * file. Preferences are empty and the file holds C, so uuid becomes C and C is copied into
	 * preferences. Both are empty, so generateId fills uuid and the new value goes to both stores.
	 */
	final synchronized void loadId() {
		String spId = readPrefsId();
		String fileId = readFileId();

		if (!StringUtils.isEmpty(spId)) {
			RLog.debug(TAG, "sp 中 有id");
			// 从sp中取
			uuid = UUID.fromString(spId);
			if (StringUtils.isEmpty(fileId) || !spId.equals(fileId)) {
				writeFileId(spId);
			}
		} else if (!StringUtils.isEmpty(fileId)) {
			RLog.debug(TAG, "file 中 有id");
			// 从file中取
			uuid = UUID.fromString(fileId);
			savePrefsId(fileId);
		} else {
			// 如果都没有，则生成
			generateId();
			// generateId has just set uuid, so it is non-null here.
			savePrefsId(uuid.toString());
			writeFileId(uuid.toString());
		}

		RLog.debug(TAG, "-----------------id-------------------:  " + uuid.toString());
	}

}
