/*
 * Three categories a voice command reports through isType.
 */
package net.weldetra.voice.command;

public enum CommandType {
    Jump,
    Search,
    Action
}
