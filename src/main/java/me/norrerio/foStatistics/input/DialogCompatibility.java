/*
 * Probes the runtime classpath for native dialog support and reports the result as a flag plus a
 * readable reason. detect checks the required classes in order, then checks that a Dialog can be
 * passed to Player#showDialog(DialogLike), and it returns at the first failed check, so the reason
 * names only that one problem.
 */
package me.norrerio.foStatistics.input;

public record DialogCompatibility(boolean supported, String reason) {
    /**
     * Every name must resolve; the array order decides which missing class gets reported when
     * several are absent.
     */
    private static final String[] REQUIRED_CLASSES = {
        "io.papermc.paper.dialog.Dialog",
        "io.papermc.paper.registry.data.dialog.DialogBase",
        "io.papermc.paper.registry.data.dialog.type.DialogType",
        "io.papermc.paper.registry.data.dialog.action.DialogAction",
        "io.papermc.paper.registry.data.dialog.body.DialogBody",
        "io.papermc.paper.registry.data.dialog.input.DialogInput",
        "io.papermc.paper.registry.data.dialog.input.TextDialogInput",
        "io.papermc.paper.registry.data.dialog.ActionButton",
        "net.kyori.adventure.dialog.DialogLike",
        "net.kyori.adventure.text.event.ClickCallback",
        "net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer"
    };

    public static DialogCompatibility detect() {
        ClassLoader loader = DialogCompatibility.class.getClassLoader();
        for (String className : REQUIRED_CLASSES) {
            try {
                // Passing false loads the class without running its static initializers.
                Class.forName(className, false, loader);
            } catch (ClassNotFoundException exception) {
                return new DialogCompatibility(false, "Missing " + className);
            } catch (LinkageError error) {
                return new DialogCompatibility(false, "Could not link " + className + ": " + error.getMessage());
            }
        }

        try {
            Class<?> playerClass = Class.forName("org.bukkit.entity.Player", false, loader);
            Class<?> dialogClass = Class.forName("io.papermc.paper.dialog.Dialog", false, loader);
            Class<?> dialogLikeClass = Class.forName("net.kyori.adventure.dialog.DialogLike", false, loader);
            if (!dialogLikeClass.isAssignableFrom(dialogClass)) {
                return new DialogCompatibility(false, "Dialog does not implement DialogLike");
            }
            // The returned Method is unused; only the lookup matters, and a NoSuchMethodException
            // means the public method is absent.
            playerClass.getMethod("showDialog", dialogLikeClass);
        } catch (ClassNotFoundException exception) {
            return new DialogCompatibility(false, "Missing " + exception.getMessage());
        } catch (NoSuchMethodException exception) {
            return new DialogCompatibility(false, "Missing Player#showDialog(DialogLike)");
        } catch (LinkageError error) {
            return new DialogCompatibility(false, "Could not link dialog method: " + error.getMessage());
        }

        return new DialogCompatibility(true, "Supported");
    }
}
