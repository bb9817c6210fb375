/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 uppercase hex characters, two per
 * byte.
 */
package com.elsara.passenger.bestpay;

import java.security.MessageDigest;

public class Md5Utils {
    private static final String HEX_DIGITS[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
    
     public static String toHex(byte[] b) { 
      StringBuffer resultSb = new StringBuffer(); 
      for (int i = 0; i < b.length; i++) { 
       resultSb.append(byteToHex(b[i])); 
      } 
      return resultSb.toString(); 
     } 

     private static String byteToHex(byte b) { 
      // Bytes are signed, so adding 256 maps -1 to 255; d1 and d2 are then both 15, giving FF.
      int n = b; 
      if (n < 0) 
       n = 256 + n; 
      int d1 = n / 16; 
      int d2 = n % 16; 
      return HEX_DIGITS[d1] + HEX_DIGITS[d2]; 
     } 

     public static byte[] md5(byte[] source) throws Exception { 
      MessageDigest md5 = MessageDigest.getInstance("MD5"); 
      return md5.digest(source); 
     } 

     public static String md5Hex(String str) throws Exception { 
      // getBytes uses the platform default charset, so non-ASCII input hashes according to that
      // charset.
      return toHex(md5(str.getBytes())); 
     } 
}
