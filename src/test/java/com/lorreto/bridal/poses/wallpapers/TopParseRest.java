/*
 * Sends one HTTP request to the Parse server named in the app's string resources, with the app's
 * id and the master key, and parses the reply body as a JSON object.
 */
package com.lorreto.bridal.poses.wallpapers;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Test helper: the local Parse server's REST API, called with the master key of
 * stubs/parse-server/index.js.
 */
final class TopParseRest {

	static JSONObject call(String method, String path, String contentType, byte[] body)
			throws Exception {
		// path is appended to parse_server_url unchanged, so a query string in it must already be
		// URL-encoded, as the callers do.
		HttpURLConnection connection = (HttpURLConnection) new URL(RuntimeEnvironment
				.getApplication().getString(R.string.parse_server_url) + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Parse-Application-Id", RuntimeEnvironment
				.getApplication().getString(R.string.parse_application_id));
		connection.setRequestProperty("X-Parse-Master-Key", "localMasterKey");
		// A null body sends no Content-Type and no body, as for GET.
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		// getInputStream throws for an error status, so a failed request fails the test instead of
		// returning a JSON error.
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), UTF_8));
		}
	}
}
