/*
 * Base for Action-type commands: exec asks the subclass for a message built from the command text
 * alone and sends it as JavaScript to the current web view, ignoring para. isType answers true
 * only for CommandType.Action.
 */
package net.weldetra.voice.command.impl;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.voice.command.CommandType;
import net.weldetra.voice.command.IVoiceCommand;

/**
 * 控制命令操作
 */
public abstract class AbstractActionCommand implements IVoiceCommand {
    protected final CommandType TYPE = CommandType.Action;

    protected ClientApi clientApi;


    public AbstractActionCommand(ClientApi clientApi) {
        this.clientApi = clientApi;
    }

    @Override
    public void exec(String command, String para) {
        String message = getPostMessage(command);
        ActivityContext.getCurrentWebView().sendJavascript(message);

    }

    /**
     * Gets only the matched command text; para is not passed down.
     */
    protected abstract String getPostMessage(String command);

    @Override
    public boolean isType(CommandType type) {
        return TYPE.equals(type);
    }

}
