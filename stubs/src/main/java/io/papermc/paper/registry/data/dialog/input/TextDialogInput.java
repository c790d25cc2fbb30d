package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;

/** Paper API stand-in: a one-line text field. */
public record TextDialogInput(String key, int width, Component label, boolean labelVisible, String initial, int maxLength) implements DialogInput {
}
