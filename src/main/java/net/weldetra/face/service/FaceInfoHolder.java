package net.weldetra.face.service;

import java.io.File;

/**
 * What a face check needs to know between the route that starts it and the callback that gets its
 * result: the account logging in by face, the identity being registered and the face kept from a
 * passed check.
 */
public class FaceInfoHolder {
    private static String userName;
    private static int personType;
    private static String name;
    private static String idNo;
    private static File faceImage;

    private FaceInfoHolder() {
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        FaceInfoHolder.userName = userName;
    }

    public static int getPersonType() {
        return personType;
    }

    public static void setPersonType(int personType) {
        FaceInfoHolder.personType = personType;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        FaceInfoHolder.name = name;
    }

    public static String getIdNo() {
        return idNo;
    }

    public static void setIdNo(String idNo) {
        FaceInfoHolder.idNo = idNo;
    }

    public static File getFaceImage() {
        return faceImage;
    }

    public static void setFaceImage(File faceImage) {
        FaceInfoHolder.faceImage = faceImage;
    }
}
