package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import net.weldetra.JobTest;
import net.weldetra.activity.MainApplication;
import net.weldetra.util.mvc.Register;

import org.json.JSONObject;
import org.json.JSONTokener;

import standin.BackEnd;

/**
 * What the tests of the log-in, account, registration and person jobs share: the app with its page,
 * calls with JSON params, and accounts of their own on the stand-in back end (its state is never reset).
 */
abstract class CoreJobs extends JobTest {

    static final String PASSWORD = "secret1";

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 10000000L * 100);

    /** Calls the route with params of name/value pairs; answers what the controller answered. */
    Object answer(String route, Object... namesAndValues) throws Exception {
        JSONObject params = new JSONObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        String answer = app.exec(route, params.toString());
        JSONObject result = new JSONObject(answer.substring(answer.indexOf('{', answer.indexOf(" ExecController"))));
        assertEquals(answer, 200, result.getInt("status"));
        return new JSONTokener(result.getString("responseText")).nextValue();
    }

    JSONObject call(String route, Object... namesAndValues) throws Exception {
        return (JSONObject) answer(route, namesAndValues);
    }

    JSONObject logIn(String userName, String password, int personType) throws Exception {
        return call("/login/check", "userName", userName, "password", password, "personType", personType);
    }

    JSONObject person(String userName, int personType) throws Exception {
        return logIn(userName, PASSWORD, personType).getJSONObject("data").getJSONObject("person");
    }

    @SuppressWarnings("unchecked")
    <T> T controller(String name) throws Exception {
        Register register = ((MainApplication) app.controller.get().getApplication()).getRegister();
        return (T) field(Register.class, name).get(register);
    }

    /** A mobile number no account holds yet. */
    static String newUser() {
        return "13" + String.format("%09d", NEXT.incrementAndGet() % 1000000000L);
    }

    static String seedNaturalPerson() {
        String user = newUser();
        BackEnd.seedNaturalPerson(user, PASSWORD, "张三", idNo(user));
        return user;
    }

    /** An ID number of the user's own (a base that other tests don't use) with the GB 11643 check digit. */
    static String idNo(String user) {
        String base = "32058219800101" + user.substring(user.length() - 3);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    static File png(String path, int color) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
