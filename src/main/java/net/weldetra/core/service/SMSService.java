/*
 * Requests an SMS code for a phone number from the sms/send endpoint and returns the code from a
 * successful reply, or null otherwise. The code is also kept in a static field shared by every
 * instance.
 */
package net.weldetra.core.service;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

@Singleton
public class SMSService {
	@Inject
	Client client;
	@Inject
	CustomJackson jackson;

    private static String SMS_CODE;

	@Inject
	public SMSService() {

	}

	public String sendSMS(String mobilephone) throws IOException {
		// concat throws NullPointerException on a null number.
		String param = "mobilePhone=".concat(mobilephone);
		String res = client.connect("sms/send", param);

        Map<String,Object> re = jackson.readValue(res,new TypeReference<Map<String,Object>>(){});
        // A reply without "success" makes this unboxing throw NullPointerException.
        if((boolean)re.get("success")){
            String code = (String)re.get("code");
            SMS_CODE = code;
            return code;
        }else{
            return null;
        }
	}

}
