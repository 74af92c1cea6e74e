/*
 * Wraps the injected FileService download in a singleton that reports the outcome as a boolean.
 * The container fills the injected fields after the no-argument constructor runs, so they are set
 * only on instances the injector builds.
 */
package net.weldetra.contact.service;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

@Singleton
public class AvatarService {

    @Inject Client client;
    @Inject ChatBoxService chatBoxService;
    @Inject LoginService loginService;
    @Inject CustomJackson jackson;
    @Inject SyncService syncService;
    @Inject FileService fileService;

    @Inject
    public AvatarService() { }

    public synchronized boolean sync(){
        return true;
    }
    /**
     * Passes url, path and param through unchanged and returns what FileService.downloadFile
     * reports. A thrown IOException is printed and becomes false, so callers see the same result
     * for an exception as for a reported failure.
     */
    public boolean download(String url,String path,String param){
        // Starting at false is what makes the caught-exception path return false.
        boolean success = false;
        try {
            success= fileService.downloadFile(url,path,param);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

}
