/*
 * Decides at launch between the guide and the home screen, then hosts the drawer and the socket
 * service. On a normal start it asks the server for start data, and success, failure and onError
 * all call loadHome. loadHome's check skips the load when HomeFg is already there, so at most one
 * home root is added. The drawer is unlocked only while the back stack is empty. setUserInfo reads
 * the stored user, fills the drawer, writes the user id to the SOCKET preferences and binds
 * SocketClientService, and onDestroy unbinds it.
 */
package com.belvavik.clinic.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.StartData;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.service.SocketClientService;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.messages.MessagesFg;
import com.belvavik.clinic.ui.fragment.person.AccountManagerFg;
import com.belvavik.clinic.ui.fragment.person.PeopleArrangeFg;
import com.belvavik.clinic.ui.fragment.person.UserInfoFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The launcher. A first start goes to the guide; otherwise the app's start data is fetched and
 * the home screen becomes the root of the fragment stack. The drawer shows the logged-in user,
 * and the chat socket service is bound for that user.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_head)
    CircleImageView drawerHead;
    @BindView(R.id.drawer_name)
    TextView drawerName;
    @BindView(R.id.drawer_role)
    TextView drawerRole;

    /**
     * Null until onServiceConnected runs, and null again after a disconnect, so callers must check
     * it before use.
     */
    public SocketClientService clientService;
    /**
     * Records whether bindService succeeded, so the service is bound once and onDestroy unbinds
     * only a binding that exists.
     */
    private boolean socketBound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the service's LocalBinder, which hands back the service object itself.
            clientService = ((SocketClientService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding itself remains after this callback, so socketBound stays true and
            // onDestroy still unbinds.
            clientService = null;
        }
    };

    @Override
    protected void initView() {
        // On a first start the guide opens and this activity finishes, returning before the
        // listener, the fetch and setUserInfo, so no socket binding happens.
        if (shared.isFirstStart()) {
            startActivity(new Intent(this, GuidePagesActivity.class));
            finish();
            return;
        }
        // The drawer opens from the home screen only.
        getSupportFragmentManager().addOnBackStackChangedListener(
                () -> drawerLock(getSupportFragmentManager().getBackStackEntryCount() > 0));
        // When the activity is recreated, the fragment manager restores HomeFg, so the version
        // check is skipped.
        if (findFragment(HomeFg.class) == null) {
            // Sends the platform name and this build's versionName. The returned StartData is
            // handed to HomeFg unread.
            getData(ApiRetrofit.getInstance().getApiService().checkVersion("android", versionName()), false, new onResponse<StartData>() {
                @Override
                public void onSuccess(StartData data) {
                    loadHome(data);
                }

                @Override
                public void onFail(String msg) {
                    // A failed call still opens home, with null data.
                    loadHome(null);
                }
            });
        }
        // Runs straight away, without waiting for the version check to return.
        setUserInfo();
    }

    /** Without start data (no server), the home screen still opens. */
    @Override
    public void onError() {
        // Together with onFail, this means home opens on any outcome.
        loadHome(null);
    }

    private void loadHome(StartData data) {
        // Guards against adding a second root when more than one callback fires or HomeFg was
        // restored.
        if (findFragment(HomeFg.class) == null) {
            loadRootFragment(R.id.container, HomeFg.newInstance(data));
        }
    }

    /**
     * Returns "" if the package lookup throws, and the server then receives an empty version.
     */
    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void drawerLock(boolean lock) {
        // LOCK_MODE_LOCKED_CLOSED closes the drawer and blocks opening it by swipe. Unlocked mode
        // allows both again.
        drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void openOrClose() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** A drawer entry closes the drawer and opens its screen on the stack. */
    @OnClick({R.id.drawer_user_info, R.id.drawer_account, R.id.drawer_arrange, R.id.drawer_messages})
    public void onDrawerItemClick(View view) {
        // The switch has no default, so a click from an unlisted id only closes the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (view.getId()) {
            case R.id.drawer_user_info:
                start(UserInfoFg.newInstance());
                break;
            case R.id.drawer_account:
                start(AccountManagerFg.newInstance());
                break;
            case R.id.drawer_arrange:
                start(PeopleArrangeFg.newInstance());
                break;
            case R.id.drawer_messages:
                start(MessagesFg.newInstance());
                break;
        }
    }

    /**
     * Shows the stored user in the drawer, and binds the socket service for that user, whose id
     * the service reads from the "SOCKET" preferences when it starts.
     */
    public void setUserInfo() {
        LoginBack user = DBManager.getInstance().getOneUser();
        // With no stored user, the drawer keeps its layout defaults and the socket is never bound.
        if (user == null) {
            return;
        }
        drawerName.setText(user.getUserName());
        drawerRole.setText(user.getRoleName());
        // An image id of 0 selects the bundled default picture. Any other id is appended to
        // GET_IMG_URL, so id 42 loads GET_IMG_URL + "42".
        if (user.getImageid() == 0) {
            Glide.with(this).load(R.mipmap.doctor_def).into(drawerHead);
        } else {
            Glide.with(this).load(Constants.GET_IMG_URL + user.getImageid()).into(drawerHead);
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so a reader
        // in this process sees the new id straight away.
        getSharedPreferences("SOCKET", Context.MODE_PRIVATE).edit().putLong("userid", user.getUserId()).apply();
        // Repeat calls refresh the drawer and the stored id but bind only once. If bindService
        // returns false, socketBound stays false and a later call tries again.
        if (!socketBound) {
            socketBound = bindService(new Intent(this, SocketClientService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes an open drawer first, and only otherwise goes to the normal back handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, which
        // is why socketBound is checked first.
        if (socketBound) {
            unbindService(connection);
            socketBound = false;
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This activity works without a presenter.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }
}
