/*
 * Hands a clicked item of type T to the listener.
 */
package com.cynemex.base;

public interface ItemClickListener<T> {
    void onItemClicked(T item);
}
