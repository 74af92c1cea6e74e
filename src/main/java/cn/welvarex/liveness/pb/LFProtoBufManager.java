/*
 * Serializes liveness results into a Msgpkg.Package protobuf: external settings (difficulty, full
 * logging, low-quality video output) and internal data holding one motion record per image plus
 * the bytes of an optional video file. The serialized bytes are then passed through
 * RC4Util.decrypt, and that output is what callers receive. Two helpers map the difficulty string
 * and the motion enum onto the protobuf enums.
 */
package cn.welvarex.liveness.pb;

import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.pb.Msgpkg.Package.ExternalInfo.Complexity;
import cn.welvarex.liveness.pb.Msgpkg.Package.ExternalInfo.LogLevel;
import cn.welvarex.liveness.pb.Msgpkg.Package.ExternalInfo.OutputType;
import cn.welvarex.liveness.pb.Msgpkg.Package.InternalInfo;
import cn.welvarex.liveness.utils.RC4Util;

import com.google.protobuf.ByteString;

import java.io.FileInputStream;

public class LFProtoBufManager {

    private static final String EASY = "easy";
    private static final String NORMAL = "normal";
    private static final String HARD = "hard";
    private static final String HELL = "hell";

    /**
     * 将检测结果打包为protobuf数据并经RC4处理，失败时返回空数组
     */
    public static byte[] generateProtobuf(String complexity, LFLivenessImageResult[] imageResults, String videoPath) {
        // Stays empty if any step throws, so callers get a zero-length array instead of an
        // exception.
        byte[] data = new byte[0];
        try {
            //原始pb
            Msgpkg.Package.Builder packageInfo = Msgpkg.Package.newBuilder();
            //---------------外部信息----------------------
            Msgpkg.Package.ExternalInfo.Builder externalInfo = Msgpkg.Package.ExternalInfo.newBuilder();
            externalInfo.setComplexity(getComplexity(complexity));//难度
            externalInfo.setLogLevel(LogLevel.ALL);
            externalInfo.setOutputType(OutputType.LOW_QUALITY_VIDEO);
            packageInfo.setExternalInfo(externalInfo.build());
            //---------------内部信息------------------------------
            Msgpkg.Package.InternalInfo.Builder internalInfo = Msgpkg.Package.InternalInfo.newBuilder();
            internalInfo.setValidity(true);
            // A null imageResults array throws here and ends in the empty result.
            for (int i = 0; i < imageResults.length; i++) {
                InternalInfo.MotionProcess.Builder motionProcess = InternalInfo.MotionProcess.newBuilder();
                ByteString image = ByteString.copyFrom(imageResults[i].getProtoImage());
                motionProcess.setImage(image);
                // The period frame is the image's index in the array, so the first image records 0
                // and the second 1.
                motionProcess.setPeriodFrames(i);
                motionProcess.setType(getMotionType(imageResults[i].getMotion()));
                internalInfo.addMotionProcess(motionProcess.build());
            }
            // Without a video path the video field is left unset; a missing or unreadable file
            // throws and the whole call returns the empty array.
            if (videoPath != null) {
                // try-with-resources closes the stream even when reading fails.
                try (FileInputStream fileInputStream = new FileInputStream(videoPath)) {
                    ByteString byteString = ByteString.readFrom(fileInputStream);
                    internalInfo.setVideo(byteString);
                }
            }

            packageInfo.setInternalInfo(internalInfo.build());
            byte[] ecData = packageInfo.build().toByteArray();//得到原始pb数据
            data = RC4Util.decrypt(ecData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 将LFLivenessMotion转换为InternalInfo中的枚举MotionType，未知动作按眨眼处理
     */
    private static InternalInfo.MotionType getMotionType(LFLivenessMotion motion) {
        // Calling equals on the constant keeps a null motion from throwing; null falls through to
        // BLINK.
        if (LFLivenessMotion.BLINK.equals(motion)) {
            return InternalInfo.MotionType.BLINK;
        } else if (LFLivenessMotion.OPEN_MOUTH.equals(motion)) {
            return InternalInfo.MotionType.MOUTH;
        } else if (LFLivenessMotion.SHAKE_HEAD.equals(motion)) {
            return InternalInfo.MotionType.YAW;
        } else if (LFLivenessMotion.NOD_HEAD.equals(motion)) {
            return InternalInfo.MotionType.NOD;
        } else {
            return InternalInfo.MotionType.BLINK;
        }
    }


    /**
     * 将难度等级字符串转换为ExternalInfo中的枚举Complexity，未知等级按HELL处理
     */
    private static Msgpkg.Package.ExternalInfo.Complexity getComplexity(String complexity) {
        // Matching is case-sensitive, so "Easy" or null maps to HELL just like any unknown string.
        if (EASY.equals(complexity)) {
            return Complexity.EASY;
        } else if (NORMAL.equals(complexity)) {
            return Complexity.NORMAL;
        } else if (HARD.equals(complexity)) {
            return Complexity.HARD;
        } else {
            return Complexity.HELL;
        }
    }
}
