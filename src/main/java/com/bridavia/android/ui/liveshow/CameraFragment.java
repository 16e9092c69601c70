/*
 * Base fragment that owns an android.hardware.Camera and a nested SurfaceView preview.
 * safeCameraOpenInView takes a view holding R.id.camera_preview; it reopens the camera, attaches a
 * fresh CameraPreview and starts it. The lifecycle keeps camera and preview in step: onPause and
 * onDestroy release the camera and detach it from the preview, onResume reopens it into the
 * existing preview, and switchCamera cycles cameraId. The preview picks picture and preview sizes
 * from its measured aspect ratio through CameraSizeHelper, and the shared isPreviewing flag
 * records whether startPreview has succeeded.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridavia.android.R;
import com.bridavia.android.utils.CameraSizeHelper;

import java.io.IOException;
import java.util.List;

public class CameraFragment extends Fragment {
    private static final String TAG = "CameraFragment";
    protected Camera mCamera;
    protected CameraPreview mPreview;
    private View mCameraView;
    /**
     * Shared with the inner preview: set true once startPreview succeeds and false in its
     * stopPreview, so a restart stops the running preview first.
     */
    private boolean isPreviewing = false;
    /**
     * Filled in onCreate; a value below 2 makes getCameraInstance use the no-argument
     * Camera.open() and ignore cameraId.
     */
    protected int cameraNum;
    /**
     * Index passed to Camera.open; starts at CAMERA_FACING_BACK and is advanced modulo cameraNum
     * by switchCamera.
     */
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraNum = Camera.getNumberOfCameras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns whether a camera could be opened. Any previous camera is released first so that
     * ensureCamera opens a new one, and the old preview is removed from its parent before a new
     * one is built, so the frame holds at most one preview added here.
     */
    protected boolean safeCameraOpenInView(View view) {
        boolean qOpened = false;
        releaseCameraAndPreview();
        ensureCamera();
        mCameraView = view;
        qOpened = mCamera != null;

        if (qOpened) {
            if (mPreview != null && mPreview.getParent() != null) {
                ((ViewGroup) mPreview.getParent()).removeView(mPreview);
            }
            // The preview gets the activity's base context and the new camera; startPreview is
            // called right away, and surfaceChanged starts it again once the surface exists.
            mPreview = new CameraPreview(getActivity().getBaseContext(), mCamera, view);
            FrameLayout prev = ((FrameLayout) view.findViewById(R.id.camera_preview));
            prev.addView(mPreview);
            mPreview.startPreview();
        }
        return qOpened;
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public Camera getCameraInstance() {
        Camera c = null;
        try {
            // attempt to get a Camera instance
            if (cameraNum < 2) {
                // With one camera or none, the no-argument open is used.
                c = Camera.open();
            } else {
                c = Camera.open(cameraId);
            }
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            e.printStackTrace();
        }
        return c; // returns null if camera is unavailable
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview view is kept; onResume only has to reopen the camera into it.
        releaseCameraAndPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when a preview exists but its camera was released, as after onPause; a
        // fragment that never opened a preview does nothing here.
        if (mPreview != null && mCamera == null) {
            ensureCamera();
            if (mCamera != null) {
                mPreview.setCamera(mCamera);
                mPreview.startPreview();
            }
        }
    }

    @Override
    public void onDestroy() {
        // release the camera when the fragment is destroyed
        super.onDestroy();
        releaseCameraAndPreview();
    }

    /**
     * Stops the preview, moves to the next camera index, closes the old camera and opens the new
     * one, then hands it to the preview. With 2 cameras and cameraId 0, the index becomes (0+1)%2
     * = 1, and the next call sets it back to 0.
     */
    public void switchCamera() {
        if(mPreview!=null){
            mPreview.stopPreview();
        }
        cameraId = (cameraId + 1) % cameraNum;
        // The close must come first, because ensureCamera only opens a camera when mCamera is
        // null.
        closeCamera();
        ensureCamera();
        if(mPreview!=null && mCamera!=null) {
            mPreview.setCamera(mCamera);
            mPreview.startPreview();
        }
    }

    /**
     * Clear any existing preview / camera.
     */
    public void releaseCameraAndPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Clearing the preview's camera makes its surface callbacks skip camera calls until
        // setCamera supplies a new one.
        if (mPreview != null) {
            mPreview.destroyDrawingCache();
            mPreview.camera = null;
        }
    }

    /**
     * Opens a camera only if none is held, so repeated calls keep the same instance; mCamera stays
     * null when opening fails.
     */
    public void ensureCamera() {
        if (mCamera == null) {
            mCamera = getCameraInstance();
        }
    }

    /**
     * Releases without stopping the preview; switchCamera stops it beforehand.
     */
    public void closeCamera(){
        if(mCamera!=null) {
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * A SurfaceView that renders the camera preview.
     */
    class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * Upper bound passed to CameraSizeHelper when choosing picture and preview sizes.
         */
        private static final int MAX_SIZE = 720;
        private SurfaceHolder holder;
        private View container;
        private List<Camera.Size> supportedPreviewSizes;
        private List<String> supportedFlashModes;
        private Camera camera;
        private Context context;
        private Camera.Size previewSize;

        /**
         * Takes the camera through setCamera, so the flash setting and, if the view is already
         * measured, the size settings are applied at construction.
         */
        public CameraPreview(Context context, Camera camera, View view) {
            super(context);
            this.container = view;
            this.context = context;
            setCamera(camera);
            // Install a SurfaceHolder.Callback so we get notified when the
            // underlying surface is created and destroyed.
            holder = getHolder();
            holder.addCallback(this);
            holder.setKeepScreenOn(true);
            // Push-buffer type is the older requirement for camera preview surfaces; it is
            // deprecated and ignored on newer platform versions.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        /**
         * Attaches the holder, configures sizes from the view's current aspect ratio, sets the
         * orientation and starts the preview. Any exception, including one from a surface that is
         * not ready, is printed and leaves isPreviewing false.
         */
        public void startPreview() {
            Log.e(TAG, "startCameraPreview startPreview");
            if (isPreviewing) {
                stopPreview();
            }

            // start preview with new settings
            try {
                camera.setPreviewDisplay(holder);

                //这里获取的width，height就是控件的width，height。
                int viewWidth = getMeasuredWidth();
                int viewHeight = getMeasuredHeight();
                // Height over width: a 1080×1920 view gives 1920/1080 ≈ 1.78.
                float viewRatio = (float)viewHeight/viewWidth;
                Log.e(TAG, "view preview "+viewWidth+","+viewHeight+"   "+viewRatio);

                configureParameters(camera, viewRatio);

                CameraSizeHelper.setCameraDisplayOrientation(getActivity(),cameraId,camera);
                Log.e(TAG, "surfaceChanged startPreview");
                camera.startPreview();

                isPreviewing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 结束预览
         */
        public void stopPreview() {
            // Called by startPreview before a restart and by switchCamera before the camera is
            // closed.
            camera.stopPreview();
            isPreviewing = false;
        }

        /**
         * Caches the supported preview sizes and flash modes and turns on auto flash when it is
         * listed. Sizes are reconfigured only when the view already has a width, since the ratio
         * divides by it; requestLayout then asks for a new measure pass.
         */
        public void setCamera(Camera camera) {
            this.camera = camera;
            supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();

            supportedFlashModes = this.camera.getParameters().getSupportedFlashModes();
            if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                Camera.Parameters params = this.camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                this.camera.setParameters(params);
            }
            if (this.getMeasuredWidth() != 0) {
                float viewRatio = (float) this.getMeasuredHeight() / this.getMeasuredWidth();
                configureParameters(this.camera,viewRatio);
            }
            requestLayout();
        }

        public Camera getCamera() {
            return camera;
        }


        /**
         * Binds the camera to the new surface; the preview itself starts later, in surfaceChanged.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                if (camera != null) {
                    camera.setPreviewDisplay(holder);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Stops the frames when the surface goes away; isPreviewing is not touched here.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                camera.stopPreview();
            }
        }

        /**
         * Called when the surface is created and on each resize; restarting the preview recomputes
         * the sizes from the new measured dimensions. Skipped until both a surface and a camera
         * exist.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            if (this.holder.getSurface() == null || camera == null) {
                return;
            }
            startPreview();
        }

        /**
         * Picks a picture size close to viewRatio within MAX_SIZE, then a preview size matching
         * that picture's width/height ratio: a 1280×720 picture gives 1.78. When no picture size
         * is found, no parameter is applied.
         */
        private void configureParameters(Camera mCamera, float viewRatio) {
            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(ImageFormat.JPEG);


            List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
            int pictureMax = MAX_SIZE;
            Camera.Size bestSize = CameraSizeHelper.getInstance().findPictureSize(supportedPictureSizes, viewRatio, pictureMax);

            if (bestSize != null) {
                params.setPictureSize(bestSize.width, bestSize.height);
                Log.e(TAG, "picture size " + bestSize.width + "," + bestSize.height);
                //图片比例
                float ratio = (float) bestSize.width / bestSize.height;
                Camera.Size previewSize = CameraSizeHelper.getInstance().findPreviewSize(params.getSupportedPreviewSizes(), ratio, pictureMax);
                params.setPreviewSize(previewSize.width, previewSize.height);

                Log.e(TAG, "preivew size " + previewSize.width + "," + previewSize.height);
                //TODO 摄像头正反问题
                camera.setDisplayOrientation(90);

                CameraSizeHelper.getInstance().applyParameters(params);

                List<String> focusModes =  params.getSupportedFocusModes();
                // Continuous video focus is used only when the device lists it; otherwise the
                // focus mode is left as it was.
                if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                camera.setParameters(params);
            }
        }

        /**
         * Returns the last supported size whose height equals w and whose width/height ratio lies
         * within 0.1 of h/w, or null. For w=720 and h=1280 the target is 1.78, so 1280×720 (ratio
         * 1.78) matches and 960×720 (ratio 1.33) does not.
         */
        private Camera.Size findBestSize(List<Camera.Size> supportedPreviewSizes, int w, int h) {
            Camera.Size bestSize = null;
            double targetRatio = (double) h / w;
            for (Camera.Size size : supportedPreviewSizes) {
                if (size.height == w) {
                    double ratio = (double) size.width / size.height;
                    if(ratio <= targetRatio + 0.1 && ratio >= targetRatio - 0.1){
                        bestSize = size;
                    }
                }
            }
            return bestSize;
        }
    }
}
