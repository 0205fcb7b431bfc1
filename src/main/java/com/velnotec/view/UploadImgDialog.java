/*
 * Offers two image sources, a camera capture and a local pick, each bound to a view in the
 * dialog's layout. The camera path checks that external storage is mounted before it builds a
 * capture intent aimed at a fixed cache file.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.config.SystemConfig;

import java.io.File;

public class UploadImgDialog extends Dialog {
	/**
	 * The file name is fixed under the configured image cache directory, so every capture targets
	 * the same file.
	 */
	public static final String mCachePath = SystemConfig.FILE_IMG_CASH_PATH+ "photograph.cache";
	
	private Context context;
	

	public UploadImgDialog(Context context) {
		super(context, R.style.SelectDialogStyleCenter);
		this.context = context;
		setCustomView();
	}


	public void setCustomView() {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.dialog_upload, null);
		mView.findViewById(R.id.tv_photograph).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photograph();
			}
		});
		mView.findViewById(R.id.tv_local).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				local();
			}
		});
		super.setContentView(mView);
	}
	
	private void photograph() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Returns early with a toast, so no intent is built when storage is unavailable.
			Toast.makeText(context, "请检查内存卡是否存在", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		Uri uri = Uri.fromFile(new File(mCachePath));
		// The output extra tells the camera app where to write the full image.
		intent.putExtra("output", uri);
	}


	private void local() {
	}
}
