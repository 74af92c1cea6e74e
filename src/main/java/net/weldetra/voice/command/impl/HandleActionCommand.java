/*
 * Matches exactly 办理 or 下一步, and only while the current activity is an AppActivity. exec sends a
 * nextStep message to that activity's own web view instead of the current web view used by the
 * base class.
 */
package net.weldetra.voice.command.impl;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.AppActivity;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;

/**
 * 办理、下一步命令操作
 */
public class HandleActionCommand extends AbstractActionCommand {
    private final static String HANDLE_COMMAND = "办理";
    private static final String NEXT_COMMAND = "下一步";

    public HandleActionCommand(ClientApi clientApi) {
        super(clientApi);
    }

    @Override
    public void exec(String command, String para) {
        String message = getPostMessage(command);
        AppActivity appActivity = ActivityContext.getAppActivity();
        // When no AppActivity is available, nothing is sent and no error is raised.
        if (appActivity != null) {
            ActivityContext.getAppActivity().getWebview().sendJavascript(message);
        }
    }

    @Override
    public boolean containsCommand(String command) {
        return ActivityContext.getCurrentActivity() instanceof AppActivity && command != null && (command.equals(HANDLE_COMMAND) || command.equals(NEXT_COMMAND));
    }

    @Override
    protected String getPostMessage(String command) {
        // The command text is ignored, so both accepted words produce the same nextStep message
        // with the fixed payload {"page":"toWebviewPage"}.
        return clientApi.getPostMessage(Api.nextStep, "{\"page\":\"toWebviewPage\"}");
    }


}
