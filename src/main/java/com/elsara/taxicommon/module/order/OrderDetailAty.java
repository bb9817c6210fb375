/*
 * Hosts one order's screen and shows a single page fragment at a time, swapping it as the order's
 * status changes. The page classes and the OrderPlugin class must be set through the static
 * setters first. onCreate builds an OrderPresenter around a new plugin, and the presenter then
 * drives showOrder and showPay. Back, resume and activity results are passed on to the current
 * page.
 */
package com.elsara.taxicommon.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynemex.base.BaseAty;
import com.elsara.passenger.R;
import com.elsara.taxicommon.PageCallback;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.data.entity.OrderPrice;

import java.util.HashSet;
import java.util.Set;

/**
 * The order screen: one page for the order's state — the waiting page while calling (status 1),
 * the trip page from status 2 to 5 (and a closed order, 9, stays on it), the pay page once the
 * fare is saved (6). A paid (7) or cancelled (8) order closes the screen.
 */
public class OrderDetailAty extends BaseAty {

    static final String EXTRA_ORDER = "ORDER";
    static final String EXTRA_ORDER_ID = "ORDER_ID";
    private static final String EXTRA_NEED_PUSH = "NEEDJPUSH";
    private static final String EXTRA_FRESH = "FRESH";

    private static final int PAGE_WAITING = 1;
    private static final int PAGE_ONGOING = 2;
    private static final int PAGE_PAY = 3;

    /**
     * These are set before the screen starts and last for the life of the process, applying to
     * every order screen.
     */
    private static Class<? extends BaseOrderFragment> waitingPage;
    private static Class<? extends BaseOrderFragment> ongoingPage;
    private static Class<? extends Fragment> payPage;
    private static Class<? extends OrderPlugin> pluginClass;
    /**
     * The orders whose screen the passenger left in this run of the app.
     */
    private static final Set<String> leftOrders = new HashSet<>();

    private OrderPresenter presenter;
    private Fragment page;
    /**
     * Starts at 0, which matches no page kind, so the first showPage call always builds a page.
     */
    private int pageKind;
    /**
     * Used up by the first waiting page that is built and then cleared, so any later waiting page
     * gets false.
     */
    private boolean needPush;

    public static void setStatusFragments(Class<? extends BaseOrderFragment> waiting,
                                          Class<? extends BaseOrderFragment> ongoing) {
        waitingPage = waiting;
        ongoingPage = ongoing;
    }

    public static void setPayFragment(Class<? extends Fragment> pay) {
        payPage = pay;
    }

    public static void setPlugin(Class<? extends OrderPlugin> plugin) {
        pluginClass = plugin;
    }

    /**
     * @param needPush the waiting page's first push to drivers is flagged as the first
     * @param fresh    the order was just loaded, so the screen shows it without reloading it
     */
    public static void start(Context context, OrderInfo order, boolean needPush, boolean fresh) {
        Intent intent = new Intent(context, OrderDetailAty.class);
        intent.putExtra(EXTRA_ORDER, order);
        intent.putExtra(EXTRA_ORDER_ID, order.getId());
        intent.putExtra(EXTRA_NEED_PUSH, needPush);
        intent.putExtra(EXTRA_FRESH, fresh);
        start(context, intent);
    }

    public static boolean isLeft(String orderId) {
        return leftOrders.contains(orderId);
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailAty.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_common);
        try {
            // setPlugin must have been given a class with a public no-argument constructor.
            // Otherwise, including when the class is null, the screen fails immediately.
            presenter = new OrderPresenter(this, pluginClass.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("no order plugin", e);
        }
        needPush = getIntent().getBooleanExtra(EXTRA_NEED_PUSH, false);
        OrderInfo order = (OrderInfo) getIntent().getSerializableExtra(EXTRA_ORDER);
        // A handed-in order is used as is only when it is also marked fresh; every other start
        // reloads the order through the presenter.
        if (order != null && getIntent().getBooleanExtra(EXTRA_FRESH, false)) {
            presenter.setOrderInfo(order);
        } else {
            presenter.refresh();
        }
    }

    public OrderPresenter getPresenter() {
        return presenter;
    }

    /**
     * The page shown when it is a waiting or trip page, else null.
     */
    public BaseOrderFragment getPage() {
        return page instanceof BaseOrderFragment ? (BaseOrderFragment) page : null;
    }

    void showOrder(OrderInfo info) {
        int status = info.getIntStatus();
        if (status == 1) {
            showPage(PAGE_WAITING, waitingPage, null, info);
        } else if ((status >= 2 && status <= 5) || (status == 9 && pageKind == PAGE_ONGOING)) {
            showPage(PAGE_ONGOING, ongoingPage, null, info);
        } else if (status == 6 && info.orderPrice != null) {
            showPay(info.orderPrice);
        } else if (status >= 7) {
            showToast(status == 7 ? "订单已支付" : status == 8 ? "订单已取消" : "订单已结束");
            finish();
        }
    }

    public void showPay(OrderPrice price) {
        // Calls made while the pay page is already up are ignored, so the price shown is the one
        // from the first call.
        if (pageKind != PAGE_PAY) {
            Bundle args = new Bundle();
            args.putSerializable("PARAMS", price);
            showPage(PAGE_PAY, payPage, args, null);
        }
    }

    private void showPage(int kind, Class<? extends Fragment> pageClass, Bundle args, OrderInfo info) {
        // When the kind has not changed, the page is kept and only handed the new order. getPage
        // is null for a pay page, so such a page is skipped.
        if (kind == pageKind) {
            if (getPage() != null) {
                getPage().updateOrderInfo(info);
            }
            return;
        }
        if (kind == PAGE_WAITING) {
            // The waiting page always gets a fresh bundle carrying needPush, which replaces any
            // args passed in.
            args = new Bundle();
            args.putBoolean(EXTRA_NEED_PUSH, needPush);
            needPush = false;
        }
        pageKind = kind;
        page = Fragment.instantiate(this, pageClass.getName(), args);
        // commitAllowingStateLoss lets a status change take effect even after the activity's state
        // has been saved. executePendingTransactions then attaches the page at once, so getPage
        // and the page's presenter are ready for the next call.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, page).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        // A page that implements PageCallback can block the back key for as long as isBackEnabled
        // returns false.
        if (page instanceof PageCallback && !((PageCallback) page).isBackEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page instanceof PageCallback) {
            ((PageCallback) page).onPageResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The order is recorded only when the screen is really finishing, not when it pauses for
        // another screen; leftOrders is static, so entries last for the life of the process.
        if (isFinishing()) {
            leftOrders.add(presenter.getOrderId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started from a fragment carry its index in the upper 16 bits, and the support
        // library's super call already delivers those to that fragment. Only plain codes, started
        // from the activity itself, are passed on to the page here.
        if ((requestCode >> 16) == 0 && page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
