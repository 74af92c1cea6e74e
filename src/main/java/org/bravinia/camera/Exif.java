package org.bravinia.camera;

/**
 * Reads the orientation that a JPEG's EXIF data gives.
 */
public class Exif {

    private Exif() {}

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the JPEG's EXIF orientation asks
     * for; 0 when it has none.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null || jpeg.length < 4 || read(jpeg, 0, 2, false) != 0xFFD8) {
            return 0;
        }
        int offset = 2;
        // Walk the segments before the image data: marker (FF xx), then a length that counts itself.
        while (offset + 4 <= jpeg.length && (jpeg[offset] & 0xFF) == 0xFF) {
            int marker = jpeg[offset + 1] & 0xFF;
            if (marker == 0xDA || marker == 0xD9) {
                return 0;
            }
            int length = read(jpeg, offset + 2, 2, false);
            int data = offset + 4;
            // APP1 holding "Exif\0\0" and then a TIFF header.
            if (marker == 0xE1 && length >= 16 && data + length - 2 <= jpeg.length
                    && read(jpeg, data, 4, false) == 0x45786966 && read(jpeg, data + 4, 2, false) == 0) {
                return orientation(jpeg, data + 6, length - 8);
            }
            offset += 2 + length;
        }
        return 0;
    }

    private static int orientation(byte[] jpeg, int tiff, int length) {
        boolean little;
        int order = read(jpeg, tiff, 4, false);
        if (order == 0x49492A00) {
            little = true;
        } else if (order == 0x4D4D002A) {
            little = false;
        } else {
            return 0;
        }
        int ifd = read(jpeg, tiff + 4, 4, little);
        if (ifd < 8 || ifd + 2 > length) {
            return 0;
        }
        int count = read(jpeg, tiff + ifd, 2, little);
        for (int entry = tiff + ifd + 2; count > 0 && entry + 12 <= tiff + length; count--, entry += 12) {
            // Tag 0x0112 is the orientation, a SHORT at the start of the entry's value field.
            if (read(jpeg, entry, 2, little) == 0x0112) {
                switch (read(jpeg, entry + 8, 2, little)) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    private static int read(byte[] bytes, int offset, int length, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            int b = bytes[littleEndian ? offset + length - 1 - i : offset + i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }
}
