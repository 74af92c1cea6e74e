package net.weldetra;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stand-in servers, then MainApplication and MainActivity,
 * and sends the given calls to the page's plugin, printing each result and what the app pushed.
 * Calls: -Dcalls="route params;route params" or -Dcalls=@file (one call a line).
 * -Dwait=ms: how long to collect pushed statements after each call (default 2000).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String calls = System.getProperty("calls", "");
        if (calls.startsWith("@")) {
            calls = new String(Files.readAllBytes(Paths.get(calls.substring(1))), StandardCharsets.UTF_8).replace('\n', ';');
        }
        long wait = Long.parseLong(System.getProperty("wait", "2000"));
        AppBridge app = AppBridge.start();
        System.out.println("started: " + app.pushed());
        for (String call : calls.split(";")) {
            call = call.trim();
            if (call.isEmpty()) continue;
            int space = call.indexOf(' ');
            String route = space < 0 ? call : call.substring(0, space);
            String params = space < 0 ? "" : call.substring(space + 1).trim();
            System.out.println("> " + route + " " + params);
            System.out.println("< " + app.exec(route, params));
            long end = System.currentTimeMillis() + wait;
            while (System.currentTimeMillis() < end) {
                String pushed = app.pushed();
                if (!pushed.isEmpty()) System.out.println("pushed: " + pushed);
                Thread.sleep(50);
            }
        }
        app.close();
    }
}
