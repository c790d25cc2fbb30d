package io.papermc.paper.dialog;

/** Paper API stand-in: what a player submitted, by input key. */
public interface DialogResponseView {
    String getText(String key);
}
