/*
 * Builds file-system paths for the messaging app's media, identity-card, face and avatar files,
 * forwards upload and download calls to the injected HTTP client, and renders group-chat avatars
 * as tiled bitmaps. Each path getter joins a fixed subfolder under msg (or common) with an id and
 * sometimes an extension, then hands the relative string to UserFileUtil or FileUtil to resolve.
 * generateGroupAvatar loads and scales up to nine member pictures through getGroupUserImage,
 * arranges them with ImageUtil and writes the result through saveBitmap. The context and client
 * fields are filled by injection, so instance methods need an injector-built object, while the
 * static helpers do not.
 */
package net.weldetra.core.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.file.UserFileUtil;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class FileService {
    @Inject
    Context context;
    @Inject
    Client client;
    @Inject
    ConfigProperties configProperties;
    /**
     * Platform separator used to join every folder constant below, so the getters produce relative
     * strings such as msg/image/ plus an id.
     */
    static public String slash = File.separator;
    private static String appFolder = "msg";
    /**
     * Each folder string ends in the separator, so getters only append a file name or id.
     */
    private static String imageFolder = appFolder + slash + "image" + slash;
    private static String thumbnailFolder = appFolder + slash + "thumbnail" + slash;
    private static String audioFolder = appFolder + slash + "audio" + slash;
    private static String videoFolder = appFolder + slash + "video" + slash;
    private static String posterFolder = appFolder + slash + "poster" + slash;
    private static String avatarFolder = appFolder + slash + "avatar" + slash;
    private static String qrcodeFolder = appFolder + slash + "qrcode" + slash;
    private static String faceFolder = appFolder + slash + "face" + slash;
    private static String avatarThumbnailFolder = appFolder + slash + "avatarThumbnail" + slash;
    private static String chatGroupAvatarFolder = appFolder + slash + "avatarThumbnail" + slash;
    private static String appIconFolder = appFolder + slash + "appIcon" + slash;
    private static String fileFolder = appFolder + slash + "file" + slash;
    private static String imageCode = appFolder + slash + "imageCode" + slash;
    //  身份证照片
    private static String idCardFrontFolder = appFolder + slash + "idCard" + slash + "front" + slash;
    private static String idCardBackFolder = appFolder + slash + "idCard" + slash + "back" + slash;
    private static String idCardAvatarFolder = appFolder + slash + "idCard" + slash + "avatar" + slash;

    /**
     * The temp variants nest under idCard/temp/, apart from the final front, back and avatar
     * folders, so one idNo can have a temp file and a final file at the same time.
     */
    private static String idCardFrontTempFolder = appFolder + slash + "idCard" + slash + "temp" + slash + "front" + slash;
    private static String idCardBackTempFolder = appFolder + slash + "idCard" + slash + "temp" + slash + "back" + slash;
    private static String idCardAvatarTempFolder = appFolder + slash + "idCard" + slash + "temp" + slash + "avatar" + slash;


    /**
     * Sits outside msg, unlike the other folders; only getCommonPath uses it.
     */
    private static String commonFolder = "common" + slash;

    private static String notifyImage = appFolder + slash + "notifyImage" + slash;

    @Inject
    public FileService() {

    }

    /**
     * Both overloads pass straight to Client.upload and return its string result, the second also
     * passing an explicit file name; an IOException from the client reaches the caller.
     */
    public String uploadFile(String path, String paramName, File uploadFile) throws IOException {
        return client.upload(path, paramName, uploadFile);
    }

    public String uploadFile(String path, String paramName, File uploadFile, String fileName) throws IOException {
        return client.upload(path, paramName, uploadFile, fileName);
    }

    /**
     * Returns Client.download's boolean as is; no local path is built in this class.
     */
    public boolean downloadFile(String path, String paramName, String returnName) throws IOException {
        return client.download(path, paramName, returnName);
    }

    /**
     * Generic files are stored under the bare id with no extension, matching saveFile below.
     */
    public static File getFile(String id) throws IOException {
        return UserFileUtil.getFile(fileFolder + id);
    }

    public static String getFilePath(String id) throws IOException {
        return UserFileUtil.getPath(fileFolder + id);
    }

    public static File getThumbnail(String id) throws IOException {
        return UserFileUtil.getFile(thumbnailFolder + id);
    }

    public static File getFileById(String id) throws IOException {
        return UserFileUtil.getFile(fileFolder + id);
    }

    /**
     * Writes under imageFolder with the id as the whole name; getImagePath(id) and getImage(id)
     * address the same location, while getImagePath(id, type) adds an extension and so names a
     * different file.
     */
    public static File saveImage(String id, InputStream file) {
        return UserFileUtil.writeFile(imageFolder + id, file);
    }

    /**
     * The .mp3 suffix is appended here and in getAudio, getAudioPath and getAppAudioPath, so
     * callers pass the bare id to all four.
     */
    public static File saveVoice(String id, InputStream file) {
        return UserFileUtil.writeFile(audioFolder + id + ".mp3", file);
    }

    public static File getAudio(String id) throws IOException {
        return UserFileUtil.getFile(audioFolder + id + ".mp3");
    }

    public static String getAudioPath(String id) {
        return UserFileUtil.getPath(audioFolder + id + ".mp3");
    }

    /**
     * Same relative path as getAudioPath, resolved with UserFileUtil.getAppPath instead of
     * getPath; the video and poster getters follow the same pairing.
     */
    public static String getAppAudioPath(String id) {
        return UserFileUtil.getAppPath(audioFolder + id + ".mp3");
    }

    public static File getVideo(String id) throws IOException {
        return UserFileUtil.getFile(videoFolder + id + ".mp4");
    }

    public static String getVideoPath(String id) {
        return UserFileUtil.getPath(videoFolder + id + ".mp4");
    }

    /**
     * The name is the current epoch milliseconds plus .png, so each later call gets a new path but
     * two calls within one millisecond get the same one.
     */
    public static String getFacePath() {
        return UserFileUtil.getPath(faceFolder + System.currentTimeMillis() + ".png");
    }
    public static String getImageCodePath() {
        return UserFileUtil.getPath(imageCode + System.currentTimeMillis() + ".png");
    }

    /**
     * Identity-card images are keyed by idNo and saved as .png, so a second capture for the same
     * idNo reuses the same path.
     */
    public static String getIdCardFrontPath(String idNo) {
        return UserFileUtil.getPath(idCardFrontFolder + idNo + ".png");
    }
    public static String getIdCardBackPath(String idNo) {
        return UserFileUtil.getPath(idCardBackFolder + idNo + ".png");
    }
    public static String getIdCardAvatarPath(String idNo) {
        return UserFileUtil.getPath(idCardAvatarFolder + idNo + ".png");
    }

    public static String getIdCardFrontTempPath(String idNo) {
        return UserFileUtil.getPath(idCardFrontTempFolder + idNo + ".png");
    }
    public static String getIdCardBackTempPath(String idNo) {
        return UserFileUtil.getPath(idCardBackTempFolder + idNo + ".png");
    }
    public static String getIdCardAvatarTempPath(String idNo) {
        return UserFileUtil.getPath(idCardAvatarTempFolder + idNo + ".png");
    }
    /**
     * Variant of getFacePath that takes a caller-chosen name instead of a timestamp.
     */
    public static String getFacePath(String id) {
        return UserFileUtil.getPath(faceFolder + id + ".png");
    }

    public static String getAppVideoPath(String id) {
        return UserFileUtil.getAppPath(videoFolder + id + ".mp4");
    }

    public static File getPoster(String id) throws IOException {
        return UserFileUtil.getFile(posterFolder + id + ".png");
    }

    public static String getPosterPath(String id) {
        return UserFileUtil.getPath(posterFolder + id + ".png");
    }

    public static String getAppPosterPath(String id) {
        return UserFileUtil.getAppPath(posterFolder + id + ".png");
    }

    /**
     * Counterpart of getFile and getFileById: the stream is written under the same fileFolder plus
     * id path they read.
     */
    public static File saveFile(String id, InputStream file) {
        return UserFileUtil.writeFile(fileFolder + id, file);
    }

    public static File saveThumbnail(String id, InputStream file) {
        return UserFileUtil.writeFile(thumbnailFolder + id, file);
    }

    public static String getImagePath(String id) {
        return UserFileUtil.getPath(imageFolder + id);
    }

    public static String getImagePath(String id, String type) {
        return UserFileUtil.getPath(imageFolder + id + "." + type);
    }

    public static String getThumbnailPath(String id) {
        return UserFileUtil.getPath(thumbnailFolder + id);
    }

    /**
     * This and the following avatar, group-avatar, app-icon, image-code, QR-code, common and
     * notification getters resolve through FileUtil rather than UserFileUtil.
     */
    public static File getAvatar(String id) throws IOException {
        return FileUtil.getFile(avatarFolder + id);
    }

    public static String getAvatarPath(String id) {
        return FileUtil.getPath(avatarFolder + id);
    }

    public static File getChatGroupAvatar(String id) {
        return FileUtil.getFile(chatGroupAvatarFolder + id);
    }

    public static String getChatGroupAvatarPath(String id) {
        return FileUtil.getPath(chatGroupAvatarFolder + id);
    }

    public static String getAvatarThumbnailPath(String id) {
        return FileUtil.getPath(avatarThumbnailFolder + id);
    }

    public static File getAvatarThumbnail(String id) {
        return FileUtil.getFile(avatarThumbnailFolder + id);
    }

    public static String getAppIconPath(String id) {
        return FileUtil.getPath(appIconFolder + id);
    }

    public static File getAppIcon(String id) {
        return FileUtil.getFile(appIconFolder + id);
    }

    /**
     * Timestamped name with no extension, unlike getImageCodePath, which appends .png.
     */
    public static File getImageCode() {
        return FileUtil.getFile(imageCode + System.currentTimeMillis());
    }

    public static File getQRCode(String id) throws IOException {
        return FileUtil.getFile(qrcodeFolder + id);
    }

    public static String getQRCodePath(String id) {
        return FileUtil.getPath(qrcodeFolder + id);
    }

    public static File getImage(String id) throws IOException {
        return UserFileUtil.getFile(imageFolder + id);
    }

    public static String getCommonPath(String id) {
        return FileUtil.getPath(commonFolder + id);
    }

    /**
     * Fixed name defaultAvatar in the avatar folder, independent of any id.
     */
    public static File getDefaultAvatar() {
        return FileUtil.getFile(avatarFolder + "defaultAvatar");
    }

    public static String getNotifyImagePath(String name) {
        return FileUtil.getPath(notifyImage + name);
    }

    public static File getNotifyImageFile(String name) {
        return FileUtil.getFile(notifyImage + name);
    }

    /**
     * Returns null when the member list is empty or when any step throws, since every exception is
     * caught and printed. Layout by member count: 1 uses the single image; 2 is one row; 3 is a
     * row of 1 over a row of 2; 4 is 2 over 2; 5 is 2 over 3; 6 is 3 over 3; 7 is 1, 3, 3; 8 is 2,
     * 3, 3; 9 or more uses the first nine as 3, 3, 3.
     */
    public File generateGroupAvatar(ChatGroup chatGroup, List<ChatGroupUser> chatGroupUserList) {
        File file = null;
        try {
            if (chatGroupUserList.size() > 0) {
                // images can be shorter than the member list, because getGroupUserImage drops
                // members whose picture fails to load; a subList range below then throws
                // IndexOutOfBoundsException and the catch leaves file null. Example: 4 members
                // with one failure leave 3 images, and subList(2, 4) fails.
                List<Bitmap> images = this.getGroupUserImage(chatGroupUserList);
                String gid = chatGroup.getAvatar();

                List<Bitmap> lImages = new ArrayList<Bitmap>();
                // Seeded with the first image so case 1 already has its bitmap; when every member
                // failed to load, this get(0) throws and the method returns null.
                Bitmap formated = images.get(0);
                switch (chatGroupUserList.size()) {
                    case 1:
                        formated = images.get(0);
                        break;
                    case 2:
                        formated = ImageUtil.formatHorizontalBitmap(images, 0);
                        // Cases 2, 5 and 6 also pass the combined bitmap and the member count to
                        // ImageUtil.placeBitmap; the other multi-member cases keep the stacked
                        // result as is.
                        formated = ImageUtil.placeBitmap(formated, 2);
                        break;
                    case 3:
                        Bitmap bitmap11 = ImageUtil.formatHorizontalBitmap(images.subList(0, 1), 0.5);
                        Bitmap bitmap12 = ImageUtil.formatHorizontalBitmap(images.subList(1, 3), 0);
                        lImages.add(bitmap11);
                        lImages.add(bitmap12);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        break;
                    case 4:
                        Bitmap bitmap21 = ImageUtil.formatHorizontalBitmap(images.subList(0, 2), 0);
                        Bitmap bitmap22 = ImageUtil.formatHorizontalBitmap(images.subList(2, 4), 0);
                        lImages.add(bitmap21);
                        lImages.add(bitmap22);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        break;
                    case 5:
                        Bitmap bitmap31 = ImageUtil.formatHorizontalBitmap(images.subList(0, 2), 0.5);
                        Bitmap bitmap32 = ImageUtil.formatHorizontalBitmap(images.subList(2, 5), 0);
                        lImages.add(bitmap31);
                        lImages.add(bitmap32);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        formated = ImageUtil.placeBitmap(formated, 5);
                        break;
                    case 6:
                        Bitmap bitmap41 = ImageUtil.formatHorizontalBitmap(images.subList(0, 3), 0);
                        Bitmap bitmap42 = ImageUtil.formatHorizontalBitmap(images.subList(3, 6), 0);
                        lImages.add(bitmap41);
                        lImages.add(bitmap42);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        formated = ImageUtil.placeBitmap(formated, 6);
                        break;
                    case 7:
                        Bitmap bitmap51 = ImageUtil.formatHorizontalBitmap(images.subList(0, 1), 1);
                        Bitmap bitmap52 = ImageUtil.formatHorizontalBitmap(images.subList(1, 4), 0);
                        Bitmap bitmap53 = ImageUtil.formatHorizontalBitmap(images.subList(4, 7), 0);
                        lImages.add(bitmap51);
                        lImages.add(bitmap52);
                        lImages.add(bitmap53);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        break;
                    case 8:
                        Bitmap bitmap61 = ImageUtil.formatHorizontalBitmap(images.subList(0, 2), 0.5);
                        Bitmap bitmap62 = ImageUtil.formatHorizontalBitmap(images.subList(2, 5), 0);
                        Bitmap bitmap63 = ImageUtil.formatHorizontalBitmap(images.subList(5, 8), 0);
                        lImages.add(bitmap61);
                        lImages.add(bitmap62);
                        lImages.add(bitmap63);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        break;
                    // Reached for nine or more members; getGroupUserImage caps the list at nine
                    // images, so subList(6, 9) needs all nine to have loaded.
                    default:
                        Bitmap bitmap71 = ImageUtil.formatHorizontalBitmap(images.subList(0, 3), 0);
                        Bitmap bitmap72 = ImageUtil.formatHorizontalBitmap(images.subList(3, 6), 0);
                        Bitmap bitmap73 = ImageUtil.formatHorizontalBitmap(images.subList(6, 9), 0);
                        lImages.add(bitmap71);
                        lImages.add(bitmap72);
                        lImages.add(bitmap73);
                        formated = ImageUtil.formatVerticalBitmap(lImages);
                        break;
                }
                // The group's avatar string, not another group field, names the output file;
                // saveBitmap itself creates no directories.
                file = this.saveBitmap(formated, this.getChatGroupAvatarPath(gid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Edge length in pixels of the finished avatar; tiles are scaled to 210, 105 or 70 so that
     * one, two or three across span 210. It is public and non-final, so a runtime change affects
     * later avatars.
     */
    public static int groupAvatarSize = 210;

    private List<Bitmap> getGroupUserImage(List<ChatGroupUser> chatGroupUserList) {
        List<Bitmap> images = new ArrayList<Bitmap>();
        int size;
        // One member gets the full 210; 2 to 4 members get 105 for rows of up to two; 5 or more
        // get 70 for rows of up to three. The division is integer, so a groupAvatarSize not
        // divisible by 2 or 3 leaves rows slightly narrower than the whole.
        if (chatGroupUserList.size() == 1) {
            size = groupAvatarSize;
        } else if (chatGroupUserList.size() > 1 && chatGroupUserList.size() < 5) {
            size = groupAvatarSize / 2;
        } else {
            size = groupAvatarSize / 3;
        }
        // Stops after nine members; later members are not drawn.
        for (int i = 0; i < 9 && i < chatGroupUserList.size(); i++) {
            try {
                String avatar = chatGroupUserList.get(i).getAvatar();
                Bitmap bb;
                // Member pictures are looked up in the app-icon folder by the avatar string; the
                // File is built before the empty check, but a null or empty avatar is caught by
                // the check and never read.
                File file = this.getAppIcon(avatar);
                // Falls back to the bundled default image when the avatar is null or empty or the
                // stored file is empty or absent, since File.length returns 0 for a missing file.
                if (StringUtils.isNullOrEmpty(avatar) || file.length() == 0) {
                    InputStream iStream = context.getResources().getAssets().open("www/assets/imgs/defaultAvatar.jpg");
                    bb = BitmapFactory.decodeStream(iStream);
                    iStream.close();
                } else {
                    // decodeFile returns null for unreadable data; createScaledBitmap then throws
                    // and the catch drops this member from the list.
                    bb = BitmapFactory.decodeFile(file.getPath());
                }
                // Scaling keeps no aspect ratio and uses no filtering, so a non-square picture is
                // stretched to size by size.
                bb = Bitmap.createScaledBitmap(bb, size, size, false);
                images.add(bb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return images;
    }

    /**
     * Writes PNG, which is lossless, so the quality of 100 has no effect. The File is returned
     * even when opening or writing failed, and compress's own result is ignored, so the return
     * value does not show success; try-with-resources closes the stream.
     */
    public static File saveBitmap(Bitmap bm, String path) {
        File file = new File(path);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Same as the PNG overload but with a caller-chosen format, where 100 is the highest quality
     * for lossy formats such as JPEG.
     */
    public static File saveBitmap(Bitmap bm, String path, Bitmap.CompressFormat cf) {
        File file = new File(path);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bm.compress(cf, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 保存图片到图库
     *
     * @param bmp
     * @throws IOException
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp)
            throws IOException {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "photoalbum";
        File appDir = new File(root + File.separator + dirName);
        // mkdir creates only the last directory level and its result is ignored, so a failure
        // shows up later as an exception when the output stream is opened.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        // The name is the epoch milliseconds plus .jpg, so two saves within the same millisecond
        // write the same file.
        String sd = timeStamp + ".jpg";
        File file = new File(appDir, sd);

        // Holds compress's own result; an IOException from opening or flushing the stream is not
        // caught here and reaches the caller.
        boolean isSuccess;
        //获取文件输出流
        try (FileOutputStream stream = new FileOutputStream(file)) {
            //用位图的compress方法保存图片资源
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            //刷新并关闭流
            stream.flush();
        }
        //发送广播，通知刷新图库的显示
        Uri uri = Uri.fromFile(file);
        // The scan broadcast is sent whatever compress returned, so the media scanner is pointed
        // at the file even when the result is false.
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return isSuccess;
    }

    /**
     * Opens a new asset stream on each call; the caller owns it and must close it, as with
     * getDefaultNotifyImage.
     */
    public InputStream getDefaultIcon() throws IOException {
        return context.getResources().getAssets().open("www/assets/imgs/notification/defaultIcon.png");
    }

    public InputStream getDefaultNotifyImage() throws IOException {
        return context.getResources().getAssets().open("www/assets/imgs/notification/defaultImage.png");
    }
}
