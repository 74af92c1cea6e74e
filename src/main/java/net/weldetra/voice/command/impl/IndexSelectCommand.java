/*
 * Handles any command containing 编号选择 while MainActivity is current, forwarding para unchanged as
 * a selectSearchResult message to the Cordova web view. isType returns false for every category,
 * so a lookup by type never selects this command.
 */
package net.weldetra.voice.command.impl;

import java.util.HashMap;
import java.util.Map;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.MainActivity;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.voice.command.CommandType;
import net.weldetra.voice.command.IVoiceCommand;

/**
 * 第几个命令操作
 */
public class IndexSelectCommand implements IVoiceCommand {
    private final static CommandType TYPE = CommandType.Jump;
    private final static Map<String, JumpCommand.Page> PAGE_MAP = new HashMap<>();
    private ClientApi clientApi;


    public IndexSelectCommand(ClientApi clientApi) {
        this.clientApi = clientApi;
    }

    @Override
    public void exec(String command, String para) {
        String message = clientApi.getPostMessage(Api.selectSearchResult, para);
        ActivityContext.getCordovaWebView().sendJavascript(message);
    }

    @Override
    public boolean isType(CommandType type) {
        return false;
    }

    @Override
    public boolean containsCommand(String command) {
        // Once the activity check passes, a null command throws NullPointerException because there
        // is no null check before contains.
        return ActivityContext.getCurrentActivity() instanceof MainActivity && command.contains("编号选择");
    }


}
