/*
 * Converts strings to and from URL form encoding with UTF-8, logging the failure and returning an
 * empty string if the charset is rejected.
 */
package com.galravex.gamesdk.utils;

import com.ipaynow.plugin.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncodeUtils {

    /**
     * URL解码
     *
     * @param urlStr URL
     * @return String
     */
    public static String urlDecode(String urlStr) {
        String urlAfterDecode = "";
        try {
            // Turns + into a space and %XX escapes into bytes; a malformed escape throws
            // IllegalArgumentException, which this catch does not handle.
            urlAfterDecode = URLDecoder.decode(urlStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("URL解码失败");
        }
        return urlAfterDecode;
    }

    /**
     * URL编码
     *
     * @param urlStr URL
     * @return String
     */
    public static String urlEncode(String urlStr) {
        String urlAfterEncode = "";
        try {
            // Spaces become + and reserved characters become escapes, so "a b&c" encodes to
            // "a+b%26c".
            urlAfterEncode = URLEncoder.encode(urlStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("URL编码失败");
        }
        return urlAfterEncode;
    }
}
