package net.weldetra.util.http;

/**
 * The type of the back-end client.
 */
public interface ClientInterface {

    String getBaseUrl();
}
