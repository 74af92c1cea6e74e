/*
 * Sends recognised text to a configured parse URL off the main thread, then reports back on the
 * main thread through ParseVoiceListener. The URL is the voice.parse.url setting with the text
 * appended directly. A JSON body whose flag is true yields cmd and para from its data object;
 * every other outcome reaches onError.
 */
package net.weldetra.voice;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;

import net.weldetra.config.ConfigProperties;
import net.weldetra.util.http.HttpRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseVoiceUtils {

	@SuppressLint("StaticFieldLeak")
	public static void parse(final String text, final ParseVoiceListener listener) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				// Stays null when the GET throws IOException, which onPostExecute then treats like
				// an empty body.
				String s = null;
				try {
					String url = ConfigProperties.setting("voice.parse.url") + text;
					s = HttpRequestUtil.get(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return s;
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// A null or empty body gets the fixed network-failure message rather than the raw
				// response.
				if (TextUtils.isEmpty(s)) {
					listener.onError("网络请求失败");
				} else {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (jsonObject.optBoolean("flag")) {
							String cmd = jsonObject.optJSONObject("data").optString("cmd");
							String para = jsonObject.optJSONObject("data").optString("para");
							if (listener != null) {
								listener.onParse(cmd, para);
							}
						} else {
							// When flag is false or missing, or the body is no JSON object, the raw
							// response body is passed to onError.
							listener.onError(s);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onError(s);
					}
				}
			}
		}.execute();
	}


	public interface ParseVoiceListener {
		void onParse(String cmd, String para);

		void onError(String message);
	}
}
