/*
 * Plays the plug-in for one player who answers from standard input. When a result is pending, each
 * pass opens a new prompt with the last submitted value. It prints new chat and any open dialog,
 * then sends the next line as chat or as a button click. runTasks then delivers the callbacks, and
 * the end of input stops the program.
 */
package me.norrerio.foStatistics;

import java.io.File;
import java.util.Scanner;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.input.TextDialogInput;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * The start: plays the server for one player who answers from standard input, as the README says.
 */
public final class Start {
    private static String current = "0";
    /**
     * Non-null means a prompt is due: "Started" opens the first one, and each callback sets it so
     * that the next one opens.
     */
    private static String answer = "Started";

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        var input = ((FoStatistics) server.start(new File("run"))).inputService();
        Player player = new Player();
        Scanner lines = new Scanner(System.in);
        for (int shown = 0; ; server.runTasks()) {
            if (answer != null) {
                System.out.println(answer);
                answer = null;
                input.openNumberInput(player, input.editorNumberPrompt(current), text -> answer = "Submitted: " + (current = text), () -> answer = "Cancelled");
            }
            while (shown < player.messages.size()) {
                System.out.println("[chat] " + show(player.messages.get(shown++)));
            }
            Dialog dialog = (Dialog) player.dialog;
            if (dialog != null) {
                TextDialogInput field = (TextDialogInput) dialog.base().inputs().get(0);
                System.out.println("[dialog] " + show(dialog.base().title()) + " | " + show(dialog.base().body().get(0).contents()) + " | " + show(field.label()) + ": " + field.initial());
            }
            if (!lines.hasNextLine()) {
                return;
            }
            String line = lines.nextLine();
            // Cleared first so that only a dialog shown after this answer is printed on the next
            // pass.
            player.dialog = null;
            // With no dialog the line goes to chat; otherwise exactly "cancel" presses the cancel
            // button, and any other line is submitted as the field's text.
            if (dialog == null) {
                server.callEvent(new AsyncPlayerChatEvent(player, line));
            } else {
                (line.equals("cancel") ? dialog.type().noButton() : dialog.type().yesButton()).action().click(key -> line, player);
            }
        }
    }

    static String show(Component component) {
        return LegacyComponentSerializer.legacyAmpersand().serialize(component);
    }
}
