/*
 * Opens the core SearchPage when MainActivity is current and the command starts with 搜索, 查找 or 查询.
 * The search text is para minus its first two characters, sent with fromVoice true to the Cordova
 * web view.
 */
package net.weldetra.voice.command.impl;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.MainActivity;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.voice.command.CommandType;
import net.weldetra.voice.command.IVoiceCommand;

/**
 * 搜索操作
 */
public class SearchCommand implements IVoiceCommand {
    private final static CommandType TYPE = CommandType.Search;

    private ClientApi clientApi;

    public SearchCommand(ClientApi clientApi) {
        this.clientApi = clientApi;

    }

    @Override
    public void exec(String command, String para) {
        try {
            // Assumes para still begins with the two-character keyword: para "搜索社保" gives
            // searchText "社保", and a para of exactly two characters sends an empty search.
            if (!TextUtils.isEmpty(para) && para.length() >= 2) {
                String searchText = para.substring(2);
                Map<String, Object> page = new HashMap<>();
                page.put("page", "SearchPage");
                Map<String, Object> params = new HashMap<>();
                params.put("searchText", searchText);
                params.put("fromVoice", true);
                page.put("params", params);
                String message = clientApi.getPostMessage(Api.toCorePage, page);
                ActivityContext.getCordovaWebView().sendJavascript(message);
            } else {
                // A null, empty or one-character para is only logged.
                Log.i("SearchCommand err", "para:" + para);
            }
        } catch (Exception e) {
            // Any exception raised while building or sending the message is printed and swallowed.
            e.printStackTrace();
        }

    }

    @Override
    public boolean isType(CommandType type) {
        return TYPE.equals(type);
    }


    @Override
    public boolean containsCommand(String command) {
        // There is no null check, so a null command throws NullPointerException once MainActivity
        // is current.
        return ActivityContext.getCurrentActivity() instanceof MainActivity && (command.startsWith("搜索") || command.startsWith("查找") || command.startsWith("查询"));
    }
}
