package net.weldetra.application;

import net.weldetra.AppBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private AppBridge app;

    @Before
    public void start() throws Exception {
        app = AppBridge.start();
    }

    @After
    public void close() {
        app.close();
    }

    void p(String route, String params) throws Exception {
        System.out.println("EXPLORE " + route + " => " + app.exec(route, params));
        System.out.println("EXPLORE pushed " + app.pushed());
    }

    @Test
    public void explore() throws Exception {
        String user = "1" + (System.currentTimeMillis() % 10000000000L);
        BackEnd.seedNaturalPerson(user, "pw", "张三", "220102198001011234");
        BackEnd.addCompany("c" + user, "单位" + user, "c" + user + "@localhost", new byte[] {1, 2, 3});
        BackEnd.addApplication("a" + user, "app" + user, "应用", "http://x", new byte[] {4, 5});
        BackEnd.bindWechat("o" + user, user);
        p("/login/check", "{\"userName\":\"" + user + "\",\"password\":\"pw\",\"personType\":0}");
        p("/login/checkByThread", "");
        System.out.println("EXPLORE await " + app.awaitPushed("doCheck", 10000));
        p("/login/login", "");
        System.out.println("EXPLORE await " + app.awaitPushed("loginEnd", 20000));
        p("/app/list", "");
        p("/company/list", "");
        p("/app/getUser", "");
        p("/app/getUserInfoByOpenId", "{\"openId\":\"o" + user + "\"}");
        p("/app/getUserInfoByOpenId", "{\"openId\":\"none\"}");
        p("/contact/find", "");
        p("/contact/findByJid", "{\"jid\":\"x\"}");
        p("/contact/findByPid", "{\"pid\":\"x\"}");
        p("/update/getVersion", "");
        p("/update/check", "");
        p("/app/needShowUserProtocol", "");
        p("/app/agreeUserProtocol", "");
        p("/app/needShowUserProtocol", "");
        p("/app/notify", "{\"companyId\":\"c" + user + "\",\"title\":\"t\",\"content\":\"c\",\"url\":\"u\"}");
        p("/demo/notify", "");
    }
}
