package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

/** Paper API stand-in: a confirmation's two buttons. */
public record DialogType(ActionButton yesButton, ActionButton noButton) {
    public static DialogType confirmation(ActionButton yes, ActionButton no) { return new DialogType(yes, no); }
}
