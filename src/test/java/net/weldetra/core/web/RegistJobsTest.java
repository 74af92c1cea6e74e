/*
 * Checks the registration routes. These cover the availability of a user name or credit code for
 * each registration type, and the check of a name against an ID number. They also cover SMS and
 * image codes and registering natural persons and enterprises. Registration type 0 is a natural
 * person and 1 a legal person, as the mirrored checks on seeded accounts show. A registration is
 * confirmed by logging in with the new account and reading the person answered.
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import net.weldetra.core.service.FileService;
import net.weldetra.face.service.FaceInfoHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class RegistJobsTest extends CoreJobs {

    @Test
    public void checksTheUserName() throws Exception {
        // A freshly made user name is free.
        assertTrue(call("/regist/checkUserName", "userName", newUser(), "registType", 0).getBoolean("success"));
    }

    @Test
    public void aTakenUserNameIsRefusedUnlessOnlyTheOtherPersonTypeHoldsIt() throws Exception {
        String natural = seedNaturalPerson();
        // A natural person's name is taken for type 0 but still free for type 1. The reverse holds
        // for a legal person.
        assertEquals("当前手机号码已被注册", call("/regist/checkUserName", "userName", natural, "registType", 0).getString("message"));
        assertTrue(call("/regist/checkUserName", "userName", natural, "registType", 1).getBoolean("success"));
        String legal = newUser();
        BackEnd.seedLegalPerson(legal, PASSWORD, "王五", idNo(legal), "某某有限公司", "91" + legal);
        assertFalse(call("/regist/checkUserName", "userName", legal, "registType", 1).getBoolean("success"));
        assertTrue(call("/regist/checkUserName", "userName", legal, "registType", 0).getBoolean("success"));
        // With no user name, type 1 checks the enterprise credit code, here the one the legal
        // person was seeded with.
        assertEquals("当前统一信用代码已被注册", call("/regist/checkUserName", "registType", 1, "entCode", "91" + legal).getString("message"));
    }

    @Test
    public void validatesTheIdentity() throws Exception {
        String idNo = idNo(newUser());
        // BackEnd holds 赵六 with a one-byte photo for this ID number. Only the matching name
        // passes, and another name gets the name/ID mismatch message.
        BackEnd.registerIdentity(idNo, "赵六", new byte[] {1});
        assertTrue(call("/regist/validateAuth", "idNo", idNo, "name", "赵六").getBoolean("success"));
        assertEquals("姓名与身份证号码不匹配", call("/regist/validateAuth", "idNo", idNo, "name", "钱七").getString("message"));
    }

    @Test
    public void sendsAndValidatesTheSmsCode() throws Exception {
        String user = newUser();
        JSONObject sent = call("/regist/sendSMS", "mobile", user);
        assertTrue(sent.getBoolean("success"));
        // The code is not returned in data, so it is read from BackEnd. A code made wrong by
        // appending a digit is refused.
        assertTrue(sent.isNull("data"));
        String code = BackEnd.smsCode(user);
        assertTrue(call("/regist/validateSMSCode", "code", code).getBoolean("success"));
        assertEquals("验证码不正确", call("/regist/validateSMSCode", "code", code + "0").getString("message"));
    }

    @Test
    public void drawsAndValidatesTheImageCode() throws Exception {
        assertNotNull(BitmapFactory.decodeFile((String) answer("/regist/imageCode.png")));
        String code = (String) field(RegistController.class, "IMAGE_CODE").get(null);
        // The upper-cased code is accepted, while one with a character appended is refused.
        assertTrue(call("/regist/validateImageCode", "code", code.toUpperCase()).getBoolean("success"));
        assertFalse(call("/regist/validateImageCode", "code", code + "x").getBoolean("success"));
    }

    @Test
    public void registersANaturalPerson() throws Exception {
        String user = newUser();
        // Registration without a face check answers 注册成功 in data. The password with &, + and %
        // then logs in, and the person has no faceId.
        JSONObject answer = call("/regist/regist", "userName", user, "password", "a&b+c%", "idNo", idNo(user), "name", "孙八", "faceChecked", false);
        assertEquals("注册成功", answer.getString("data"));
        JSONObject person = logIn(user, "a&b+c%", 0).getJSONObject("data").getJSONObject("person");
        assertEquals("孙八", person.getString("name"));
        assertFalse(person.has("faceId"));
    }

    @Test
    public void registersANaturalPersonWithTheCheckedFace() throws Exception {
        String user = newUser();
        // The face image is set in FaceInfoHolder before registering with faceChecked true. The
        // person then has a faceId, and the account's naturalPersonFace level is "001".
        FaceInfoHolder.setFaceImage(png(FileService.getFacePath(user), Color.GRAY));
        assertTrue(call("/regist/regist", "userName", user, "password", PASSWORD, "idNo", idNo(user), "name", "孙八", "faceChecked", true).getBoolean("success"));
        JSONObject data = logIn(user, PASSWORD, 0).getJSONObject("data");
        assertTrue(data.getJSONObject("person").has("faceId"));
        assertEquals("001", data.getJSONObject("account").getJSONObject("authLevel").getString("naturalPersonFace"));
    }

    @Test
    public void registersAnEnterprise() throws Exception {
        String user = newUser();
        // Enterprise registration takes the legal person's name and ID number plus the enterprise
        // name, credit code and category. A login with person type 1 then answers both names.
        assertTrue(call("/regist/registEnterprise", "userName", user, "password", "a&b+c%", "idNo", idNo(user), "name", "周九",
                "entName", "某某有限公司", "entCode", "91" + user, "category", "Enterprise").getBoolean("success"));
        JSONObject person = logIn(user, "a&b+c%", 1).getJSONObject("data").getJSONObject("person");
        assertEquals("周九", person.getString("name"));
        assertEquals("某某有限公司", person.getString("entName"));
    }
}
