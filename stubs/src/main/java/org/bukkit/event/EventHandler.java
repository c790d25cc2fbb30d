package org.bukkit.event;

import java.lang.annotation.*;

/** Paper API stand-in: marks a listener method and its place in the event order. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    EventPriority priority() default EventPriority.NORMAL;
}
