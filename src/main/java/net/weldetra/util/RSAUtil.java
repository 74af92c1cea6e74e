package net.weldetra.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the log-in tokens with the back end's RSA public key; only the back end, which holds the
 * private key, can read them.
 */
public class RSAUtil {

    /**
     * The public key (X.509, Base64).
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA91FAKb4JAs+WgoQowgr7oOKkjYq0Vcn1650MhNE43wu68M1Q8tgErq21gNsUx09PHoL32u6EDilAocCmcQbFz1r3BvY0NW46/KUm6HMmtgK8fm4vAy8U75w90mQ8Ey8xomQysEbOLc+H7eylT7rDWZYZRCvBchbGj0R7zNYy5A5e3Hb7KmyPVx73edFLV1uE7bn+mJ9mnsBX9t9fOoZopxb5OJV6Hk6yOg3YjwP/HueQ+lcJ1dO3YedwBcSFcq9Frn0Ts6B9AJe7HdffUnlgrsFHKipYJ7YIStYWCLNBEl2A2EIG8G1Y7GwQAmEpXJ+Er97UtrezgbHBX90qPUMTgQIDAQAB";

    public static byte[] encryptByPublicKey(String data) {
        try {
            byte[] key = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
