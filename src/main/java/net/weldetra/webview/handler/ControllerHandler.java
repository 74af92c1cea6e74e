/*
 * Answers local HTTP requests by routing on the URI path: Register supplies the ControllerHelper
 * for that path, the query parameters are packed into one JSON object string and handed to it, and
 * the result becomes the response body.
 */
package net.weldetra.webview.handler;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.ControllerHelper;
import net.weldetra.util.mvc.Register;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Serves the routes to the page over loopback HTTP, so that routes answering a File (images such
 * as /app/show.png) can be used as URLs. The query parameters are the route's params; a File
 * answer streams its bytes, any other answer is its JSON.
 */
@Singleton
public class ControllerHandler implements HttpRequestHandler {

    /**
     * Holds the path-to-helper mapping that handle looks each request up in.
     */
    @Inject
    Register register;

    /**
     * Writes both the params JSON passed to the helper and the JSON body of non-File answers.
     */
    @Inject
    CustomJackson jackson;

    @Inject
    public ControllerHandler() {
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        // Only the path picks the route; the query string is read below as the route's parameters.
        Uri uri = Uri.parse(request.getRequestLine().getUri());
        ControllerHelper helper = register.getMapping(uri.getPath());
        if (helper == null) {
            // An unknown path gets 404 with no body, and no controller is called.
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        // Every value is a String, e.g. ?id=5 gives {"id":"5"}, and ControllerHelper converts it
        // to the parameter's type; a repeated name keeps only its first value, since
        // getQueryParameter returns the first.
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        Object result;
        try {
            result = helper.invoke(uri.getPath(), jackson.writeValueAsString(params));
        } catch (ReflectiveOperationException e) {
            response.setStatusCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
            return;
        }
        if (result instanceof File) {
            // A File answer that is missing on disk gives 404 instead of an empty body.
            if (((File) result).exists()) {
                response.setEntity(new FileEntity((File) result));
            } else {
                response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            }
        } else {
            // Any other answer, a Response for example, is sent as application/json.
            response.setEntity(new StringEntity(jackson.writeValueAsString(result), ContentType.APPLICATION_JSON));
        }
    }
}
