/*
 * Holds the home screen views bound by annotation and switches them between main mode and order
 * mode. Main mode shows the relocate button, the bottom panel, the profile icon and the app title;
 * order mode hides these, shows the order form and uses a back icon and confirm title. mainMode
 * records which mode is active, so the header's left button either leaves order mode or opens the
 * drawer in HomeAty. The right button clears the badge and opens the message center, or sends a
 * logged-out user to login.
 */
package com.elsara.passenger.module.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cynemex.base.BaseViewHolder;
import com.cynemex.base.Clickable;
import com.cynemex.base.FindView;
import com.cynemex.base.utils.LoginUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.module.msgcenter.MsgCenterFrg;
import com.elsara.passenger.view.widget.StartOrderView;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;

public class HomeViewHolder extends BaseViewHolder implements HeaderView.OnHeaderClickListener {

    @FindView(id = R.id.headerView)
    HeaderView headerView;

    @Clickable
    @FindView(id = R.id.imgRelocation)
    ImageView relocateBtn;

    @FindView(id = R.id.layBottom)
    View bottomLayout;

    @Clickable
    @FindView(id = R.id.tvNow)
    View nowBtn;

    @Clickable
    @FindView(id = R.id.layLater)
    View laterBtn;

    @FindView(id = R.id.layStart)
    StartOrderView startOrderView;

    @FindView(id = R.id.lay)
    View contentLayout;

    @Clickable
    @FindView(id = R.id.layTexi)
    View texiBtn;

    @FindView(id = R.id.texiValue)
    View texiValue;

    @Clickable
    @FindView(id = R.id.laySpecial)
    View specialBtn;

    @FindView(id = R.id.texiSpecial)
    View specialValue;

    /**
     * Becomes true in initHeader, so initHeader must run before header clicks are handled.
     */
    private boolean mainMode;

    public HomeViewHolder(View contentView) {
        super(contentView, false);
    }

    public void initHeader() {
        headerView.setTitle(R.string.app_name);
        headerView.setLeftImage(R.drawable.sel_nav_profile);
        headerView.setRightImage(R.drawable.sel_nav_bell);
        headerView.setListener(this);
        mainMode = true;
        headerView.refreshView();
    }

    /**
     * Any value other than 1 highlights the special car option.
     */
    public void selectCarType(int type) {
        if (type == 1) {
            texiBtn.setSelected(true);
            texiValue.setSelected(true);
            specialBtn.setSelected(false);
            specialValue.setSelected(false);
        } else {
            texiBtn.setSelected(false);
            texiValue.setSelected(false);
            specialBtn.setSelected(true);
            specialValue.setSelected(true);
        }
    }

    public boolean isStartOrderShown() {
        return startOrderView.getVisibility() == View.VISIBLE;
    }

    public void enterOrderMode(boolean isNow) {
        relocateBtn.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // The form's departure time is reset to 0 on every entry.
        startOrderView.setDepartTime(0);
        startOrderView.show(isNow);

        headerView.setLeftImage(R.drawable.sel_nav_back);
        headerView.setTitle(R.string.qx_main_title_makesure);
        mainMode = false;
    }

    public void exitOrderMode() {
        relocateBtn.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        startOrderView.hide();

        headerView.setLeftImage(R.drawable.sel_nav_profile);
        headerView.setTitle(R.string.app_name);
        mainMode = true;
    }

    @Override
    public void onLeftClick() {
        // In order mode the left header button acts as back.
        if (!mainMode) {
            exitOrderMode();
        } else {
            if (headerView.getContext() instanceof HomeAty) {
                ((HomeAty) headerView.getContext()).openDrawer();
            }
        }
    }

    @Override
    public void onRightClick() {
        if (isFastClick())
            return;
        if (LoginUtil.isLogin()) {
            // The badge is reset before the message center opens.
            headerView.setMessageCount(0);
            CommonAty.start(headerView.getContext(), MsgCenterFrg.class);
        } else {
            LoginUtil.toLogin((Activity) headerView.getContext());
        }
    }

    public void setDepartTimeAndExit(long departTime) {
        startOrderView.setDepartTime(departTime);
        exitOrderMode();
    }

    /**
     * The argument is not used; the form time is always set to 0.
     */
    public void clearDepartTime(long departTime) {
        startOrderView.setDepartTime(0);
    }
}
