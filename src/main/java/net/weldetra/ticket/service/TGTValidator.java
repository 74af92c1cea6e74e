/*
 * Periodically asks a remote endpoint whether the tgt held by TicketDetail is still valid, and
 * re-authenticates when it is not. doInBackground schedules doValidate on a single-thread executor
 * and doValidate calls validateTGT. On failure, doValidate calls TicketService.initAuth, tears the
 * executor down with stop and schedules again with the default delay. The executor field is the
 * state these methods share.
 */
package net.weldetra.ticket.service;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.HttpRequestUtil;

@Singleton
public class TGTValidator {

    private ScheduledExecutorService executorService;

    private static final long DEFAULT_INITIAL_DELAY = 20L;

    @Inject
    ConfigProperties properties;

    @Inject
    TicketService ticketService;

    @Inject
    CustomJackson jackson;

    @Inject public TGTValidator() { }

    public void doInBackground() {
        doInBackground(DEFAULT_INITIAL_DELAY);
    }

    public void doInBackground(long initialDelay) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Fixed delay in minutes: with the default, the first check runs 20 minutes after the call
        // and each later one 20 minutes after the previous one ends; calling this again while
        // running adds a second task to the same executor.
        executorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                doValidate();
            }
        }, initialDelay, 20L, TimeUnit.MINUTES);
    }

    public void stop() {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    private void doValidate() {
        boolean success = validateTGT();
        if (!success) {
            ticketService.initAuth();
            stop();
            doInBackground();
        }
    }

    public boolean validateTGT() {
        TicketDetail detail = TicketDetail.getInstance();
        String tgt = detail.getTgt();
        // The tgt is appended to the query string without encoding.
        String url = properties.getTGTValidateUrl() + "?tgt=" + tgt;
        Map map;
        try {
            String result = HttpRequestUtil.get(url);
            map = jackson.readValue(result, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
            // Any network or parse failure counts as invalid, which makes doValidate
            // re-authenticate and reschedule.
            return false;
        }
        return (Boolean) map.get("success");
    }

}
