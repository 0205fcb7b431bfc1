/*
 * Loads a bitmap for one ImageView from an in-memory LruCache, then a file in the external cache
 * directory, then an HTTP GET. The result found is set as the view's background on the main
 * thread. A disk hit is added to memory, and a network hit is added to memory and written to disk
 * as a PNG. File and network I/O run on the calling thread. Each instance has its own memory
 * cache, so separate instances do not share hits.
 */
package com.velnotec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 加载图片的工具类
 */
public class MyBitmapUtils {
	Context mContext;

	private ImageView image;
	/**
	 * This is the maximum heap in kilobytes. Without a sizeOf override, LruCache counts entries,
	 * so the quarter used below is a number of bitmaps: a 256 MB heap gives 262144 / 4 = 65536.
	 */
	int MAXMEMONRY = (int) (Runtime.getRuntime().maxMemory() / 1024);
	// 硬引用缓存
	LruCache<String, Bitmap> mLruCache;

	public MyBitmapUtils(Context context, ImageView img) {
		this.mContext = context;
		this.image = img;
		if (mLruCache == null) {
			mLruCache = new LruCache<String, Bitmap>(MAXMEMONRY / 4);
		}
	}

	/**
	 * 获得图片对象，并设置为 ImageView 的背景
	 * 
	 * @param url 图片地址
	 * @return 图片，网络请求失败时为 null
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public Bitmap obtainBitmap(final String url) throws ClientProtocolException, IOException {
		Bitmap bitmap = null;
		
		String fileName = MD5Util.getMD5Str(url);
		// Keys are the last six characters of the digest string. URLs whose digests end in the
		// same six characters share one memory entry and one file.
		fileName = fileName.substring(fileName.length()-6, fileName.length());

		// 1、从内存中加载
		bitmap = getBitmapFromLruCache(fileName);
		if (bitmap != null) {
			final Bitmap b1 = bitmap;
			// The background is posted to the main thread because views may only be changed there,
			// while the loading itself stays on the caller's thread.
			UIUtils.runInMainThread( new Runnable() {
				@Override
				public void run() {
					Drawable drawable = new BitmapDrawable(b1);
					image.setBackground(drawable);
				}
			});


		} else {
			// 2、不存在内存就从本地文件中加载

			// 外部缓存目录中的文件
			File fil = new File(mContext.getExternalCacheDir().getAbsolutePath(), fileName);
			if (fil.exists()) {
				FileInputStream fis = null;
				fis = new FileInputStream(fil);
				bitmap = BitmapFactory.decodeStream(fis);

				// 放在内存中
				addBitmapToMemoryCache(fileName, bitmap);

				// The stream is closed only after decoding, and it stays open if decodeStream
				// throws.
				if (fis != null) {
					fis.close();
				}
				final Bitmap b2 = bitmap;
				UIUtils.runInMainThread( new Runnable() {
					@Override
					public void run() {
						Drawable drawable = new BitmapDrawable(b2);
						image.setBackground(drawable);
					}
				});
			} else {
				// 3、从网络上加载，并且放到SD卡中
				System.out.println();
				// 开启httpclient链接服务器地址
				HttpClient httpClient = new DefaultHttpClient();
				try {
				HttpGet httpget = new HttpGet(url);
				// 执行get 得到相应
				HttpResponse httpResponse = httpClient
						.execute(httpget);
				// 判断响应状态码
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// For any status other than 200 nothing is cached or shown, and the method returns
				// null.
				if (statusCode == HttpStatus.SC_OK) {
					InputStream imgContent = httpResponse.getEntity()
							.getContent();
					bitmap = BitmapFactory.decodeStream(imgContent);
					// 将图片保存在内存中
					addBitmapToMemoryCache(fileName, bitmap);
					// 将图片文件保存到本地中
					if (bitmap != null) {
						// Only a decoded bitmap is written, so data that fails to decode leaves no
						// file for the disk tier to find later.
						saveBitmapToLocal(bitmap, fileName);
					}

					if (imgContent != null) {
						imgContent.close();
					}


					final Bitmap b3 = bitmap;
					UIUtils.runInMainThread( new Runnable() {
						@Override
						public void run() {
							Drawable drawable = new BitmapDrawable(b3);
							image.setBackground(drawable);
						}
					});
				}
				} finally {
					// Runs whether the request succeeded, failed or threw, releasing the client's
					// connections.
					httpClient.getConnectionManager().shutdown();
				}
			}

		}

		return bitmap;
	}

	/**
	 * 保存图片到本地
	 * 
	 * @param bitmap
	 * @param fileName
	 * @throws FileNotFoundException
	 */
	private void saveBitmapToLocal(Bitmap bitmap, String fileName)
			throws FileNotFoundException {
		// 保存图片到本地的磁盘
		File file = new File(mContext.getExternalCacheDir().getAbsoluteFile(),
				fileName);

		FileOutputStream fos = new FileOutputStream(file);
		// 把图片转换成二进制数据
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		System.out.println("正在保存图片到本地");
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加Bitmap到内存缓存
	 * 
	 * @param key
	 * @param bitmap
	 */
	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (mLruCache != null) {
			// An existing entry is never replaced, and a null key or bitmap is dropped.
			if (mLruCache.get(key) == null) {
				if (key != null && bitmap != null) {
					mLruCache.put(key, bitmap);
					System.out.println("正在往内存中存储数据" + mLruCache.size());
				}
			}
		}
	}

	/**
	 * 从缓存中获取Bitmap
	 * 
	 * @param key
	 * @return
	 */
	private Bitmap getBitmapFromLruCache(String key) {
		if (mLruCache != null && key != null) {
			return mLruCache.get(key);
		}
		return null;
	}
}
