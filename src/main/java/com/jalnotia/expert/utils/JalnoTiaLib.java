/*
 * Loads a native library when the class initializes, ignoring link failure, and declares one
 * native method that maps two strings to a string.
 */
package com.jalnotia.expert.utils;

/**
 * JNI类， 负责加密等操作
 */
public class JalnoTiaLib {

    /**
     * 加载native库
     */
    static {
        try {
            System.loadLibrary("wenwenwolib");
        } catch (UnsatisfiedLinkError e) {

        }
    }

    public static native String getEncryptParam(String jsonString, String cipherTextFull);
}
