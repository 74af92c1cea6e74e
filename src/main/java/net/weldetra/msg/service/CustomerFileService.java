package net.weldetra.msg.service;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.http.CustomerClient;
import net.weldetra.util.mvc.Response;

import org.json.JSONException;

/**
 * Files and images of customer-service messages, kept on the customer-service server.
 */
@Singleton
public class CustomerFileService {

    @Inject
    MsgDBService msgDBService;
    @Inject
    FileService fileService;
    @Inject
    CustomerClient customerClient;

    @Inject
    public CustomerFileService() {
    }

    /**
     * Fetches the file of a message into its local path unless it is already there; the data is
     * that path.
     */
    public Response downloadFile(String msgId) {
        BaseMessage message = msgDBService.findByMsgId(msgId);
        String path = message.getLocalUrl();
        if (!new File(path).exists() && !download(message.getRemoteUrl(), path)) {
            return new Response(false);
        }
        return new Response(path);
    }

    /**
     * Returns the id the server gives the uploaded file, or "" when the upload fails.
     */
    public String uploadFile(BaseMessage message) {
        return upload(new File(message.getLocalUrl()));
    }

    /**
     * Uploads the compressed image that saveImage stored under the message id.
     */
    public String uploadImage(BaseMessage message) {
        return upload(new File(FileService.getImagePath(message.getMsgId())));
    }

    /**
     * The full-size image of a message, fetched from the server the first time.
     */
    public File showFull(String msgId) {
        File image = new File(FileService.getImagePath(msgId));
        if (!image.exists()) {
            download(msgDBService.findByMsgId(msgId).getRemoteUrl(), image.getPath());
        }
        return image;
    }

    private String upload(File file) {
        String id = "";
        try {
            String result = customerClient.upload("file/upload", "file", file);
            id = JsonUtil.StringToJsonObject(result).optString("data");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    private boolean download(String remoteId, String path) {
        boolean success = false;
        try {
            success = customerClient.download("file/download?id=" + remoteId, path, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
