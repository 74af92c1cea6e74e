/*
 * Two global, mutable flags shared through static access, both false until some code sets them.
 */
package net.weldetra.core.service;

public class FaceConstants {
    public static boolean faceChecked = false;
    public static boolean faceCallbacked = false;

}
