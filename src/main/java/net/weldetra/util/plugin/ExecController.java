/*
 * Routes JavaScript exec calls from Cordova to handler objects registered with the application,
 * and reports the outcome as an HTTP-style status object. execute drops the first five characters
 * of the action string, parses the rest as a URI, and looks up a ControllerHelper by the URI path.
 * It invokes that helper with the full action and the first argument, then serializes the result
 * through the application's Jackson mapper into "responseText". initialize must run before
 * execute, because it supplies the application object that holds both the register and the mapper.
 */
package net.weldetra.util.plugin;

import android.net.Uri;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.MainApplication;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.util.mvc.ControllerHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ExecController extends CordovaPlugin {

    /**
     * Assigned only in initialize, so execute throws NullPointerException if Cordova calls it
     * first.
     */
    MainApplication app;

    @Inject TicketService ticketService;

    @Inject public ExecController(){}

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        app = (MainApplication) cordova.getActivity().getApplication();
    }

    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With no arguments the handler receives an empty string; extra arguments beyond the first
        // are ignored.
        String params = "";
        if(args.length() > 0) params = args.getString(0);
        // Only the path of this URI selects the handler, but the unparsed action is still passed
        // to invoke, so the handler can read the rest of it itself.
        Uri url = Uri.parse(action.substring(5));

        String mapping = url.getPath();
        JSONObject response = new JSONObject();

        ControllerHelper ctrl = app.getRegister().getMapping(mapping);
        if(ctrl != null){
            try {
                Object ret = ctrl.invoke(action, params);
                response.put("status", 200);
                response.put("statusText", "OK");
                response.put("responseText", app.getJackson().writeValueAsString(ret));
                callbackContext.success(response);
                return true;
            } catch (IOException e) {
                log(e.getMessage());
                response.put("status", 415);
                response.put("statusText", "Unsupported Media Type");
            } catch (IllegalAccessException e) {
                log(e.getMessage());
                response.put("status", 500);
                response.put("statusText", "Internal Error");
            } catch (InvocationTargetException e) {
                log(e.getMessage());
                response.put("status", 500);
                response.put("statusText", "Internal Error");
            }
        }else{
            response.put("status", 404);
            response.put("statusText", "Method Not Found");
        }

        // Each failure path ends here: the error callback gets status and statusText with no
        // responseText, and false goes back to Cordova.
        callbackContext.error(response);
        return false;

    }

    public void log(String e){
        System.out.print(e);
    }
}
