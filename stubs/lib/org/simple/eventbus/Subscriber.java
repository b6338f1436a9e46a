/*
 * Stand-in for the org.simple.eventbus library (no registry serves it).
 * Marks a method of a registered object as a receiver of the events posted with this tag.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** Posts with this tag reach the method, if its one parameter accepts the event. */
    String tag();
}
