package com.velnotec;

import android.content.Context;

import com.iflytek.cloud.SpeechRecognizer;
import com.velnotec.bean.FloorDTO;
import com.velnotec.bean.PrederenceCategoryDTO;
import com.velnotec.bean.UserDTO;

import java.util.List;

/**
 * Shared state of the older screens. MyApplication sets context, mIat, deviceId and the saved
 * user when the app starts; the screens set and read the rest.
 */
public class CscApp {
	/** The signed-in user of the older screens; an empty UserDTO while nobody is signed in. */
	public static UserDTO userDTO = new UserDTO();
	/** Last located position. */
	public static double latitude;
	public static double longitude;
	/** City list JSON, cached by SearchListActivity. */
	public static String city;
	public static Context context;
	public static SpeechRecognizer mIat;
	/** Push client id, set when the push service reports it. */
	public static String clientId;
	public static String deviceId;
	/** Which message list MineMessageListActivity shows (1, 2 or 3). */
	public static int TYPE_MESSAGE;
	public static int HaveNewMessage;
	public static List<PrederenceCategoryDTO> list_preferenceCategory;
	/** Floors of the square that SquareAdapter shows. */
	public static List<FloorDTO> squareFloors;
	/** Transaction number of the last WeChat payment started. */
	public static String wxTransaction;
}
