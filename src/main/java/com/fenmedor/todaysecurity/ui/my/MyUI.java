/*
 * Profile tab page that shows the user's avatar, nickname and approval badge and hosts a fragment
 * matching the user's type. initView rebuilds the page: it swaps in the fragment for the type,
 * then sets up either the logged-in header or a logged-out header whose name text acts as a login
 * button. It runs at setup and again on each UserChangeEvent, so a change to the user redraws the
 * page. The header icons lead to settings, profile editing or login, and the approval page.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.enums.EnumApprove;
import com.fenmedor.todaysecurity.event.UserChangeEvent;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.my_activity)

public class MyUI extends BaseUI {

    /**
     * User type codes. TYPE_NO_ATTESTATION also stands for anyone not logged in, and initFragment
     * passes the code to FragmentHelper to pick the fragment.
     */
    public static final int TYPE_NO_ATTESTATION = 1;  // code：没有认证
    public static final int TYPE_COMMON_ATTESTATION = 2; // code：普通会员--已认证
    public static final int TYPE_COMPANY = 3; // code：企业会员
    public static final int TYPE_SPECIALIST = 4; // code：专家
    public static final int TYPE_SPECIALIST_ATTESTATION = 5; // code：专家认证

    @ViewInject(R.id.iv_my_headphoto)
    ImageView ivHeadPhoto;

    @ViewInject(R.id.tv_my_username)
    TextView tvUserName;

    @ViewInject(R.id.iv_my_approve)
    ImageView ivAttestation;

    private int type;
    private FragmentManager fragmentManager;
    private BaseFragment userFragment;

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        backGone();
        setTitle(getString(R.string.my_title));
        rightVisible(R.mipmap.my_seting);
        initView();
    }


    private void initView() {
        fragmentManager = getSupportFragmentManager();
        initFragment();
        if (isLogin) {
            initLoginView();
        } else {
            initNoLoginView();
        }
    }

    @Override
    protected boolean needLogin() {
        return false;
    }


    private void initFragment() {
        if (!application.isLogin()){
            type =MyUI.TYPE_NO_ATTESTATION;
        }else {
            type = UserManager.getInstance().getUserType();
        }
        // replace drops whatever fragment the container held, so repeated initView calls leave one
        // fragment, not a stack.
        userFragment = FragmentHelper.createUserFragment(type);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_my_container, userFragment);
        // commitAllowingStateLoss lets this run even after state is saved, e.g. when a
        // UserChangeEvent arrives while the page is in the background; the replace is then not kept
        // if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_right, R.id.iv_my_headphoto, R.id.iv_my_approve})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_right: // 跳转设置页
                MySettingUI.start(this);
                break;

            case R.id.iv_my_headphoto: // 跳转编辑个人信息页
                // Tapping the avatar opens profile editing only when logged in; otherwise it opens
                // login, like the logged-out name button.
                if (isLogin){
                    MyInfoUI.start(this);
                }else{
                    LoginUI.start(this);
                }
                break;

            case R.id.iv_my_approve: // 跳转认证页
                // The approval page opens whether or not the user is logged in.
                MyApproveUI.start(this);
                break;
        }
    }


    @Override
    protected void prepareData() {
    }

    /**
     * Because the subscription is sticky, the latest UserChangeEvent posted before this page
     * subscribed is still delivered. MAIN runs the handler on the UI thread, so initView may touch
     * views.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangeEvent changeEvent){
        initView();
    }

    /**
     * 没有登录的情况下，更新界面
     */
    private void initNoLoginView() {
        // Restyles the name as a small centered button: 10 sp text (setTextSize uses sp), 5 px
        // padding and the btn_bg background. initLoginView reverses each of these.
        UIUtils.setText(tvUserName, getString(R.string.no_login));
        tvUserName.setTextColor(ContextCompat.getColor(this,R.color.graytext));
        tvUserName.setGravity(Gravity.CENTER);
        tvUserName.setTextSize(10);
        tvUserName.setPadding(5,5,5,5);
        tvUserName.setBackgroundResource(R.drawable.btn_bg);
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUI.start(MyUI.this);
            }
        });
        // The badge is hidden because there is no approval state without a login.
        ivAttestation.setVisibility(View.GONE);
        ivHeadPhoto.setImageResource(R.drawable.default_user);
    }

    /**
     * 登录的情况下，更新界面
     */
    private void initLoginView() {
        // 更新头像，用户名，认证状态
        UserManager userManager = UserManager.getInstance();
        UIUtils.loadCircleImg(ivHeadPhoto, userManager.getHeadPhoto());
        String userName = userManager.getNickName();
        UIUtils.setText(tvUserName, userName);
        // Undoes the login-button look and click of initNoLoginView (the layout's 16 sp black text).
        tvUserName.setTextColor(ContextCompat.getColor(this,R.color.text_black));
        tvUserName.setTextSize(16);
        tvUserName.setPadding(0,0,0,0);
        tvUserName.setBackgroundResource(0);
        tvUserName.setOnClickListener(null);
        // The badge image comes from the user's approval enum, so each approval state has its own
        // drawable.
        EnumApprove approveEnum = userManager.getApproveEnum();
        ivAttestation.setVisibility(View.VISIBLE);
        ivAttestation.setImageResource(approveEnum.getDrawable());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyUI.class);
        context.startActivity(starter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
