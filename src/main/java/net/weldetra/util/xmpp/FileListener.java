package net.weldetra.util.xmpp;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.util.convert.CustomJackson;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

/**
 * Accepts the files sent over XMPP file transfer and stores them in the message file folder.
 */
@Singleton
public class FileListener implements FileTransferListener {

    @Inject CustomJackson jackson;

    @Inject
    public FileListener() {}

    @Override
    public void fileTransferRequest(FileTransferRequest request) {
        try {
            request.accept().recieveFile(new File(FileService.getFilePath(request.getFileName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
