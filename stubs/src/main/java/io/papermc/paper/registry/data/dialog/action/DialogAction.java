package io.papermc.paper.registry.data.dialog.action;

import io.papermc.paper.dialog.DialogResponseView;
import java.util.function.BiConsumer;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.event.ClickCallback;

/** Paper API stand-in: a custom click, run while its uses last. */
public record DialogAction(BiConsumer<DialogResponseView, Audience> callback, ClickCallback.Options options, int[] clicks) {
    public static DialogAction customClick(BiConsumer<DialogResponseView, Audience> callback, ClickCallback.Options options) {
        return new DialogAction(callback, options, new int[1]);
    }

    /** The player's click. */
    public void click(DialogResponseView response, Audience audience) {
        // Only uses is enforced here; the options' lifetime, after which Paper expires the
        // callback, is ignored.
        if (options.uses() < 0 || ++clicks[0] <= options.uses()) callback.accept(response, audience);
    }
}
