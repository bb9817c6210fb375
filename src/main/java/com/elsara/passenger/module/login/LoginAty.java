/*
 * Hosts the login fragment in a shared container layout and clears the address cache each time the
 * activity is created.
 */
package com.elsara.passenger.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynemex.base.BaseAty;
import com.elsara.passenger.R;

public class LoginAty extends BaseAty {
    private LoginFrg loginFrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_common);
        // On recreation the restored LoginFrg reaches onAttachFragment during super.onCreate,
        // which sets loginFrg here so a second copy is not added.
        if (loginFrg == null) {
            loginFrg = new LoginFrg();
            addFragment(R.id.frg_container, loginFrg, "loginFrg");
        }
        com.elsara.taxicommon.utils.AddressCache.clear();
    }

    @Override
    public void onAttachFragment(Fragment frg) {
        super.onAttachFragment(frg);
        if (loginFrg == null && frg instanceof LoginFrg) {
            this.loginFrg = (LoginFrg) frg;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
