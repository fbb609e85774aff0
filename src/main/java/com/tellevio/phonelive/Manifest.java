/*
 * Declares the string constant naming the app's JPUSH_MESSAGE permission.
 */
package com.tellevio.phonelive;

//
//权限
//
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.tellevio.phonelive.permission.JPUSH_MESSAGE";
	}
}
