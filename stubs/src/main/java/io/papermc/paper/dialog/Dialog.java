package io.papermc.paper.dialog;

import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.type.DialogType;
import java.util.function.Consumer;
import net.kyori.adventure.dialog.DialogLike;

/** Paper API stand-in: a dialog, its own builder too. */
public final class Dialog implements DialogLike {
    private DialogBase base;
    private DialogType type;

    public static Dialog create(Consumer<Dialog> value) {
        Dialog dialog = new Dialog();
        value.accept(dialog);
        return dialog;
    }

    /**
     * Returns this dialog itself; in Paper, empty() gives a new registry entry builder.
     */
    public Dialog empty() { return this; }
    public Dialog base(DialogBase base) { this.base = base; return this; }
    public Dialog type(DialogType type) { this.type = type; return this; }
    public DialogBase base() { return base; }
    public DialogType type() { return type; }
}
