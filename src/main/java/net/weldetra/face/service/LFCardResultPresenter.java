package net.weldetra.face.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.welvarex.ocr.idcard.LFIDCardScanActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.util.mvc.Response;

/**
 * Turns the answer of the card-OCR scan screen into the page's Response. A scanned card's pictures
 * are kept at the temporary ID-card paths until the person confirms them (person/IDCard/info/update).
 */
@Singleton
public class LFCardResultPresenter {
    /**
     * Extras of a passed scan: the card picture and, for the front, the portrait (JPEG bytes), and the
     * recognised fields (a Serializable map).
     */
    static final String EXTRA_CARD_IMAGE = "card_image";
    static final String EXTRA_AVATAR_IMAGE = "avatar_image";
    static final String EXTRA_CARD_INFO = "card_info";

    @Inject
    public LFCardResultPresenter() {
    }

    public Response present(boolean front, int resultCode, Intent data, String idNo) {
        if (resultCode != Activity.RESULT_OK) {
            String message = data == null ? null : data.getStringExtra(LFIDCardScanActivity.EXTRA_ERROR_MESSAGE);
            return new Response(message == null ? "身份证扫描已取消" : message, false);
        }
        String cardPath = front ? FileService.getIdCardFrontTempPath(idNo) : FileService.getIdCardBackTempPath(idNo);
        save(data.getByteArrayExtra(EXTRA_CARD_IMAGE), cardPath);
        if (front) {
            save(data.getByteArrayExtra(EXTRA_AVATAR_IMAGE), FileService.getIdCardAvatarTempPath(idNo));
        }
        return new Response(data.getSerializableExtra(EXTRA_CARD_INFO));
    }

    private static void save(byte[] jpeg, String path) {
        FileService.saveBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), path);
    }
}
