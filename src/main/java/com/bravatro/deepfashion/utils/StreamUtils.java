/*
 * Reads a whole InputStream as UTF-8 text, line by line, and returns it as one string. The stream
 * is not closed here, so the caller still owns it.
 */
package com.bravatro.deepfashion.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 流工具类
 */
public class StreamUtils {

    /**
     * 将inputStream转换为字符串
     *
     * @param is inputStream
     * @return String
     */
    public static String readStream(InputStream is) throws IOException {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "utf-8");// 字符流
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);// 读取缓冲区
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            while ((line = br.readLine()) != null) {// 循环读取字符串
                // Every line, the last included, gets "\n", so "a\r\nb" comes back as "a\nb\n".
                sb.append(line + "\n");// 将读取到的字符串添加到sb里 + "\n":换行
            }
        } catch (IOException e) {
            throw e;
        }
        return sb.toString();// 转换为字符串返回
    }
}
