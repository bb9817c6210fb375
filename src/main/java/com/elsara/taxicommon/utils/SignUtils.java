/*
 * Builds a request signature from the mobile number and the nonce string, using MD5 and the
 * built-in key.
 */
package com.elsara.taxicommon.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Signs a verification-code request so the server knows it comes from the app: the lower-case
 * hex MD5 of "mobile=..&noncestr=..&key=" + the app's key.
 */
public class SignUtils {

    private static final String SIGN_KEY = "passenger-app-sign-key";

    public static String sign(String mobile, String noncestr) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    ("mobile=" + mobile + "&noncestr=" + noncestr + "&key=" + SIGN_KEY).getBytes("UTF-8"));
            // The digest is read as a positive number and zero-padded, so it keeps 32 hex digits
            // even when it starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoding lookup are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
