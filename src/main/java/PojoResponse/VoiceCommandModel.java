package PojoResponse;

import java.util.List;

/** A voice command: its spoken forms and a hint of how to say it. */
public class VoiceCommandModel {
    public final List<String> command;
    public final String hint;

    public VoiceCommandModel(List<String> command, String hint) {
        this.command = command;
        this.hint = hint;
    }
}
