/*
 * Declares the JNI entry points for native playback, recording, capture, calls, format conversion
 * and video windows. Public wrappers expose some package-private or private natives to callers
 * outside the package.
 */
package com.bridavia.android.AVHelp;

public class Natives {

	public native void setVideoWindows(Object surfaceView);

	public native void setVideoPreviewWindowId(Object surfaceView);

	public void stopRoomVideo(){stopRoomPlay();}

	public native void setLog(int id);

	native void startAVPlay(String url, String src);

	native void stopAVPlay();

	public native void startRoomPlay(String roomIpAddress);

	native void stopRoomPlay();

	native void openAVSingleRecord(String filepath, String tag);

	native void startAVSingleRecord();

	native double stopAVSingleRecord();

	native void startVideo(String tag, String trackId, String pubThumb, String userHead);

	public long getFrameSize() {
		return getStreamTotal();
	}

	private native long getStreamTotal();

	native void stopVideo();

	native void switchVCapture();

	native void startPhone(String ipAddr, String mediaPort);

	native void stopPhone();

	native void convertVideoFormat(String file, String tag);

	public long getLibVersion() {
		return msversion();
	}

	private native long msversion(); // native library version

	static {
		// Runs when the class is initialized, before any native call; a missing library throws
		// UnsatisfiedLinkError and the class fails to load.
		System.loadLibrary("imeida");
		System.loadLibrary("reshowvideo");
	}
}
