/*
 * Hosts any fragment in one generic activity. start and startForResult put the fragment's class
 * name and its argument bundle in the intent. onCreate instantiates that fragment into the
 * container, unless the fragment manager has already restored one. The fragment is kept so that
 * results of requests the activity started directly can be passed on to it.
 */
package com.elsara.taxicommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynemex.base.BaseAty;
import com.elsara.passenger.R;

/**
 * A screen that shows one fragment, named in its intent with the fragment's arguments.
 */
public class CommonAty extends BaseAty {

    private static final String EXTRA_FRAGMENT = "FRAGMENT";
    private static final String EXTRA_ARGS = "ARGS";

    private Fragment fragment;

    public static void start(Context context, Class<? extends Fragment> fragment) {
        // Opens the fragment with empty arguments.
        start(context, fragment, null);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = intent(context, fragment, args);
        if (!(context instanceof Activity)) {
            // Android needs a new task to start an activity from a non-Activity context such as
            // the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity; it receives the fragment's result under requestCode.
     */
    public static void startForResult(Context context, Class<? extends Fragment> fragment, Bundle args,
                                      int requestCode) {
        ((Activity) context).startActivityForResult(intent(context, fragment, args), requestCode);
    }

    private static Intent intent(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(context, CommonAty.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        // An empty bundle replaces null, so fragments such as OrderInfoFrg can read getArguments()
        // without a null check.
        intent.putExtra(EXTRA_ARGS, args == null ? new Bundle() : args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_common);
        fragment = getSupportFragmentManager().findFragmentById(R.id.frg_container);
        // After recreation the fragment manager has already restored the fragment, so a second one
        // is not added.
        if (fragment == null) {
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            addFragment(R.id.frg_container, fragment, "CommonFrg");
        }
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Results of screens the fragment opened through this activity go on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes with their upper 16 bits set belong to requests the fragment started itself, which
        // super already delivered. Codes such as 107 (107 >> 16 = 0) came through startForResult
        // and are forwarded here.
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
