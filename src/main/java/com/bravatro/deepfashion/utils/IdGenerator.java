/*
 * Builds an ID from the current milliseconds followed by eight random digits.
 */
package com.bravatro.deepfashion.utils;

public class IdGenerator {
    private static byte[] lock = new byte[0];
    public static String generateUniqueId(){
        long random;
        synchronized (lock){
            // Adding 1 gives 100000000 to 199999999; substring(1) drops the leading 1.
            random = (long) ((Math.random()+1)*1.e8);
        }
        return System.currentTimeMillis()+String.valueOf(random).substring(1);
    }

}
