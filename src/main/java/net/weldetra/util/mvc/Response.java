/*
 * Carries a controller's outcome as a success flag, an optional message and an optional data
 * payload; the constructors cover the common mixes, and the setters let a caller fill or change it
 * afterwards.
 */
package net.weldetra.util.mvc;

/**
 * The answer of a controller and of the servers: {success, message, data}.
 */
public class Response {

    private boolean success;

    private String message;

    private Object data;

    /**
     * Leaves success false and message and data null until the setters fill them.
     */
    public Response() {
    }

    public Response(boolean success) {
        this.success = success;
    }

    /**
     * Data alone means success with no message; a lone String argument also lands here, as data,
     * because no one-argument String constructor exists.
     */
    public Response(Object data) {
        this(null, data, true);
    }

    public Response(String message, boolean success) {
        this(message, null, success);
    }

    public Response(String message, Object data, boolean success) {
        this.message = message;
        this.data = data;
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
