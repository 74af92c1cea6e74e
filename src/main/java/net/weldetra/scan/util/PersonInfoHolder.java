/*
 * Three public static strings shared by the whole process; the private constructor stops instances
 * from outside.
 */
package net.weldetra.scan.util;

public class PersonInfoHolder {
	public static String USERNAME;
	public static String MOBILE;
	public static String FACE_ID;

	private PersonInfoHolder() {
	}
}
