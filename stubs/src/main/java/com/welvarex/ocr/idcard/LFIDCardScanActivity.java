/* Stand-in for the card-OCR SDK (com.welvarex.ocr): its ID-card scan screen. The SDK scans only with
 * a licence file, its native engine and a camera; there is no licence, so, as the SDK does without
 * one, it refuses to scan: it returns RESULT_SCAN_FAILED with the reason in EXTRA_ERROR_MESSAGE.
 */
package com.welvarex.ocr.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LFIDCardScanActivity extends Activity {
    public static final int RESULT_SCAN_FAILED = 2;
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_SCAN_FAILED, new Intent().putExtra(EXTRA_ERROR_MESSAGE, "获取License内容失败, 请确认License路径及名称"));
        finish();
    }
}
