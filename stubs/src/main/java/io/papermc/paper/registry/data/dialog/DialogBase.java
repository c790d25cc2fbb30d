package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import java.util.List;
import net.kyori.adventure.text.Component;

/** Paper API stand-in: a dialog's title, body and inputs, its own builder too. */
public record DialogBase(Component title, List<? extends DialogBody> body, List<? extends DialogInput> inputs) {
    /**
     * Paper's base also holds an external title, escape closing, pause and an after-action, none
     * of which are here.
     */
    public static DialogBase builder(Component title) { return new DialogBase(title, List.of(), List.of()); }
    public DialogBase body(List<? extends DialogBody> body) { return new DialogBase(title, body, inputs); }
    public DialogBase inputs(List<? extends DialogInput> inputs) { return new DialogBase(title, body, inputs); }
    public DialogBase build() { return this; }
}
