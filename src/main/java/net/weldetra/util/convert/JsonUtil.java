/*
 * Converts JSON text to maps and objects to JSON text with the injected CustomJackson, so the
 * instance methods need injection done first; StringToJsonObject is static and uses org.json
 * instead.
 */
package net.weldetra.util.convert;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JsonUtil {

    @Inject
    CustomJackson jackson;

    @Inject
    public JsonUtil() {
    }

    public Map<String, Object> convertToData(String json) {
        try {
            // The raw Map type yields a map of JSON values; parse failures become
            // IllegalArgumentException, so callers handle no checked exception.
            return jackson.readValue(json, Map.class);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A string stays as it is; anything else is written as JSON.
     */
    public String ObjectToString(Object object) {
        if (object == null || object instanceof String) return (String) object;
        try {
            return jackson.writeValueAsString(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject StringToJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }
}
