/*
 * Pairs a SpanType with the value that type expects; only SpanBuilder in this package reads the
 * fields.
 */
package com.cynemex.base.utils.span;

public class SpanAttr {

    final SpanType type;
    final Object value;

    public SpanAttr(SpanType type, Object value) {
        this.type = type;
        this.value = value;
    }
}
