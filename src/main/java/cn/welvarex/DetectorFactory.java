/*
 * Builds a liveness detector from options: type 1 yields an LFLivenessDetector with the options'
 * debug flag applied, and any other type returns null.
 */
package cn.welvarex;

public class DetectorFactory {
    public static ILivenessDetector getDetector(final DetectorOptions options) {
        ILivenessDetector detector = null;
        switch (options.getType()) {
            case 1:
                detector = new LFLivenessDetector(options);
                detector.setDebug(options.isDebug());
                break;

            default:
                break;
        }


        return detector;
    }
}
