package com.galravex.gamesdk.network;

/**
 * The SDK's settings and links. Every host comes from one setting, the system property
 * "gamesdk.server"; runs and tests point it at the server on this machine.
 */
public class HttpConstant {
    public static String rootUrl = System.getProperty("gamesdk.server", "http://localhost:8800");
    public static String collectUrl = rootUrl;
    public static String Ali = rootUrl;
    public static String boxFindRealTest = rootUrl;

    public static boolean isPRIVAREE = true;
    public static boolean isPRIVACY_AGREE = false;

    // Privacy links sent by the server; empty until it answers.
    public static String SDK_SHARE_LIST = "";
    public static String SDK_CHILDREN_PRIVACY = "";
    public static String SDK_USER_PRIVACY = "";
    public static String SDK_RESIGN_PRIVACY = "";
    // Built-in privacy links.
    public static String third_list_privacy = rootUrl + "/agreement/share_list";
    public static String children_privacy = rootUrl + "/agreement/children_privacy";
    public static String user_privacy = rootUrl + "/agreement/user_privacy";
    public static String user_resign_privacy = rootUrl + "/agreement/register_agree";

    // Analytics keys from assets/sdk_info.txt; an empty key keeps its report off.
    public static String SDK_GDT_ID = "";
    public static String SDK_GDT_KEY = "";
    public static String SDK_JL_KEY = "";
    public static String SDK_JL_CHANNEL = "";
    public static String SDK_KS_KEY = "";
    public static String SDK_IS_BAG = "";

    public static String SDK_APPID = "";
    public static String SDK_SHA1Key = "";
    public static String SDK_PROMOTE_ID = "";
    public static String SDK_GAME_ID = "";
    public static String protocol = "";
    public static String OAID = "";
}
