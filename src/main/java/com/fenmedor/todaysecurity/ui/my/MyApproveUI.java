/*
 * Runs the certification screen, where a user views or submits a company or personal certification
 * in one of two fragments. setControlBasis reads the stored review status. When nothing has been
 * submitted (3), it shows a form at once; otherwise it loads the saved certification through
 * ApproveP and builds the view in loadApproveSuccess from the status and the user type. The
 * fragments read that data through getData and submit through entry, which hands them the shared
 * ApproveP; its success callback marks the user as under review and closes the screen.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.ApproveBean;
import com.fenmedor.todaysecurity.event.UserChangeEvent;
import com.fenmedor.todaysecurity.impl.FragmentProvider;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.MyCompanyApproveFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyPersonApproveFragment;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 我的认证
 */

@ContentView(R.layout.my_approve_activity)
public class MyApproveUI extends BaseUI implements ApproveP.ApproveListener, View.OnClickListener, FragmentProvider{
    private static final String EXTRA_KEY = "approveStatus";
    @ViewInject(R.id.tv_approve)
    TextView tvApprove;
    private FragmentManager mManager;
    private MyCompanyApproveFragment mMyCompanyApproveFragment;
    private MyPersonApproveFragment mMyPersonApproveFragment;
    /**
     * Type of the fragment currently in the container, kept in step by changFragment; entry and
     * onActivityResult route to the fragment it names.
     */
    private int currentType = typeEnum.TYPECOMPANY.getTypeId();      //0为企业 1为个人
    private ApproveP mP;
    private ApproveBean.DataBean mBean;
    private int approveStatus; //审核状态 0未审核 1审核通过 2审核未通过 3未提交
    /**
     * Each constant pairs the label shown in tvApprove with the id stored in currentType.
     */
    public enum typeEnum{
        TYPECOMPANY("企业",0),TYPEPERSON("个人",1);

        private String typeDesc;
        private int typeId;

        typeEnum(String desc, int id) {
            typeDesc = desc;
            typeId = id;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        initData();
        setTitle(getString(R.string.approve_title));
        initFragment();
        // A user who has never submitted needs no server data, so only the other statuses show a
        // progress dialog and fetch the saved certification.
        if (approveStatus == 3) {
            initNoApproveView();
        } else {
            showDialog();
            mP.loadApproveInfo();
        }
    }

    /**
     * 对于用户的情况 初始化view
     */
    private void initView(int userType) {
        // A status outside 0 to 3 matches no case and leaves the container without a fragment.
        switch (approveStatus) {
            case 0: //未审核
                initApproveIngView(userType);
                break;
            case 1: //审核通过
                initApproveView(userType);
                break;
            case 2: //审核未通过
                initNoPassApprove(userType);
                break;
            case 3:  //还未提交
                initNoApproveView();
                break;
        }

    }

    private void initData() {
        // Read once from the cached user bean; onApproveSuccess later sets that cached value to 0.
        approveStatus = UserManager.getInstance().getUserBean().getIsThrough();
        mP = new ApproveP(this);
    }

    private void initFragment() {
        mManager = getSupportFragmentManager();
        // Both fragments are created up front and given this activity as their provider, so
        // switching only swaps which one the container holds.
        mMyPersonApproveFragment = new MyPersonApproveFragment();
        mMyPersonApproveFragment.setProvider(this);
        mMyCompanyApproveFragment = new MyCompanyApproveFragment();
        mMyCompanyApproveFragment.setProvider(this);
    }

    /**
     * 初始化未提交的view
     */
    private void initNoApproveView() {
        rightVisible(getString(R.string.explain));
        findViewById(R.id.tv_right).setOnClickListener(this);
        // Users of either specialist type can only certify as a person; all other users start on
        // the company form and get ll_approve as a toggle between the two forms.
        if (UserManager.getInstance().getUserType() == MyUI.TYPE_SPECIALIST || UserManager.getInstance().getUserType() == MyUI.TYPE_SPECIALIST_ATTESTATION) {
            changFragment(typeEnum.TYPEPERSON);
        } else {
            changFragment(typeEnum.TYPECOMPANY);
            findViewById(R.id.ll_approve).setOnClickListener(this);
        }
    }

    /**
     * 初始化已通过的view
     */
    private void initApproveView(int userType) {
        // An approved certification cannot switch type; the explain action is offered only for a
        // company one, and a personal one is made read-only.
        findViewById(R.id.ll_approve).setEnabled(false);
        switch (userType) {
            case ApproveP.PERSON:
                rightTvGone();
                mMyPersonApproveFragment.setEdit(false);
                initPerson();
                break;
            case ApproveP.COMPANY:
                rightVisible(getString(R.string.explain));
                findViewById(R.id.tv_right).setOnClickListener(this);
                initCompany();
                break;
        }
    }

    /**
     * 初始化未通过的view
     */
    private void initNoPassApprove(int userType) {
        // A rejected certification keeps its type but can be submitted again through the explain
        // action, and the personal form is made editable again.
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_approve).setEnabled(false);
        rightVisible(getString(R.string.explain));
        switch (userType) {
            case ApproveP.PERSON:
                mMyPersonApproveFragment.setEdit(true);
                initPerson();
                break;
            case ApproveP.COMPANY:
                initCompany();
                break;
        }
    }

    /**
     * 初始化审核中的view
     */
    private void initApproveIngView(int userType) {
        // While the certification is under review nothing can be submitted or switched, and
        // whichever form is shown is made read-only.
        rightTvGone();
        tvApprove.setEnabled(false);
        findViewById(R.id.ll_approve).setEnabled(false);
        switch (userType) {
            case ApproveP.PERSON:
                mMyPersonApproveFragment.setEdit(false);
                initPerson();
                break;
            case ApproveP.COMPANY:
                mMyCompanyApproveFragment.setEdit(false);
                initCompany();
                break;
        }
    }

    /**
     * 初始化个人fragment
     */
    private void initPerson() {
        currentType = typeEnum.TYPEPERSON.getTypeId();
        changFragment(typeEnum.TYPEPERSON);
    }

    /**
     * 初始化企业fragment
     */
    private void initCompany() {
        currentType = typeEnum.TYPEPERSON.getTypeId();
        // changFragment stores the id from its argument, so currentType ends as the company type.
        changFragment(typeEnum.TYPECOMPANY);
    }
    /**
     * 切换fragment
     *
     * @param type 0 为企业 1为个人
     */
    private void changFragment(typeEnum type) {
        // replace swaps out whatever fragment the container held; commitAllowingStateLoss lets the
        // swap run even after the activity state is saved, as can happen when a load returns late.
        FragmentTransaction transaction = mManager.beginTransaction();
        if (type == typeEnum.TYPECOMPANY) {
            transaction.replace(R.id.fl_approve_container, mMyCompanyApproveFragment);
        } else if (type == typeEnum.TYPEPERSON) {
            transaction.replace(R.id.fl_approve_container, mMyPersonApproveFragment);
        }
        transaction.commitAllowingStateLoss();
        tvApprove.setText(type.getTypeDesc());
        currentType = type.getTypeId();
    }

    private void entry() {
        // Submission is delegated to the visible fragment, which receives the shared ApproveP to
        // send with.
        if (currentType == typeEnum.TYPECOMPANY.getTypeId()) {
            mMyCompanyApproveFragment.entry(mP);
        } else if (currentType == typeEnum.TYPEPERSON.getTypeId()) {
            mMyPersonApproveFragment.entry(mP);
        }
    }
    @Override
    protected void prepareData() {

    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyApproveUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 6 with a non-null result is handled, and it goes to the fragment
            // that currentType names.
            if (requestCode == 6) {
                if (data != null) {
                    if (currentType == typeEnum.TYPECOMPANY.getTypeId()) {
                        mMyCompanyApproveFragment.onCameraForResult(requestCode, resultCode, data);
                    } else if (currentType == typeEnum.TYPEPERSON.getTypeId()) {
                        mMyPersonApproveFragment.onCameraForResult(requestCode, resultCode, data);
                    }
                }

            }
        }

    }

    @Override
    public void onApproveSuccess(int type) {
        switch (type) {
            case ApproveP.PERSON:
                mMyPersonApproveFragment.disDialog();
                break;
            case ApproveP.COMPANY:
                mMyCompanyApproveFragment.disDialog();
                break;
        }
        // Marks the cached user as under review (status 0) and posts UserChangeEvent so EventBus
        // subscribers can react, then removes this activity.
        UserManager.getInstance().getUserBean().setIsThrough(0);
        EventBus.getDefault().post(new UserChangeEvent());
        makeText(getString(R.string.up_approve));
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    public void onApproveError(String msg) {
        makeText(msg);
    }

    @Override
    public void loadApproveSuccess(ApproveBean.DataBean data) {
        disDialog();
        mBean = data;
        // The view is chosen from the approveStatus read at start together with the user type in
        // the loaded certification.
        initView(mBean.getSecurityAuthenticates().getUserType());
    }

    @Override
    public void loadApproveError(String msg) {
        disDialog();
        makeText(msg);
    }

    /**
     * 获取当前的认证实体类，没有加载完成前可能为空
     */
    @Override
    public ApproveBean.DataBean.SecurityAuthenticatesBean getData() {
        // When status 3 skips loading, mBean is never set and this stays null.
        return mBean == null ? null : mBean.getSecurityAuthenticates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                entry();
                break;
            case R.id.ll_approve:

                // Specialist users have no company form, so the click does nothing for them; other
                // users flip between the two forms.
                if (UserManager.getInstance().getUserType() == MyUI.TYPE_SPECIALIST || UserManager.getInstance().getUserType() == MyUI.TYPE_SPECIALIST_ATTESTATION) {

                } else {
                    if (currentType == typeEnum.TYPEPERSON.getTypeId()) {
                        changFragment(typeEnum.TYPECOMPANY);
                    } else if (currentType == typeEnum.TYPECOMPANY.getTypeId()) {
                        changFragment(typeEnum.TYPEPERSON);
                    }
                }
                break;
        }
    }
}
