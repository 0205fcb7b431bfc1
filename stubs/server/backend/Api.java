/*
 * The answer shapes of the backend stand-in: the envelope {"status":"true"|"false","msg","data"} with status
 * a string, other status codes, paging, and small JSON helpers.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class Api {
	static final Gson GSON = new Gson();

	/** An answer with its own status code and content type. */
	public static class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	private Api() {
	}

	public static JsonObject ok(String msg, Object data) {
		return status("true", msg, data);
	}

	/** A failure: data is "" so that a bean expecting an object or list fails to parse and the caller's failure branch runs. */
	public static JsonObject fail(String msg) {
		return status("false", msg, "");
	}

	/** A failure for a caller that parses with plain Gson (no fallback): data is null, so parsing succeeds. */
	public static JsonObject failNull(String msg) {
		return status("false", msg, null);
	}

	public static JsonObject status(String status, String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		o.add("data", tree(data));
		return o;
	}

	public static JsonElement tree(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof JsonElement) {
			return (JsonElement) value;
		}
		return GSON.toJsonTree(value);
	}

	/** obj("a", 1, "b", "x") → {"a":1,"b":"x"} */
	public static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int k = 0; k + 1 < pairs.length; k += 2) {
			o.add((String) pairs[k], tree(pairs[k + 1]));
		}
		return o;
	}

	public static JsonArray array(List<? extends JsonElement> rows) {
		JsonArray a = new JsonArray();
		for (JsonElement row : rows) {
			a.add(row);
		}
		return a;
	}

	/** The rows of a page; page is 1-based (a page below 1 counts as 1). */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		if (page < 1) {
			page = 1;
		}
		if (size < 1) {
			size = 20;
		}
		int from = Math.min(rows.size(), (page - 1) * size);
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	/** The rows from an offset (start/offset style paging). */
	public static <T> List<T> slice(List<T> rows, int start, int count) {
		if (start < 0) {
			start = 0;
		}
		if (count < 1) {
			count = 20;
		}
		int from = Math.min(rows.size(), start);
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + count)));
	}

	public static int pages(int total, int size) {
		return size < 1 ? 1 : (total + size - 1) / size;
	}

	/** A field as text, "" when absent or null. */
	public static String s(JsonObject o, String field) {
		if (o == null) {
			return "";
		}
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double d(JsonObject o, String field) {
		try {
			return Double.parseDouble(s(o, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A copy of a row with only the given fields (the ones the app reads). */
	public static JsonObject pick(JsonObject o, String... fields) {
		JsonObject out = new JsonObject();
		for (String f : fields) {
			JsonElement e = o.get(f);
			if (e != null) {
				out.add(f, e.deepCopy());
			}
		}
		return out;
	}

	public static JsonPrimitive text(String value) {
		return new JsonPrimitive(value == null ? "" : value);
	}

	public static Reply notFound(String what) {
		try {
			return new Reply(404, "application/json;charset=UTF-8", fail("not found: " + what).toString().getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
