/*
 * Shows the number prompt as a native confirmation dialog with a body message, one text field
 * keyed "value", and confirm and cancel buttons. Each button owns a one-use callback that reads
 * that field and passes it to the caller on the server thread, so the service keeps no state. All
 * visible text goes through the plug-in's message formatting, so colour placeholders also work
 * here.
 */
package me.norrerio.foStatistics.input.paper;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;
import me.norrerio.foStatistics.FoStatistics;
import me.norrerio.foStatistics.input.DialogPrompt;
import me.norrerio.foStatistics.input.InputGuiService;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;

import org.bukkit.entity.Player;

/**
 * Shows a number prompt as a native confirmation dialog; loaded by name where that API exists.
 */
public final class PaperDialogInputGuiService implements InputGuiService {
    private static final String FIELD = "value";
    private final FoStatistics plugin;

    public PaperDialogInputGuiService(FoStatistics plugin) {
        this.plugin = plugin;
    }

    @Override
    public void reload() {
        // Stateless: each dialog carries its own callbacks.
    }

    @Override
    public void openNumberInput(Player player, DialogPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
        // The true argument shows the field label, and the null multiline options keep the field
        // to one line.
        player.showDialog(Dialog.create(builder -> builder.empty()
            .base(DialogBase.builder(text(prompt.title()))
                .body(List.of(DialogBody.plainMessage(text(prompt.body()), prompt.bodyWidth())))
                .inputs(List.of(DialogInput.text(FIELD, prompt.inputWidth(), text(prompt.fieldLabel()), true, prompt.initialValue(), prompt.maxLength(), null)))
                .build())
            .type(DialogType.confirmation(
                button(prompt.confirmButton(), prompt.buttonWidth(), onSubmit),
                button(prompt.cancelButton(), prompt.buttonWidth(), text -> onCancel.run())))));
    }

    /**
     * The cancel button passes a consumer that ignores the text and runs onCancel; a click after
     * the plug-in is disabled runs nothing.
     */
    private ActionButton button(String label, int width, Consumer<String> action) {
        // Single-use, and run on the server thread as the chat prompt's callbacks are.
        return ActionButton.create(text(label), null, width, DialogAction.customClick(
            (response, audience) -> plugin.runSyncIfEnabled(() -> action.accept(response.getText(FIELD))),
            ClickCallback.Options.builder().uses(1).build()));
    }

    private Component text(String text) {
        return plugin.messages().format(text, Map.of());
    }
}
