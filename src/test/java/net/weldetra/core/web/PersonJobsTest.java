/*
 * Exercises the person routes: reading the current person, changing one field or a list of fields,
 * checking the password, sending an SMS code, image codes, and showing the ID card pictures. The
 * @Before method seeds a natural person and keeps its user name and pid for each test. changes
 * builds the key/value lists that the multi-modify routes take. uploadIdCard writes three coloured
 * PNGs to the card's temporary paths and sends a card-info update, so the card routes have
 * pictures to answer. Changes are confirmed both through /person/findMe and through person(user,
 * 0).
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;

import net.weldetra.core.service.FileService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest extends CoreJobs {

    /**
     * The user name seeded before each test. It also serves as the mobile for SMS and as the input
     * to idNo.
     */
    private String user;

    /**
     * The pid of that person as person(user, 0) answers it, for the routes that name a person by
     * id.
     */
    private String pid;

    @Before
    public void logIn() throws Exception {
        user = seedNaturalPerson();
        pid = person(user, 0).getString("pid");
    }

    /**
     * Pairs up the arguments as {key, value} objects. The loop stops when no value follows, so an
     * odd trailing key is dropped: changes("nation", "回", "sex") yields one entry.
     */
    private static JSONArray changes(String... keysAndValues) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            list.put(new JSONObject().put("key", keysAndValues[i]).put("value", keysAndValues[i + 1]));
        }
        return list;
    }

    /** The pictures of the card, as the card scan leaves them, sent to the back end. */
    private File[] uploadIdCard() throws Exception {
        String idNo = idNo(user);
        // Red, green and blue fill the front, back and avatar, so each picture differs. The
        // returned array keeps that order, and the tests index into it.
        File[] files = {png(FileService.getIdCardFrontTempPath(idNo), Color.RED), png(FileService.getIdCardBackTempPath(idNo), Color.GREEN),
                png(FileService.getIdCardAvatarTempPath(idNo), Color.BLUE)};
        assertTrue(call("/person/IDCard/info/update", "info", new JSONObject().put("nation", "汉")).getBoolean("success"));
        return files;
    }

    @Test
    public void findsMe() throws Exception {
        JSONObject me = call("/person/findMe").getJSONObject("data");
        assertEquals(user, me.getString("userName"));
        assertEquals(idNo(user), me.getString("idNo"));
    }

    @Test
    public void modifiesOneField() throws Exception {
        // The new mobile must show both through findMe and through person(user, 0).
        assertTrue(call("/person/modify", "pid", pid, "key", "mobile", "value", "13800000000").getBoolean("success"));
        assertEquals("13800000000", call("/person/findMe").getJSONObject("data").getString("mobile"));
        assertEquals("13800000000", person(user, 0).getString("mobile"));
    }

    @Test
    public void modifiesSeveralFields() throws Exception {
        // Two changes in one list are both applied.
        assertTrue(call("/person/multiModify", "list", changes("nation", "回", "sex", "1")).getBoolean("success"));
        assertEquals("回", call("/person/findMe").getJSONObject("data").getString("nation"));
        assertEquals("1", person(user, 0).getString("sex"));
    }

    @Test
    public void modifiesSeveralFieldsOfAPersonById() throws Exception {
        assertTrue(call("/person/multiModifyByPid", "pid", pid, "list", changes("nation", "满")).getBoolean("success"));
        assertEquals("满", person(user, 0).getString("nation"));
        // An unknown pid such as "none" is refused.
        assertFalse(call("/person/multiModifyByPid", "pid", "none", "list", changes("nation", "满")).getBoolean("success"));
    }

    @Test
    public void validatesThePassword() throws Exception {
        assertTrue(call("/person/validatePassword", "password", PASSWORD).getBoolean("success"));
        // A wrong password answers the same message as a failed login.
        assertEquals("用户名或密码错误", call("/person/validatePassword", "password", "wrong").getString("message"));
    }

    @Test
    public void sendsAnSmsCode() throws Exception {
        JSONObject sent = call("/person/sendSMS", "mobile", user);
        assertTrue(sent.getBoolean("success"));
        // This route answers the sent code in data, so it must equal the one BackEnd recorded.
        assertEquals(BackEnd.smsCode(user), sent.getString("data"));
    }

    @Test
    public void drawsAndValidatesTheImageCode() throws Exception {
        // answer yields the path of the drawn picture, which must decode as an image. The code it
        // shows is read from the static IMAGE_CODE by reflection.
        assertNotNull(BitmapFactory.decodeFile((String) answer("/person/imageCode.png")));
        String code = (String) field(PersonController.class, "IMAGE_CODE").get(null);
        // The lower-cased code is accepted, while one with an extra leading character is refused.
        assertTrue(call("/person/validateImageCode", "code", code.toLowerCase()).getBoolean("success"));
        assertFalse(call("/person/validateImageCode", "code", "x" + code).getBoolean("success"));
    }

    @Test
    public void showsTheIdCard() throws Exception {
        File[] sent = uploadIdCard();
        File front = new File((String) answer("/person/idCard.png", "side", "front"));
        // The front and back that the route shows must match the uploaded files byte for byte.
        assertArrayEquals(Files.readAllBytes(sent[0].toPath()), Files.readAllBytes(front.toPath()));
        File back = new File((String) answer("/person/idCard.png", "side", "back"));
        assertArrayEquals(Files.readAllBytes(sent[1].toPath()), Files.readAllBytes(back.toPath()));
    }

    @Test
    public void showsTheIdCardAvatar() throws Exception {
        File[] sent = uploadIdCard();
        File avatar = new File((String) answer("/person/idCardAvatar.png"));
        // The avatar shown must equal the uploaded blue avatar byte for byte.
        assertArrayEquals(Files.readAllBytes(sent[2].toPath()), Files.readAllBytes(avatar.toPath()));
    }
}
