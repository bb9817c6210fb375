/*
 * Callback taking an action name and untyped data, as StartOrderView reports clicks.
 */
package com.elsara.passenger.view.widget;

/**
 * 通用按钮事件监听
 */
public interface ActionListener {
    void onAction(String action, Object data);
}
