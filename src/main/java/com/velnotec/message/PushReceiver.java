/*
 * Handles push broadcasts: a "cancelNotification" action removes the notice whose tag is in the
 * intent, and any other broadcast is dispatched on the integer "action" extra. Payload messages
 * are parsed as JSON: an INQUIRY type posts a list notice and a REPLY type posts a per-inquiry
 * detail notice, and both then raise the new-inquiry flags and broadcast "haveNewInquiry". A
 * payload with "msgType" instead goes to message storage and sets CscApp.HaveNewMessage. A
 * client-id broadcast stores the id and binds the device for a logged-in member only when the
 * installed version name differs from the saved one.
 */
package com.velnotec.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClientPost;
import com.velnotec.inquiry.InquiryDetailActivity;
import com.velnotec.member.MineAskActivity;
import com.velnotec.util.LogUtil;
import com.velnotec.util.OperationMessage;
import com.velnotec.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ClassName: PushReceiver <br/>
 * Function: 接收个推推送消息。 <br/>
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * 信息提示框
	 */
	private Notification notification = null;
	/**
	 * 自定义提醒窗口view
	 */
	private RemoteViews contentView = null;
	/**
	 * 窗口管理对象
	 */
	private NotificationManager mNotificatioManager = null;
	/**
	 * intent
	 */
	private Intent mIntent = null;
	/**
	 * 意图
	 */
	private PendingIntent mPendingIntent = null;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Notices are posted with id 0 and a tag of either "inquiryList" or an inquiry id, so the
		// same tag and id 0 are needed here to remove one.
		if("cancelNotification".equals(intent.getAction())){
			// The manager is fetched on first use because this branch may run before any notice
			// has been built by this instance.
			if(mNotificatioManager==null){
				mNotificatioManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			if(mNotificatioManager!=null){
				String tag = intent.getStringExtra("tag");
				mNotificatioManager.cancel(tag, 0);
			}
		}else{

			Bundle bundle = intent.getExtras();
			LogUtil.Debug("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
	
			switch (bundle.getInt("action")) {
			// 透传消息
			case 10001:
				// 获取透传（payload）数据
				byte[] payload = bundle.getByteArray("payload");
	
				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject jo = new JSONObject(data);
	
							// 通知（新的询盘或者询盘回复）
							if (!jo.isNull("type")) {
								// A payload with "type" never reaches the msgType branch, and a
								// type other than INQUIRY or REPLY does nothing at all.
								if ("INQUIRY".equals(jo.getString("type"))) {
									// Missing or null JSON fields leave these as empty strings, so
									// the notice still shows, just blank.
									String title = "";
									String msg = "";
	
									if (!jo.isNull("title")) {
										title = jo.getString("title");
									}
									if (!jo.isNull("message")) {
										msg = jo.getString("message");
									}
									// The notice is posted first, then the per-member flags and
									// the in-app broadcast mark that a new inquiry arrived.
									initInquiryNotification(context, title, msg);
									haveNewInquiry(context);
								} else if ("REPLY".equals(jo.getString("type"))) {
									String title = "";
									String msg = "";
									String inquiryId = "";
									String mappingId = "";
									String inquiryType="";
									String state = "";
	
									if (!jo.isNull("title")) {
										title = jo.getString("title");
									}
									if (!jo.isNull("message")) {
										msg = jo.getString("message");
									}
									if (!jo.isNull("inquiryId")) {
										inquiryId = jo.getString("inquiryId");
									}
									if (!jo.isNull("mappingId")) {
										mappingId = jo.getString("mappingId");
									}
									if (!jo.isNull("inquiryType")) {
										inquiryType = jo.getString("inquiryType");
									}
									if (!jo.isNull("state")) {
										state = jo.getString("state");
									}
									
									// The four ids become extras for the detail screen, and
									// inquiryId also serves as the notification tag and request
									// code.
									initInquiryDetailNotification(context, inquiryId, mappingId, inquiryType, state);
									haveNewInquiry(context);
								}
							} else if (!jo.isNull("msgType")) {
								// A message for the message centre: stored under its tab and marked as new.
								Map<String, String> message = new HashMap<String, String>();
								// optString gives "" for an absent title or content, while msgType
								// is read with getString because the branch already checked it.
								message.put("title", jo.optString("title"));
								message.put("content", jo.optString("content"));
								message.put("msgType", jo.getString("msgType"));
								new OperationMessage().InsertMessage(message);
								CscApp.HaveNewMessage = 1;
							}
						} catch (JSONException e) {
							// Malformed JSON is only printed, so that payload is dropped without
							// any notice.
							e.printStackTrace();
						}
					}
				}
				break;
			// 获取到clientid
			case 10002:
				String cid = bundle.getString("clientid");
				// Stored globally because bindDevice reads the client id from CscApp when its
				// thread runs.
				CscApp.clientId = cid;
				LogUtil.Debug("ClientId", "clientId = "
						+ cid);
				// Binding needs a member id, so nothing happens before a user is logged in.
				if(CscApp.userDTO!=null&&!TextUtils.isEmpty(CscApp.userDTO.getMemberId())){
					PackageManager pm = context.getPackageManager();
					try {
						String nowVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
						// The preferences file and its key share the same string resource name.
						SPUtil sp = SPUtil.getSpUtil(context.getResources().getString(R.string.current_version), Context.MODE_PRIVATE);
						String version = sp.getSPValue(context.getResources().getString(R.string.current_version), "");
						// Example: saved "" or "1.0" with installed "1.1" stores "1.1" and binds;
						// a later client-id broadcast under "1.1" skips binding, so binding runs
						// once per installed version.
						if(TextUtils.isEmpty(version)||!nowVersion.equals(version)){
							sp.putSPValue(context.getResources().getString(R.string.current_version), nowVersion);
							bindDevice();
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置是否有新的询盘标记
	 * 
	 * @param context
	 */
	private void haveNewInquiry(final Context context) {

		// Both flags are keyed by resource string plus member id, so each member has their own
		// new-inquiry markers.
		SPUtil inquirySp = SPUtil.getSpUtil(context.getString(R.string.spkey), Context.MODE_PRIVATE);
		if (CscApp.userDTO != null) {
			inquirySp.putSPValue(context.getString(R.string.spkey_home_have_new_inquiry) + CscApp.userDTO.getMemberId(), true);
			inquirySp.putSPValue(context.getString(R.string.spkey_right_have_new_inquiry) + CscApp.userDTO.getMemberId(), true);
		}
		LogUtil.Verbose("newInquiry", "push receiver set inquiry true");
		// The broadcast is sent even with no logged-in user; receivers get the extra under the key
		// "newInqiry".
		Intent intentBroad = new Intent();
		intentBroad.setAction("haveNewInquiry");
		intentBroad.putExtra("newInqiry", true);
		context.sendBroadcast(intentBroad);
	}

	private void bindDevice() {
		// The network call runs on its own thread so the receiver's thread is not blocked.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CscClientPost.cscBindDivice(CscApp.clientId, CscApp.userDTO.getMemberId(), CscApp.deviceId);
			}
		}).start();

	}

	/**
	 * 询盘消息提示
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 */
	private void initInquiryNotification(Context context, String title, String msg) {
		// The Notification object is reused within this instance, so FLAG_AUTO_CANCEL is added
		// with |= onto whatever flags it already has.
		if (notification == null) {
			notification = new Notification();
		}
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "华南城逛市场";
		// A new custom layout is built on each call and carries the payload's title and message.
		contentView = new RemoteViews(context.getPackageName(), R.layout.layout_push);
		// 显示标题
		contentView.setTextViewText(R.id.tv_msg_title, title);
		// 显示通知内容
		contentView.setTextViewText(R.id.tv_msg_content, msg);
		notification.contentView = contentView;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificatioManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 点击跳转
		mIntent = new Intent(context, MineAskActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// notification.number is never changed in these methods, so this passes the notification's
		// current count unchanged.
		mIntent.putExtra("notifyNum", notification.number);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every list notice share one PendingIntent,
		// refreshed with the latest extras.
		mPendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = mPendingIntent;
		// The fixed tag and id mean each new inquiry replaces the previous list notice rather than
		// adding another.
		mNotificatioManager.notify("inquiryList", 0, notification);
	}
	
	/**
	 * Builds a fixed-text notice that opens InquiryDetailActivity for one inquiry, using the
	 * inquiry id as tag, so a later reply to the same inquiry replaces its notice.
	 */
	private void initInquiryDetailNotification(Context context, String inquiryId, String mappingId,
			String inquiryType, String state) {
		if (notification == null) {
			notification = new Notification();
		}
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新的询盘信息，请点击查收。";
		contentView = new RemoteViews(context.getPackageName(), R.layout.layout_push_no_title);
		// 显示通知内容
		contentView.setTextViewText(R.id.tv_msg_content, "您有新的询盘信息，请点击查收。");
		notification.contentView = contentView;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificatioManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 点击跳转
		mIntent = new Intent(context, InquiryDetailActivity.class);
		mIntent.putExtra("inquiryId", inquiryId);
		mIntent.putExtra("mappingId", mappingId);
		mIntent.putExtra("inquiryType", inquiryType);
		mIntent.putExtra("state", state);
		mIntent.putExtra("notifyNum", notification.number);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code comes from the inquiry id, so each inquiry's notice has its own
		// PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest extras for that inquiry.
		mPendingIntent = PendingIntent.getActivity(context, inquiryId.hashCode(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = mPendingIntent;
		// The inquiryId tag keeps one notice per inquiry; an empty id makes all such replies share
		// the "" tag.
		mNotificatioManager.notify(inquiryId, 0, notification);
	}
}
