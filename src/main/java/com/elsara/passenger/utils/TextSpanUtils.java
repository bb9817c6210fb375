/*
 * Fills text views from formatted string resources with the inserted values styled. The coupon
 * methods format the text themselves, find the inserted value by search, and add size and color
 * spans. The other methods hand each value with its color and size attributes to SpanBuilder,
 * chain the arguments, and build the result with the view's context.
 */
package com.elsara.passenger.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.cynemex.base.utils.span.SpanAttr;
import com.cynemex.base.utils.span.SpanBuilder;
import com.cynemex.base.utils.span.SpanType;
import com.elsara.passenger.R;

public class TextSpanUtils {
	public static void setCouponPrice(TextView textView, String price) {
		String str = textView.getContext().getString(R.string.qx_coupon_price, price);
		// The price must appear in the formatted text, and indexOf takes its first occurrence, so
		// matching characters earlier in the template would get the span instead. Example: price
		// 12 found at index 7 gives a span from 7 to 9.
		int start = str.indexOf(price);
		int end = start + price.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		// The price is drawn at three times the normal size; the exclusive flag keeps text
		// inserted at either edge out of the span.
		builder.setSpan(new RelativeSizeSpan(3.0F), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int color = textView.getContext().getResources().getColor(R.color.clr_main_green);
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	public static void setCouponInfo(TextView textView, String first, String second, String third) {
		String str = textView.getContext().getString(R.string.qx_coupon_info, first, second, third);
		// Only the first argument is colored; the second and third keep the default style.
		int start = str.indexOf(first);
		int end = start + first.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		int color = textView.getContext().getResources().getColor(R.color.clr_main_green);
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	/**
	 * setCarNum, setCarMinute and setEvaluation follow one pattern: a number becomes text and is
	 * passed with green and size 20; they differ only in template.
	 */
	public static void setCarNum(TextView textView, int count) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.qx_car_num);
		textView.setText(spanBuilder.arg(String.valueOf(count),
				new SpanAttr(SpanType.Color, R.color.clr_green),
				new SpanAttr(SpanType.Size, 20)).build(textView.getContext()));
	}

	public static void setCarMinute(TextView textView, int minutes) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.qx_car_minute);
		textView.setText(spanBuilder.arg(String.valueOf(minutes),
				new SpanAttr(SpanType.Color, R.color.clr_green),
				new SpanAttr(SpanType.Size, 20)).build(textView.getContext()));
	}

	public static void setEvaluation(TextView textView, int value) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.evaluation_value);
		textView.setText(spanBuilder.arg(String.valueOf(value),
				new SpanAttr(SpanType.Color, R.color.clr_green),
				new SpanAttr(SpanType.Size, 20)).build(textView.getContext()));
	}

	public static void setMainStart(TextView textView, String first, String second) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.qx_main_start);
		// The first value gets only a color via typedArg; the second goes through flaggedArg with
		// true, size 14 and grey.
		SpanBuilder withFirst = spanBuilder.typedArg(first, SpanType.Color, R.color.clr_green);
		textView.setText(withFirst.flaggedArg(second, true,
				new SpanAttr(SpanType.Size, 14),
				new SpanAttr(SpanType.Color, R.color.clr_grey_999)).build(textView.getContext()));
	}

	public static void setAddrClickSet(TextView textView) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.str_common_addr_clickset);
		// The placeholder is filled with the not-set address text from resources rather than a
		// caller value.
		String str = textView.getContext().getResources().getString(R.string.str_common_addr_notset);
		textView.setText(spanBuilder.arg(str,
				new SpanAttr(SpanType.Color, R.color.clr_dark),
				new SpanAttr(SpanType.Size, 16)).build(textView.getContext()));
	}

	public static void setAddrAppend(TextView textView, String first, String second) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.str_common_addr_append);
		SpanBuilder withFirst = spanBuilder.arg(first,
				new SpanAttr(SpanType.Color, R.color.clr_dark),
				new SpanAttr(SpanType.Size, 16));
		// The second value gets SpanType.NoChange with 0, unlike the first, which gets dark color
		// and size 16.
		textView.setText(withFirst.typedArg(second, SpanType.NoChange, 0).build(textView.getContext()));
	}
}
