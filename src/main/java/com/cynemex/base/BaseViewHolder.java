/*
 * Binds a view tree to annotated fields. The constructor runs inject on the holder itself, which
 * walks its class and superclasses, sets each @FindView field and gathers the found views that are
 * also @Clickable. setOnClickListener later gives one shared listener to all gathered views, and
 * to the root when asked.
 */
package com.cynemex.base;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's views: its @FindView fields are found in the root view when it is made, and
 * its @Clickable views report to the listener given to setOnClickListener.
 */
public class BaseViewHolder {

    protected final View rootView;
    private final List<View> clickViews;

    public BaseViewHolder(View rootView) {
        this(rootView, false);
    }

    /**
     * @param clickRoot whether the root view itself reports its clicks too
     */
    public BaseViewHolder(View rootView, boolean clickRoot) {
        this.rootView = rootView;
        clickViews = inject(this, rootView);
        if (clickRoot) {
            // inject returns a fresh ArrayList, so the root can be appended to it.
            clickViews.add(rootView);
        }
    }

    /**
     * Fills the target's @FindView fields from the root view and answers its @Clickable views.
     */
    public static List<View> inject(Object target, View root) {
        List<View> clickables = new ArrayList<>();
        // Walking up to Object lets fields declared in a base holder be filled too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FindView findView = field.getAnnotation(FindView.class);
                if (findView == null) {
                    continue;
                }
                View view = root.findViewById(findView.id());
                try {
                    field.setAccessible(true);
                    // The field is set even when the id is missing, which leaves it null, but only
                    // views that were found join the click list.
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    // setAccessible normally prevents this, so a failure is turned into an
                    // unchecked exception.
                    throw new IllegalStateException(e);
                }
                if (view != null && field.isAnnotationPresent(Clickable.class)) {
                    clickables.add(view);
                }
            }
        }
        return clickables;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Calling again replaces the listener on each gathered view.
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    protected boolean isFastClick() {
        return BaseAty.isFastClick();
    }

    protected void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    protected void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    protected void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
