package net.weldetra.util.convert;

import com.fasterxml.jackson.core.JsonProcessingException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the JavaScript statements that push events into the page: the Api's function, under the
 * object named by its type, called with the data as JSON.
 */
@Singleton
public class ClientApi {

    @Inject
    CustomJackson jackson;

    @Inject
    public ClientApi() {
    }

    public String getPostMessage(Api api, Object data) {
        String json;
        try {
            json = jackson.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
        return "window." + api.getType() + "." + api.getFunctionName() + "(" + json + ");";
    }
}
