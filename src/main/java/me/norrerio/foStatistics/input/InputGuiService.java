/*
 * Shared contract: reload resets state; openNumberInput later calls onSubmit with text or
 * onCancel.
 */
package me.norrerio.foStatistics.input;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

public interface InputGuiService {
    void reload();

    void openNumberInput(Player player, DialogPrompt prompt, Consumer<String> onSubmit, Runnable onCancel);
}
