/*
 * Chained calls collect arguments with their styles and also texts to highlight. build then loads
 * the string resource, replaces each placeholder with its argument and sets that argument's spans
 * over exactly the inserted text. Highlights are applied after the whole string is assembled, so
 * they can match template text and argument text alike. Only Color and Size produce spans.
 */
package com.cynemex.base.utils.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the %s / %1$s placeholders of a string resource with styled arguments, and styles given
 * parts of the result.
 */
public class SpanBuilder {

    /**
     * Group 1 holds the N of %N$s; a plain %s leaves it null and takes the next argument in order.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+)\\$s|%s");

    private final int resId;
    private final List<String> args = new ArrayList<>();
    /**
     * Parallel to args: entry i holds the styles of argument i.
     */
    private final List<SpanAttr[]> argAttrs = new ArrayList<>();
    private final List<String> highlights = new ArrayList<>();
    /**
     * Parallel to highlights, index for index.
     */
    private final List<SpanAttr> highlightAttrs = new ArrayList<>();

    public SpanBuilder(int resId) {
        this.resId = resId;
    }

    public SpanBuilder arg(String text, SpanAttr... attrs) {
        // Null becomes "", so the placeholder is still filled, with nothing.
        args.add(text == null ? "" : text);
        argAttrs.add(attrs);
        return this;
    }

    public SpanBuilder typedArg(String text, SpanType type, Object value) {
        return arg(text, new SpanAttr(type, value));
    }

    /**
     * With lineBreak set, a non-empty argument starts on a line of its own.
     */
    public SpanBuilder flaggedArg(String text, boolean lineBreak, SpanAttr... attrs) {
        if (lineBreak && text != null && text.length() > 0) {
            text = "\n" + text;
        }
        return arg(text, attrs);
    }

    /**
     * Styles the first occurrence of the text in the built string.
     */
    public SpanBuilder highlight(String text, SpanType type, Object value) {
        highlights.add(text);
        highlightAttrs.add(new SpanAttr(type, value));
        return this;
    }

    public SpannableStringBuilder build(Context context) {
        String template = context.getResources().getString(resId);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = PLACEHOLDER.matcher(template);
        int last = 0;
        int next = 0;
        while (matcher.find()) {
            builder.append(template, last, matcher.start());
            // Numbered placeholders are 1-based and plain %s counts separately: "%s and %1$s and
            // %s" uses indexes 0, 0, 1.
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // A placeholder with no matching argument is dropped from the output.
            if (index < args.size()) {
                int start = builder.length();
                builder.append(args.get(index));
                for (SpanAttr attr : argAttrs.get(index)) {
                    apply(context, builder, attr, start, builder.length());
                }
            }
            last = matcher.end();
        }
        // Text after the last placeholder, or the whole template when none matched.
        builder.append(template, last, template.length());
        for (int i = 0; i < highlights.size(); i++) {
            // A highlight text not found in the result is skipped.
            int start = builder.toString().indexOf(highlights.get(i));
            if (start >= 0) {
                apply(context, builder, highlightAttrs.get(i), start, start + highlights.get(i).length());
            }
        }
        return builder;
    }

    private static void apply(Context context, SpannableStringBuilder builder, SpanAttr attr, int start, int end) {
        Object span = null;
        if (attr.type == SpanType.Color) {
            // The value is a colour resource id and is resolved here; a non-Integer value fails
            // the cast.
            span = new ForegroundColorSpan(context.getResources().getColor((Integer) attr.value));
        } else if (attr.type == SpanType.Size) {
            // true makes the size dp rather than pixels.
            span = new AbsoluteSizeSpan((Integer) attr.value, true);
        }
        // Empty ranges get no span, so an empty argument stays unstyled, and NoChange never sets
        // one.
        if (span != null && end > start) {
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
