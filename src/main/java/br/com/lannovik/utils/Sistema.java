/*
 * Holds the web-service base URL as a static setting, empty until set.
 */
package br.com.lannovik.utils;

public class Sistema {
	public static String urlBaseWs = "";
	
	public static String getUrlBaseWs() {
		return urlBaseWs;
	}
	
	public static void setUrlBaseWs(String urlBaseWs) {
		Sistema.urlBaseWs = urlBaseWs;
	}
}
