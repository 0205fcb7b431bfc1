package com.velnotec.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson for whole answers. Both methods give null, not an exception, when the text is not JSON of
 * the expected shape (for example a failure envelope whose data is ""), so a caller can try the
 * success bean first and fall back to the failure bean.
 */
public class GsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
		try {
			return gson.fromJson(gsonString, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** A JSON object as a map; nested objects become maps and numbers Double. */
	public static <T> Map<String, T> changeGsonToMaps(String gsonString) {
		try {
			return gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
			}.getType());
		} catch (JsonParseException e) {
			return null;
		}
	}
}
