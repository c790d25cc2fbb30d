package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;

/** Paper API stand-in: an input field. */
public interface DialogInput {
    /**
     * The multiline argument is ignored here, unlike Paper, which uses it.
     */
    static TextDialogInput text(String key, int width, Component label, boolean labelVisible, String initial, int maxLength, Object multiline) {
        return new TextDialogInput(key, width, label, labelVisible, initial, maxLength);
    }
}
