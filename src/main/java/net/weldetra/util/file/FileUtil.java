package net.weldetra.util.file;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.cordova.camera.FileHelper;

public class FileUtil {

    public static String separator = File.separator;
    public static String appFolder = "SionOffice"+separator;
    public static String base = getStorage() + separator + appFolder;

    /**
     * 받은 파일 경로에 해당하는 파일 객체를 반환한다.
     * @param filePath
     * @return File
     */
    public static File getFile(String filePath) {
        return new File(getPath(filePath));
    }

    public static File writeFile(File file, InputStream input) {
        try (FileOutputStream output = new FileOutputStream(file)) {
            IOUtils.copy(input, output);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * 경로에 폴더를 생성하고 입력 스트림의 내용을 파일로 저장한다.
     * @param filePath
     * @param input
     * @return
     */
    public static File writeFile(String filePath, InputStream input) {
        String forderPath = getPath(filePath);
        createFolder(forderPath);
        File file = new File(forderPath);
        return writeFile(file, input);
    }

    /**
     * 스토리지 카드 경로를 반환한다.
     * @return String
     */
    public static String getStorage() {
        boolean IsSDcardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        String state = "";
        if (IsSDcardExist) {
            state =Environment.getExternalStorageDirectory().toString();

        }
        return state;
    }

    /**
     * 받은 경로를 기준으로 완전한 경로를 반환하며, 폴더가 없을 경우 생성해준다.<br>
     * 받은 경로는 전체 경로가 아닌 외부 폴더부터의 경로이다.(ex post/xxx/yyy.png)
     * @param filePath
     * @return String
     */
    public static String getPath(String filePath) {
        createFolder(base + filePath);
        return base + filePath;
    }

    /**
     * 스토리지 경로를 제외하고 앱 폴더부터의 경로를 반환한다.
     * @param filePath
     * @return String
     */
    public static String getAppPath(String filePath) {
        createFolder(base + filePath);
        return appFolder + filePath;
    }

    /**
     * 앱고유폴더 전체 경로 반환
     * @return String
     */
    public static String getBase() {
        return base;
    }

    /**
     * 받은 파일명에 경로를 생성한다.
     * @param filePath
     */
    public static void createFolder(String filePath) {
        if(filePath != null && !"".equals(filePath)) {
            String forderPath = filePath.substring(0,  filePath.lastIndexOf(separator) + 1);
            File file = new File(forderPath);
            if( !file.exists() )
                file.mkdirs();
        }
    }


    /**
     * 파일을 Base64로 encode
     * @param file
     * @return
     * @throws Exception
     */
    public static String readFileToBase64(File file) throws Exception{
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Base64 포맷의 데이터를 디코딩하여 지정된 경로로 파일 생성
     * @param base64code
     * @param targetPath
     * @throws Exception
     */
    public static void writeBase64ToFile(String base64code, String targetPath) throws Exception{
        byte[] buffer = Base64.decode(base64code, Base64.DEFAULT);
        FileOutputStream fos = new FileOutputStream(targetPath);
        fos.write(buffer);
        fos.close();
    }

    /**
     * Bitmap 객체를 base64 포맷으로 변환
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream bao = null;
        try {
            if (bitmap != null) {
                bao = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                bao.flush();
                bao.close();
                byte [] ba = bao.toByteArray();
                base64 = Base64.encodeToString(ba, Base64.DEFAULT);
            }
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if (bao != null) {
                try {
                    bao.flush();
                    bao.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static InputStream getInputStreamFromUriString(String uriString, Activity context)
            throws IOException {
        InputStream returnValue = null;
        if (uriString.startsWith("content")) {
            Uri uri = Uri.parse(uriString);
            returnValue = context.getContentResolver().openInputStream(uri);
        } else if (uriString.startsWith("file://")) {
            int question = uriString.indexOf("?");
            if (question > -1) {
                uriString = uriString.substring(0, question);
            }
            if (uriString.startsWith("file:///android_asset/")) {
                Uri uri = Uri.parse(uriString);
                String relativePath = uri.getPath().substring(15);
                returnValue = context.getAssets().open(relativePath);
            } else {
                // might still be content so try that first
                try {
                    returnValue = context.getContentResolver().openInputStream(Uri.parse(uriString));
                } catch (Exception e) {
                    returnValue = null;
                }
                if (returnValue == null) {
                    returnValue = new FileInputStream(FileUtil.getRealPath(uriString, context));
                }
            }
        } else {
            returnValue = new FileInputStream(uriString);
        }
        return returnValue;
    }

    /**
     * URI 문자열을 실제 경로String으로 변환한다.
     * @param uriString
     * @param context
     * @return
     */
    public static String getRealPath(String uriString, Activity context) {
        return FileHelper.getRealPathFromURI_BelowAPI11(context.getApplicationContext(), Uri.parse(uriString));
    }

    /**
     * Uri를 경로String으로 변환한다.
     * @param uri
     * @param context
     * @return
     */
    public static String getRealPath(Uri uri, Activity context) {
        return FileHelper.getRealPathFromURI_BelowAPI11(context, uri);
    }


}
