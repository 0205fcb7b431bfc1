package com.velnotec.scan.zbar;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a camera's live picture (turned upright for a portrait screen) and, while it shows,
 * hands each frame to the preview callback and starts the camera's auto focus.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "CameraPreview";

	private final Camera mCamera;
	private final Camera.PreviewCallback mPreviewCallback;
	private final Camera.AutoFocusCallback mAutoFocusCallback;

	public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb,
			Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		mCamera = camera;
		mPreviewCallback = previewCb;
		mAutoFocusCallback = autoFocusCb;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null) {
			return;
		}
		try {
			mCamera.stopPreview();
		} catch (RuntimeException e) {
			// There was no preview running.
		}
		try {
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(mPreviewCallback);
			mCamera.startPreview();
			mCamera.autoFocus(mAutoFocusCallback);
		} catch (Exception e) {
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The activity stops and releases the camera.
	}
}
