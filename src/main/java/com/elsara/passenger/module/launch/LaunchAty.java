/*
 * Shows the splash screen, picks the next screen, asks for location, storage and contacts
 * permissions, and moves on after a delay whatever the answer. onCreate binds the views, loads the
 * splash image and shows the version name. It then creates a permission helper whose granted and
 * denied callbacks both call navigateTo with the same target class. navigateTo waits two seconds
 * on the base class handler, then starts the target and finishes. The two result overrides forward
 * the system's answers to the helper created in onCreate.
 */
package com.elsara.passenger.module.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.PermissionUtils;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.utils.SystemUtils;
import com.elsara.passenger.R;
import com.elsara.passenger.module.guide.GuideAty;
import com.elsara.passenger.module.home.HomeAty;

public class LaunchAty extends BaseAty {

    @Bind(R.id.launch_bg)
    ImageView mLaunchBg;
    @Bind(R.id.launch_version)
    TextView mLaunchVersion;

    /**
     * Set in onCreate; both result overrides dereference it, so they rely on onCreate having run
     * first.
     */
    private PermissionUtils.PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_launch);
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.splash_bg).into(mLaunchBg);
        mLaunchVersion.setText("" + SystemUtils.getVersionName(this));

        // First launch goes to the guide, later launches go straight home
        Class targetClass = null;
        if ("".equals(SPUtils.getInstance().getString("first-open"))) {
            targetClass = GuideAty.class;
        } else {
            targetClass = HomeAty.class;
        }
        // Copied into a final local so the anonymous callback can capture it.
        final Class finalTargetClass = targetClass;
        permissionHelper = PermissionUtils.create(new PermissionUtils.PermissionCallback() {

            @Override
            public void onGranted() {
                navigateTo(finalTargetClass);
            }

            @Override
            public void onDenied(String... permissions) {
                // A denial still navigates, so refusing permissions never keeps the user on the
                // splash screen.
                navigateTo(finalTargetClass);
            }
        });

        permissionHelper.requestPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS
        );
    }

    private void navigateTo(final Class targetClass) {
        // The 2000 ms delay starts from the permission answer, not from onCreate, so the splash
        // stays up at least two seconds after the dialog closes.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LaunchAty.this, targetClass);
                startActivity(intent);
                // Zero animation ids turn off the transition; finish() removes the splash so Back
                // from the target screen does not return to it.
                overridePendingTransition(0, 0);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(this, requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
