/*
 * Starts installation of an APK given as a file-path Uri and picks the mechanism by platform
 * level. Below Android 7 it hands the raw Uri to the package installer. From 7 it wraps the file
 * in a FileProvider content Uri with read permission granted. From 8 it first checks the
 * permission to install unknown apps; if that is missing, it shows a dialog that opens the
 * matching settings screen.
 */
package net.weldetra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import net.weldetra.activity.ActivityContext;

public class InstallUtil {

    private InstallUtil() {}

    public static void install(Context context, Uri apkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInstallO(context,apkUri);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startInstallN(context, apkUri);
        } else {
            startInstall(context, apkUri);
        }
    }

    private static void startInstall(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void startInstallN(Context context, Uri apkUri) {
        // getUriForFile needs this authority to match a FileProvider declared for the app and the
        // file to lie under one of its configured paths; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(context,
                "com.tjsoft.webhall.ChangChun.provider",
                new File(apkUri.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        context.startActivity(intent);
    }

    /**
     * Request code for the settings screen started below, so the activity's result callback can
     * tell this return apart from others.
     */
    public static int UNKNOWN_CODE = 2018;
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallO(Context context, Uri apkUri) {
        boolean isGranted = context.getPackageManager().canRequestPackageInstalls();
        if (isGranted) {
            startInstallN(context,apkUri);
        } else {
            // The dialog is built on the activity from ActivityContext rather than on the passed
            // context, and the cancel button is hidden so confirming is the only button offered.
            SweetAlertDialog alertDialog = new SweetAlertDialog(ActivityContext.getActivity(),SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("权限限示")
                    .setContentText("安装应用需要打开未知来源权限，请去设置中开启权限")
                    .setConfirmText("去设置")
                    .showCancelButton(false);
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    ActivityContext.getActivity()
                            .startActivityForResult(intent, UNKNOWN_CODE);
                }
            });
            alertDialog.show();
        }
    }

}
