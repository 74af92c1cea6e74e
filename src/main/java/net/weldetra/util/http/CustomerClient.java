/*
 * Reuses every request method of Client, but takes its host from the customer URL in its own
 * injected properties.
 */
package net.weldetra.util.http;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;

/**
 * Customer Api를 담당하는 Client로 http request문을 담당한다.
 */
@Singleton
public class CustomerClient extends Client {

    @Inject
    ConfigProperties properties;

    @Inject
    public CustomerClient() {}

    @Override
    public String getBaseUrl() {
        return properties.getCustomerUrl();
    }
}
