/*
 * Holds one banner's image source string in a single public field.
 */
package com.lab.web.data;

public class BannerData {
	public String Src;	
}
