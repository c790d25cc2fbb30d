/*
 * Runs the plug-in on the stub server in a temporary folder and checks prompts end to end. start
 * pre-writes one file and enables the plug-in, ask opens the editor number prompt, and chat sends
 * a line through the listeners. Submitted texts, cancellations and the plug-in's log messages all
 * go into answers in call order. Scheduled callbacks run only when server.runTasks() is called.
 */
package me.norrerio.foStatistics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

import io.papermc.paper.dialog.Dialog;
import me.norrerio.foStatistics.input.*;
import net.kyori.adventure.dialog.DialogLike;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FoStatisticsTest {
    static final String FAILED = "Native dialog input failed. Falling back to chat input. Reason: no client";
    @TempDir
    Path folder;
    final Server server = new Server();
    final List<Object> answers = new ArrayList<>();
    final Player steve = new Player();
    /**
     * Records "shown" and then throws, which exercises the fallback to chat.
     */
    final Player failing = new Player() {
        @Override
        public void showDialog(DialogLike dialog) {
            answers.add("shown");
            throw new IllegalStateException("no client");
        }
    };
    HybridInputGuiService input;

    void start(String file, String text) throws Exception {
        Logger.getLogger("FoStatistics").addHandler(new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                answers.add(record.getMessage());
            }
        });
        // The dialogs folder has to exist before a file inside it can be written.
        Files.createDirectories(folder.resolve("dialogs"));
        Files.writeString(folder.resolve(file), text);
        input = ((FoStatistics) server.start(folder.toFile())).inputService();
    }

    void ask(Player player, String current) {
        // A cancel adds "cancelled" plus the value that was shown, so prompts can be told apart.
        input.openNumberInput(player, input.editorNumberPrompt(current), answers::add, () -> answers.add("cancelled " + current));
    }

    boolean chat(String line) throws Exception {
        return server.callEvent(new AsyncPlayerChatEvent(steve, line)).isCancelled();
    }

    @Test
    void startWritesDefaultsKeepsEditedFileAndPromptDefaultsMissingKeys() throws Exception {
        // Only max-length is set in advance, so the body checked below comes from defaults, and
        // the file has to survive enabling unchanged.
        start("dialogs/editor-number-input.yml", "max-length: 4");
        assertEquals("max-length: 4", Files.readString(folder.resolve("dialogs/editor-number-input.yml")));
        assertTrue(Files.exists(folder.resolve("messages.yml")) && Files.exists(folder.resolve("config.yml")));
        assertEquals(List.of("Native dialog input enabled."), answers);
        DialogPrompt prompt = input.editorNumberPrompt("7");
        assertEquals(List.of(4, "{muted}Enter a whole number 0 or higher.", "7"), List.of(prompt.maxLength(), prompt.body(), prompt.initialValue()));
    }

    @Test
    void nativeDialogAnswersOnceOnTheMainThread() throws Exception {
        start("config.yml", "");
        answers.clear();
        ask(steve, "7");
        Dialog dialog = (Dialog) steve.dialog;
        assertEquals("&6Max Statistic Amount", Start.show(dialog.base().title()));
        assertTrue(dialog.base().toString().contains("initial=7"));
        // The response returns its key, so the answer is "value"; the second click goes past the
        // single use and never runs.
        dialog.type().yesButton().action().click(key -> key, steve);
        dialog.type().yesButton().action().click(key -> "again", steve);
        assertEquals(List.of(), answers);
        server.runTasks();
        dialog.type().noButton().action().click(key -> null, steve);
        server.runTasks();
        assertEquals(List.of("value", "cancelled 7"), answers);
        assertEquals(List.of(), steve.messages);
    }

    @Test
    void chatTakesTheNextLineOnTheMainThreadUnlessCancelledReplacedOrLeft() throws Exception {
        start("config.yml", "native-dialogs: {enabled: false}");
        ask(steve, "7");
        assertTrue(chat("42"));
        assertEquals(List.of(), answers);
        server.runTasks();
        assertFalse(chat("hello"));
        assertEquals("&6Type the max statistic amount in chat &7(now 7, or cancel).", Start.show(steve.messages.get(0)));
        // Asking again replaces the prompt without cancelling it, so 8 never reports, and "CanCel"
        // shows that case is ignored.
        ask(steve, "8");
        ask(steve, "9");
        assertTrue(chat("CanCel"));
        ask(steve, "10");
        // Quitting drops the pending prompt without any callback, so "5" is ordinary chat.
        server.callEvent(new PlayerQuitEvent(steve));
        assertFalse(chat("5"));
        server.runTasks();
        assertEquals(List.of("42", "cancelled 9"), answers);
        // One chat prompt for each ask: 7, 8, 9 and 10.
        assertEquals(4, steve.messages.size());
    }

    @Test
    void failingDialogWarnsOncePerReloadThenUsesChat() throws Exception {
        start("config.yml", "");
        ask(failing, "7");
        // There is no second "shown": after a failure, chat is used until reload.
        ask(failing, "7");
        input.reload();
        ask(failing, "7");
        assertEquals(List.of("Native dialog input enabled.", "shown", FAILED, "Native dialog input enabled.", "shown", FAILED), answers);
        assertEquals("&7No dialogs, so chat is used: no client", Start.show(failing.messages.get(0)));
        // The player gets a warning and a prompt, then a prompt, then a warning and a prompt after
        // reload. That makes five messages, with index 3 repeating the warning.
        assertEquals(List.of(5, failing.messages.get(0)), List.of(failing.messages.size(), failing.messages.get(3)));
    }

    @Test
    void fallbackWarningCanBeTurnedOff() throws Exception {
        start("config.yml", "native-dialogs: {warn-on-fallback: false}");
        ask(failing, "7");
        // Only the chat prompt arrives, with no warning message.
        assertEquals(1, failing.messages.size());
    }
}
