/*
 * The in-memory data of the backend stand-in, seeded at start from backend/seed.json (and the categories
 * and regions of the app's assets/category.json and assets/address.json): tables of JSON rows
 * (members, shops, categories, products, carts, orders, addresses, favourites, inquiries, ...), the sessions
 * and tokens of signed-in members, and uploaded files. Handlers and tests read and change it; every
 * request runs while holding the store's lock.
 */
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Store {
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
	/** sessionId → memberId */
	public final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** token → memberId */
	public final Map<String, String> tokens = new LinkedHashMap<String, String>();
	/** path → uploaded file */
	public final Map<String, Request.Upload> uploads = new LinkedHashMap<String, Request.Upload>();
	private long nextId = 1000;

	public static Store seeded() throws Exception {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/seed.json");
		if (in == null) {
			in = new FileInputStream(new File("stubs/server/backend/seed.json"));
		}
		try {
			Store store = new Store();
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
			for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
				List<JsonObject> rows = store.table(table.getKey());
				for (JsonElement row : table.getValue().getAsJsonArray()) {
					rows.add(row.getAsJsonObject());
				}
			}
			store.loadTree("assets/category.json", "categories", "cateId", "cateLabel", "childNode");
			store.loadTree("assets/address.json", "regions", "id", "name", "data1", "sub");
			return store;
		} finally {
			in.close();
		}
	}

	/**
	 * Reads a tree of the app's assets into a table of rows {id, name, parentId, level}, so that the ids
	 * the app shows from its assets (categories, regions) are the ids of the store.
	 */
	private void loadTree(String resource, String table, String idField, String nameField, String... childFields) throws Exception {
		InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			File file = new File("src/main/" + resource);
			if (!file.isFile()) {
				return;
			}
			in = new FileInputStream(file);
		}
		try {
			JsonObject root = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
			addTree(root.getAsJsonArray("data"), "", 1, table, idField, nameField, childFields);
		} finally {
			in.close();
		}
	}

	private void addTree(com.google.gson.JsonArray nodes, String parentId, int level, String table, String idField, String nameField,
			String... childFields) {
		if (nodes == null) {
			return;
		}
		for (JsonElement e : nodes) {
			JsonObject node = e.getAsJsonObject();
			String id = Api.s(node, idField);
			table(table).add(Api.obj("id", id, "name", Api.s(node, nameField), "parentId", parentId, "level", level));
			for (String child : childFields) {
				if (node.has(child) && node.get(child).isJsonArray()) {
					addTree(node.getAsJsonArray(child), id, level + 1, table, idField, nameField, childFields);
				}
			}
		}
	}

	/** The rows of a table (made empty when new); the list is live. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	public synchronized JsonObject find(String table, String field, String value) {
		for (JsonObject row : table(table)) {
			if (value != null && value.equals(Api.s(row, field))) {
				return row;
			}
		}
		return null;
	}

	public synchronized List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (value != null && value.equals(Api.s(row, field))) {
				out.add(row);
			}
		}
		return out;
	}

	/** Adds a row, giving it an "id" when it has none; returns it. */
	public synchronized JsonObject insert(String table, JsonObject row) {
		if (!row.has("id")) {
			row.addProperty("id", newId());
		}
		table(table).add(row);
		return row;
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	/** Starts a session for a member: sets a new sessionId and token and returns the sessionId. */
	public synchronized String login(JsonObject member) {
		String memberId = Api.s(member, "id");
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, memberId);
		tokens.put(token, memberId);
		member.addProperty("sessionId", sessionId);
		member.addProperty("token", token);
		return sessionId;
	}

	/** The member a request names by sessionId, memberId, userId or memberid; null when none. */
	public synchronized JsonObject member(Request request) {
		String sessionId = request.p("sessionId");
		if (sessionId != null) {
			return find("members", "id", sessions.get(sessionId));
		}
		for (String key : new String[] { "memberId", "userId", "memberid" }) {
			if (request.p(key) != null) {
				return find("members", "id", request.p(key));
			}
		}
		return null;
	}
}
