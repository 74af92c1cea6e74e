package net.weldetra.face.service;

import android.app.Activity;
import android.content.Intent;

import com.welvarex.ocr.idcard.LFIDCardScanActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.mvc.Response;

/**
 * Scans a side of the logged-in person's ID card with the card-OCR SDK's scan screen, started from
 * the main activity; MainActivity hands the screen's result to onActivityResult, which pushes it to
 * the page (onIdCardScanFinish).
 */
@Singleton
public class IDCardService {
    static final int REQUEST_SCAN_FRONT = 3001;
    static final int REQUEST_SCAN_BACK = 3002;

    @Inject
    LFCardResultPresenter presenter;

    @Inject
    LoginService loginService;

    @Inject
    ClientApi clientApi;

    @Inject
    public IDCardService() {
    }

    public void scanIDCardFront() {
        scan(REQUEST_SCAN_FRONT);
    }

    public void scanIDCardBack() {
        scan(REQUEST_SCAN_BACK);
    }

    private void scan(int requestCode) {
        Activity activity = ActivityContext.getActivity();
        activity.startActivityForResult(new Intent(activity, LFIDCardScanActivity.class), requestCode);
    }

    /**
     * Results of other requests are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCAN_FRONT && requestCode != REQUEST_SCAN_BACK) {
            return;
        }
        Response response = presenter.present(requestCode == REQUEST_SCAN_FRONT, resultCode, data, loginService.getIdNo());
        String command = clientApi.getPostMessage(Api.onIdCardScanFinish, response);
        ActivityContext.getCordovaWebView().sendJavascript(command);
    }
}
