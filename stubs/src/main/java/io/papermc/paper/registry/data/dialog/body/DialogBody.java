package io.papermc.paper.registry.data.dialog.body;

import net.kyori.adventure.text.Component;

/** Paper API stand-in: body text. */
public record DialogBody(Component contents, int width) {
    public static DialogBody plainMessage(Component contents, int width) { return new DialogBody(contents, width); }
}
