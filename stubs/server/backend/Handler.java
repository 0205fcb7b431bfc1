/*
 * One endpoint of the backend stand-in. It answers from the store and the request: a JsonElement or a
 * String (sent as it is), or a Reply for another status code or content type.
 */
package backend;

public interface Handler {
	Object handle(Request request, Store store) throws Exception;
}
