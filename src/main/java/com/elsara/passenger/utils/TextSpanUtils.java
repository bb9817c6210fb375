package com.elsara.passenger.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.cynemex.base.utils.span.SpanAttr;
import com.cynemex.base.utils.span.SpanBuilder;
import com.cynemex.base.utils.span.SpanType;
import com.elsara.passenger.R;

public class TextSpanUtils {
	public static void setCouponPrice(TextView textView, String price) {
		String str = textView.getContext().getString(R.string.qx_coupon_price, new Object[] { price });
		int i = str.indexOf(price);
		int j = i + price.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		((SpannableStringBuilder)builder).setSpan(new RelativeSizeSpan(3.0F), i, j, 33);
		int k = textView.getContext().getResources().getColor(R.color.clr_main_green);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(k);
		((SpannableStringBuilder)builder).setSpan(colorSpan, i, j, 33);
		textView.setText((CharSequence)builder);
	}

	public static void setCouponInfo(TextView textView, String first, String second, String third) {
		Object[] formatArgs = new Object[3];
		formatArgs[0] = first;
		formatArgs[1] = second;
		formatArgs[2] = third;
		String str = textView.getContext().getString(R.string.qx_coupon_info, formatArgs);
		int i = str.indexOf(first);
		int j = i + first.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		int k = textView.getContext().getResources().getColor(R.color.clr_main_green);
		builder.setSpan(new ForegroundColorSpan(k), i, j, 33);
		textView.setText(builder);
	}

	public static void setCarNum(TextView textView, int count) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.qx_car_num);
		SpanAttr[] attrs = new SpanAttr[2];
		attrs[0] = new SpanAttr(SpanType.Color, Integer.valueOf(R.color.clr_green));
		attrs[1] = new SpanAttr(SpanType.Size, Integer.valueOf(20));
		Context context = textView.getContext();
		textView.setText(spanBuilder.arg(String.valueOf(count), attrs).build(context));
	}

	public static void setCarMinute(TextView textView, int minutes) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.qx_car_minute);
		SpanAttr[] attrs = new SpanAttr[2];
		attrs[0] = new SpanAttr(SpanType.Color, Integer.valueOf(R.color.clr_green));
		attrs[1] = new SpanAttr(SpanType.Size, Integer.valueOf(20));
		Context context = textView.getContext();
		textView.setText(spanBuilder.arg(String.valueOf(minutes), attrs).build(context));
	}

	public static void setEvaluation(TextView textView, int value) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.evaluation_value);
		SpanAttr[] attrs = new SpanAttr[2];
		attrs[0] = new SpanAttr(SpanType.Color, Integer.valueOf(R.color.clr_green));
		attrs[1] = new SpanAttr(SpanType.Size, Integer.valueOf(20));
		Context context = textView.getContext();
		textView.setText(spanBuilder.arg(String.valueOf(value), attrs).build(context));
	}

	public static void setMainStart(TextView textView, String first, String second) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.qx_main_start);
		SpanBuilder withFirst = spanBuilder.typedArg(first, SpanType.Color, Integer.valueOf(R.color.clr_green));
		SpanAttr[] attrs = new SpanAttr[2];
		attrs[0] = new SpanAttr(SpanType.Size, Integer.valueOf(14));
		attrs[1] = new SpanAttr(SpanType.Color, Integer.valueOf(R.color.clr_grey_999));
		Context context = textView.getContext();
		textView.setText(withFirst.flaggedArg(second, true, attrs).build(context));
	}

	public static void setAddrClickSet(TextView textView) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.str_common_addr_clickset);
		String str = textView.getContext().getResources().getString(R.string.str_common_addr_notset);
		SpanAttr[] attrs = new SpanAttr[2];
		attrs[0] = new SpanAttr(SpanType.Color, Integer.valueOf(R.color.clr_dark));
		attrs[1] = new SpanAttr(SpanType.Size, Integer.valueOf(16));
		Context context = textView.getContext();
		textView.setText(spanBuilder.arg(str, attrs).build(context));
	}

	public static void setAddrAppend(TextView textView, String first, String second) {
		SpanBuilder spanBuilder = new SpanBuilder(R.string.str_common_addr_append);
		SpanAttr[] attrs = new SpanAttr[2];
		attrs[0] = new SpanAttr(SpanType.Color, Integer.valueOf(R.color.clr_dark));
		attrs[1] = new SpanAttr(SpanType.Size, Integer.valueOf(16));
		SpanBuilder withFirst = spanBuilder.arg(first, attrs);
		Integer noValue = Integer.valueOf(0);
		Context context = textView.getContext();
		textView.setText(withFirst.typedArg(second, SpanType.NoChange, noValue).build(context));
	}
}
