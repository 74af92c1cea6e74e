/*
 * Drives an in-app payment from start to end. setUp logs in, opens an AppActivity on
 * AppJobsTest.PAGE and binds that page's bridge. pay() sends /app/pay with TRADE, clicks a pay
 * method and then submit in the PayDialog fragment, and waits for onTradeSuccess. The payment
 * result reaches the page as an onPayFinished push. That push comes either right after the trade
 * or, through confirm(), once the user confirms in ConfirmPayResult. The traded field carries the
 * onTradeSuccess push from pay() to the tests, since the result may already be inside it.
 */
package net.weldetra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.util.Set;

import com.tjsoft.webhall.ChangChun.R;

import net.weldetra.AppBridge;
import net.weldetra.JobTest;
import net.weldetra.activity.AppActivity;
import net.weldetra.pay.activity.ConfirmPayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.OtherServers;

/**
 * /app/pay from an in-app page: the pay dialog, the pay centre stand-in and the payment SDK
 * stand-in, which answers unpaid. The test plays the user and the OS.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends JobTest {

    /**
     * The trader_no N1 is what the tests later expect as trade_no in the onPayFinished payload.
     */
    private static final String TRADE = "{\"title\":\"水费\",\"detail\":\"一月\",\"trader_no\":\"N1\",\"total\":100,"
            + "\"redirect_url\":\"" + AppJobsTest.PAGE + "\",\"mchId\":\"m1\",\"data\":{\"room\":\"101\"}}";

    private ActivityController<AppActivity> controller;
    private AppBridge page;
    /** What was pushed up to the trade number (the SDK's answer may come with it). */
    private String traded;

    @Before
    public void setUp() throws Exception {
        AppJobsTest.logIn(app);
        app.exec("/app/openApp", "{\"url\":\"" + AppJobsTest.PAGE + "\"}");
        // The AppActivity is built from the very intent that the openApp route started, so it sees
        // whatever the route put into it.
        controller = Robolectric.buildActivity(AppActivity.class, shadowOf(app.controller.get()).getNextStartedActivity()).setup();
        page = app.page(controller.get().getWebview());
    }

    @After
    public void tearDown() {
        // setUp can fail before controller is assigned, hence the null check.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Submits the trade in the pay dialog with the chosen method; answers the dialog's view. */
    private View pay(int method) throws Exception {
        assertEquals("{\"success\":true}", AppJobsTest.text(page.exec("/app/pay", TRADE)));
        // Idling the main looper lets the dialog fragment be committed before it is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = controller.get().getSupportFragmentManager().findFragmentByTag("PayDialog").getView();
        dialog.findViewById(method).performClick();
        dialog.findViewById(R.id.submit).performClick();
        traded = page.awaitPushed("onTradeSuccess", 10000);
        assertTrue(traded.contains("window.payService.onTradeSuccess(\"" + OtherServers.lastTradeNo() + "\");"));
        return dialog;
    }

    @Test
    public void wechatPaymentTheSdkAnswersUnpaidIsReportedAsFailed() throws Exception {
        View dialog = pay(R.id.ll_wx_container);
        // If the SDK's answer already arrived in the same push as onTradeSuccess, the second wait
        // is given no time. The two pushes are joined so the assertion sees both.
        String pushed = traded + page.awaitPushed("onPayFinished", traded.contains("onPayFinished") ? 0 : 10000);
        assertTrue(pushed, pushed.contains("\"result_code\":\"4000\"") && pushed.contains("\"trade_no\":\"N1\""));
        assertEquals("立即支付", ((Button) dialog.findViewById(R.id.submit)).getText().toString());
    }

    @Test
    public void alipayPaymentConfirmedByTheUserIsCheckedWithThePayCentre() throws Exception {
        View dialog = pay(R.id.ll_ali_container);
        String pushed = confirm();
        assertTrue(pushed, pushed.contains("\"result_code\":\"4000\"") && pushed.contains("\"message\":\"订单支付失败\""));
        assertTrue(pushed, pushed.contains("\"trade_no\":\"N1\""));
        assertEquals("立即支付", ((Button) dialog.findViewById(R.id.submit)).getText().toString());

        // Submitting again pushes a second onTradeSuccess. The trade number that OtherServers
        // issued last is then marked paid in its PAID set, reached by reflection. This makes the
        // next confirmation come back with 9000.
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(page.awaitPushed("onTradeSuccess", 10000).contains("onTradeSuccess"));
        // the order is paid at the pay centre, which the test alone can make so
        ((Set<String>) field(OtherServers.class, "PAID").get(null)).add(OtherServers.lastTradeNo());
        assertTrue(confirm().contains("\"result_code\":\"9000\""));
    }

    /** Back from the pay app (the page resumes), the user says the payment is done. */
    private String confirm() throws Exception {
        IntentForResult asked = null;
        // Each round pauses and resumes the page, giving the app a resume on which to ask for
        // confirmation. The loop stops as soon as a started-for-result activity is found, or after
        // ten seconds with asked still null.
        for (long end = System.currentTimeMillis() + 10000; asked == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            controller.pause().resume();
            asked = shadowOf(controller.get()).getNextStartedActivityForResult();
        }
        assertNotNull(asked);
        ActivityController<ConfirmPayResult> confirm = Robolectric.buildActivity(ConfirmPayResult.class, asked.intent).setup();
        confirm.get().findViewById(R.id.pay_finish).performClick();
        // The two activities are built by separate controllers. So the confirm activity's result
        // code and intent are handed back to AppActivity by hand.
        shadowOf(controller.get()).receiveResult(asked.intent, shadowOf(confirm.get()).getResultCode(), shadowOf(confirm.get()).getResultIntent());
        confirm.pause().stop().destroy();
        return page.awaitPushed("onPayFinished", 10000);
    }
}
