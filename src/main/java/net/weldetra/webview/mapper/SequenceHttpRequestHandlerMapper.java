package net.weldetra.webview.mapper;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.protocol.UriHttpRequestHandlerMapper;

/**
 * Maps the local HTTP server's request paths to their handlers.
 */
@Singleton
public class SequenceHttpRequestHandlerMapper extends UriHttpRequestHandlerMapper {

    @Inject
    public SequenceHttpRequestHandlerMapper() {
    }
}
