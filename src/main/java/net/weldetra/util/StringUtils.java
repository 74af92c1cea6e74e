/*
 * Small string helpers: the XMPP resource name, a random 32-character hex id (a UUID without its
 * four dashes), and a null-or-empty test.
 */
package net.weldetra.util;

import java.util.UUID;

public class StringUtils {

    /**
     * XMPP resource of this client.
     */
    public static final String RESOURCE = "mobile";

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
