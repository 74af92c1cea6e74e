/*
 * Contract for a voice command: match text, report category, run with parameter.
 */
package net.weldetra.voice.command;

public interface IVoiceCommand {

    void exec(String command, String para);

    boolean containsCommand(String command);

    boolean isType(CommandType type);
}
