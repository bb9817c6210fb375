/*
 * The styles that SpanBuilder understands; NoChange inserts the text with no span set.
 */
package com.cynemex.base.utils.span;

/**
 * How a part of a text is styled: Color takes a colour resource id, Size a size in dp.
 */
public enum SpanType {
    Color, Size, NoChange
}
