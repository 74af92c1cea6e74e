/*
 * Seeds two companies, one with image bytes and one without, and logs in so both are synced. It
 * then checks how /company/list reports each.
 */
package net.weldetra.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import net.weldetra.JobTest;
import net.weldetra.application.AppJobsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest extends JobTest {

    /** The companies synced at log-in; the icon is the company's id only where its image was downloaded. */
    @Test
    public void listsTheCompaniesWithTheirIconOrNone() throws Exception {
        // The nanoTime suffixes keep the ids unique because BackEnd keeps its state between tests.
        // The list may hold other companies, so only these two are inspected.
        String with = "c" + System.nanoTime();
        String without = "d" + System.nanoTime();
        BackEnd.addCompany(with, "有图标的单位", with + "@localhost", new byte[] {1, 2, 3});
        BackEnd.addCompany(without, "无图标的单位", without + "@localhost", null);
        AppJobsTest.logIn(app);
        JSONArray companies = new JSONObject(AppJobsTest.text(app.exec("/company/list", ""))).getJSONArray("data");
        int found = 0;
        for (int i = 0; i < companies.length(); i++) {
            JSONObject company = companies.getJSONObject(i);
            if (with.equals(company.getString("companyId"))) {
                assertEquals("有图标的单位", company.getString("name"));
                assertEquals(with, company.getString("icon"));
                found++;
            } else if (without.equals(company.getString("companyId"))) {
                // Passes when icon is either absent or JSON null.
                assertFalse(company.has("icon") && !company.isNull("icon"));
                found++;
            }
        }
        // The count makes a company missing from the list fail the test.
        assertEquals(2, found);
    }
}
