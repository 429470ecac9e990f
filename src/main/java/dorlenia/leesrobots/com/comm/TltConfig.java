/*
 * Holds app-wide settings: server addresses chosen by BuildConfig.LOG_DEBUG, the log endpoint
 * ClickLog connects to, a timeout value and key strings for saved settings. Most fields are static
 * but not final, so code can reassign them at runtime.
 */
package dorlenia.leesrobots.com.comm;

import dorlenia.leesrobots.com.BuildConfig;

/**
 * 配置
 */

public class TltConfig {

	public static   String API_URL =   BuildConfig.LOG_DEBUG?"http://app.shop.example/":"http://dapp.shop.example/";
	/**
	 * Computed once at class initialisation from API_URL, so a later change to API_URL does not
	 * update htmlUrl.
	 */
	public static   String htmlUrl =   BuildConfig.LOG_DEBUG?"":API_URL+"app";
	/**
	 * ClickLog reads this only when it creates its first client, so changing it afterwards does
	 * not move an existing connection.
	 */
	public static   String LOG_TCPURL=   "tcp://logservice.shop.example:4321";
	public static boolean DEBUG = true;
	public static boolean NOT_DEBUG = false;

	/**
	 * 30 * 1000 gives 30000.
	 */
	public static int HETTP_TIMEOUT = 30 * 1000;
	public static final String DESKEY = "YOUR_DES_KEY";
	public static boolean searchBar = true;

	public static String SORTTYPE = "SortType";
	public static String U_CODE = "u_code";
	/**
	 * ClickLog passes UCode and accout as the third argument to SharedPreferencesUtil.getSetting
	 * when reading "ucode" and "token".
	 */
	public static final String UCode ="ucode";
	public static final String accout ="token";
	public static final String sex ="sex";
	public static final String age ="age";
	public static final String exp ="exp";
	public static final String taoKL="kouLing";
	public static final String version="version";
	public static final String path="file:///android_asset/wecome.png";
	public static String DELETE_LIST = "delete_list";
	public static String READ_LIST = "read_list";
	public static final  String guidPage="guidPage";



}
