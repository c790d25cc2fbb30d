/*
 * Immutable settings for one number prompt, including the chat fallback message path.
 */
package me.norrerio.foStatistics.input;

public record DialogPrompt(
    String title,
    String body,
    String fieldLabel,
    String initialValue,
    String confirmButton,
    String cancelButton,
    int bodyWidth,
    int inputWidth,
    int buttonWidth,
    int maxLength,
    String chatFallbackMessagePath
) {
}
