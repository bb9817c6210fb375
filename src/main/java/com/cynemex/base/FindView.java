/*
 * Marks a field that BaseViewHolder.inject sets to the view with this id, or to null if absent.
 */
package com.cynemex.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A holder field filled with the view of this id when the holder is made.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindView {
    int id();
}
