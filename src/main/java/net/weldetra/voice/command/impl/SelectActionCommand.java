/*
 * Action command matching 第N个 with one to eight digits; it sends N as an integer
 * selectSearchResult message.
 */
package net.weldetra.voice.command.impl;

import java.util.regex.Pattern;

import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;

/**
 * 第几个命令操作
 */
public class SelectActionCommand extends AbstractActionCommand {
    private final static Pattern PATTERN = Pattern.compile("^第\\d{1,8}个$");

    public SelectActionCommand(ClientApi clientApi) {
        super(clientApi);
    }

    @Override
    public boolean containsCommand(String command) {
        return PATTERN.matcher(command).matches();
    }

    @Override
    protected String getPostMessage(String command) {
        // Strips the first and last characters: "第12个" becomes "12个", then "12", then 12. Eight
        // digits at most, so the value always fits in an int.
        String indexStr = command.substring(1).substring(0, command.substring(1).length() - 1);
        Integer index = Integer.valueOf(indexStr);
        return clientApi.getPostMessage(Api.selectSearchResult, index);
    }
}
