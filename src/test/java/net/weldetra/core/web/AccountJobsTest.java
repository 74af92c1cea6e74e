/*
 * Checks changing and resetting a password through the account routes. Each test uses a newly
 * seeded person so that no other test's account is touched.
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends CoreJobs {

    @Test
    public void changesThePassword() throws Exception {
        String user = seedNaturalPerson();
        logIn(user, PASSWORD, 0);
        assertEquals("原密码不正确", call("/account/changePassword", "password", "wrong", "newPassword", "secret2").getString("message"));
        // A password holding &, + and % must come back unchanged from getAccount and must work for
        // a fresh log-in.
        assertTrue(call("/account/changePassword", "password", PASSWORD, "newPassword", "a&b+c%").getBoolean("success"));
        assertEquals("a&b+c%", call("/login/getAccount").getJSONObject("data").getJSONObject("account").getString("password"));
        assertTrue(logIn(user, "a&b+c%", 0).getBoolean("success"));
    }

    @Test
    public void findsTheMobileAndResetsAForgottenPassword() throws Exception {
        String user = seedNaturalPerson();
        // The seeded user name doubles as the mobile number.
        assertEquals(user, call("/account/getMobile", "userName", user).getString("data"));
        assertTrue(call("/account/resetPassword", "userName", user, "password", "a&b+c%").getBoolean("success"));
        assertTrue(logIn(user, "a&b+c%", 0).getBoolean("success"));
    }
}
