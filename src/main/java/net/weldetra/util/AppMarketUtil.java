/*
 * Opens the current app's details page in an installed app store. gotoMarket builds a market
 * details URI from the app's package name and asks getKey which store package to target. getKey
 * probes a fixed list of fifteen store package names through AppUtil.isPackageExist. If none is
 * installed, a toast is shown and no activity is started.
 */
package net.weldetra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class AppMarketUtil {

    private static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    private static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    private static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    private static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    private static final String PACKAGE_BAIDU_MARKET = "com.baidu.appsearch";
    private static final String PACKAGE_ZTE_MARKET = "zte.com.market";
    private static final String PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader";
    private static final String PACKAGE_LENOVO_MARKET = "com.lenovo.leos.appstore";
    private static final String PACKAGE_COOL_MARKET = "com.coolapk.market";
    private static final String PACKAGE_360_MARKET = "com.qihoo.appstore";
    private static final String PACKAGE_MEIZU_MARKET = "com.meizu.mstore";
    private static final String PACKAGE_ALI_MARKET = "com.pp.assistant";
    private static final String PACKAGE_WANDOUJIA_MARKET = "com.wandoujia.phoenix2";
    private static final String PACKAGE_UCWEB_MARKET = "com.UCMobile";
    private static final String PACKAGE_91_MARKET = "com.dragon.android.pandaspace";

    public static void gotoMarket(Context mContext) {
        Intent  mIntent = new Intent("android.intent.action.VIEW");
        mIntent.setData(Uri.parse("market://details?id=" + AppUtil.getPackageName(mContext)));
        String key = getKey(mContext);
        if (!TextUtils.isEmpty(key)) {
            // Restricting the intent to one package means only that store handles it, with no
            // chooser; the new-task flag lets it start from a context that is not an activity.
            mIntent.setPackage(key);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        } else {
            // Reached when getKey returns null because no listed store package is installed.
            Toast.makeText(mContext, "没有相应的应用商店", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks the stores in a fixed priority order that differs from the order the constants are
     * declared in. The first installed store wins, so on a device with several stores the earliest
     * in this chain is used and later checks are skipped. Returns null when none match, which
     * TextUtils.isEmpty treats as empty.
     */
    private static String getKey(Context mContext) {
        String key = null;
        if (AppUtil.isPackageExist(mContext, PACKAGE_MI_MARKET)) {
            key = PACKAGE_MI_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_VIVO_MARKET)) {
            key = PACKAGE_VIVO_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_OPPO_MARKET)) {
            key = PACKAGE_OPPO_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_HUAWEI_MARKET)) {
            key = PACKAGE_HUAWEI_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_BAIDU_MARKET)) {
            key = PACKAGE_BAIDU_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_ZTE_MARKET)) {
            key = PACKAGE_ZTE_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_LENOVO_MARKET)) {
            key = PACKAGE_LENOVO_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_COOL_MARKET)) {
            key = PACKAGE_COOL_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_360_MARKET)) {
            key = PACKAGE_360_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_MEIZU_MARKET)) {
            key = PACKAGE_MEIZU_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_TENCENT_MARKET)) {
            key = PACKAGE_TENCENT_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_ALI_MARKET)) {
            key = PACKAGE_ALI_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_WANDOUJIA_MARKET)) {
            key = PACKAGE_WANDOUJIA_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_UCWEB_MARKET)) {
            key = PACKAGE_UCWEB_MARKET;
        } else if (AppUtil.isPackageExist(mContext, PACKAGE_91_MARKET)) {
            key = PACKAGE_91_MARKET;
        }
        return key;
    }


}
