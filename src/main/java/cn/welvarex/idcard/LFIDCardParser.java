/*
 * Turns an ID-card recognition JSON response into an LFIDCardResult, filling top-level fields, an
 * optional card-info object and an optional per-field validity object. The string entry point
 * parses the text and hands the JSONObject to the object entry point, which does all the field
 * mapping. The request id read at the top level is copied into the card info as well.
 */
package cn.welvarex.idcard;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LFIDCardParser {

    public static LFIDCardResult getIDCardResultFromJsonStr(String jsonStr) {
        LFIDCardResult idCardResult = null;
        // Null or empty input skips parsing and returns null; malformed JSON also returns null
        // after printing the stack trace.
        if (!TextUtils.isEmpty(jsonStr)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            idCardResult = getIDCardResult(jsonObject);
        }

        return idCardResult;
    }

    /**
     * Never returns null: missing string keys become empty strings via optString, missing flags
     * become false via optBoolean, and any exception, including a null jsonObject, still yields
     * the partly filled result.
     */
    public static LFIDCardResult getIDCardResult(JSONObject jsonObject) {
        LFIDCardResult cardResult = new LFIDCardResult();
        try {
            String requestId = jsonObject.optString("request_id");
            cardResult.setRequestId(requestId);
            cardResult.setStatus(jsonObject.optString("status"));
            cardResult.setImageId(jsonObject.optString("image_id"));
            cardResult.setSide(jsonObject.optString("side"));
            cardResult.setRotate(jsonObject.optString("rotate"));
            cardResult.setType(jsonObject.optString("type"));
            cardResult.setFaceImage(jsonObject.optString("image64"));

            // The info object is attached only when the key holds a JSON object; otherwise setInfo
            // is never called.
            JSONObject cardInfoJsonObj = jsonObject.optJSONObject("info");
            if (cardInfoJsonObj != null) {
                LFIDCard idCardInfo = new LFIDCard();
                // Reuses the top-level request_id so the card info carries the same id as the
                // result.
                idCardInfo.setRequestID(requestId);
                idCardInfo.setName(cardInfoJsonObj.optString("name"));
                idCardInfo.setSex(cardInfoJsonObj.optString("sex"));
                idCardInfo.setNation(cardInfoJsonObj.optString("nation"));
                idCardInfo.setYear(cardInfoJsonObj.optString("year"));
                idCardInfo.setMonth(cardInfoJsonObj.optString("month"));
                idCardInfo.setDay(cardInfoJsonObj.optString("day"));
                idCardInfo.setAddress(cardInfoJsonObj.optString("address"));
                idCardInfo.setNumber(cardInfoJsonObj.optString("number"));

                idCardInfo.setAuthority(cardInfoJsonObj.optString("authority"));
                idCardInfo.setTimelimit(cardInfoJsonObj.optString("timelimit"));
                cardResult.setInfo(idCardInfo);
            }

            // Each flag is false when its key is absent or not convertible to a boolean, e.g.
            // {"name":true} leaves sex through timelimit false.
            JSONObject cardValidityJsonObj = jsonObject.optJSONObject("validity");
            if (cardValidityJsonObj != null) {
                LFIDCardValidity idCardValidity = new LFIDCardValidity();
                idCardValidity.setName(cardValidityJsonObj.optBoolean("name"));
                idCardValidity.setSex(cardValidityJsonObj.optBoolean("sex"));
                idCardValidity.setBirthday(cardValidityJsonObj.optBoolean("birthday"));
                idCardValidity.setAddress(cardValidityJsonObj.optBoolean("address"));
                idCardValidity.setNumber(cardValidityJsonObj.optBoolean("number"));
                idCardValidity.setAuthority(cardValidityJsonObj.optBoolean("authority"));
                idCardValidity.setTimelimit(cardValidityJsonObj.optBoolean("timelimit"));
                cardResult.setValidity(idCardValidity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cardResult;
    }
}
