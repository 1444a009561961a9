/*
 * Read-only display of the signed-in user's profile. setControlBasis reads the current user bean
 * from UserManager and writes its photo and text fields into the bound views. prepareData loads
 * nothing further.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyInfoFragment extends BaseFragment {

    /**
     * Starts as an empty UserBean instance.
     */
    private UserInfoBean.DataBean.UserBean cacheUser = new UserInfoBean.DataBean.UserBean();

    @ViewInject(R.id.iv_myinfo_head)
    ImageView ivHead;

    @ViewInject(R.id.tv_my_info_age)
    TextView tvAge;

    @ViewInject(R.id.tv_myinfo_sex)
    TextView tvSex;

    @ViewInject(R.id.tv_myinfo_nickname)
    TextView tvNickName;

    @ViewInject(R.id.tv_my_info_region)
    TextView tvRegion;

    @ViewInject(R.id.tv_myinfo_company)
    TextView tvCompany;

    @ViewInject(R.id.tv_myinfo_position)
    TextView tvPosition;

    @ViewInject(R.id.tv_my_info_industry)
    TextView tvIndustry;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_myinfo_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The bean is read fresh each time setControlBasis runs. It is used without a null check,
        // so a user bean must be present.
        UserInfoBean.DataBean.UserBean mInfo = UserManager.getInstance().getUserBean();

        // The head icon is loaded as a circular image. The remaining fields are text set through
        // UIUtils.setText, in the same field set as the edit form.
        UIUtils.loadCircleImg(ivHead, mInfo.getHeadIco());
        UIUtils.setText(tvNickName, mInfo.getNickName());
        UIUtils.setText(tvSex, mInfo.getSex());
        UIUtils.setText(tvAge, mInfo.getBirthDate());
        UIUtils.setText(tvRegion, mInfo.getCity());
        UIUtils.setText(tvIndustry, mInfo.getCategoryName());
        UIUtils.setText(tvCompany, mInfo.getCompanyName());
        UIUtils.setText(tvPosition, mInfo.getPosition());
    }

    @Override
    protected void prepareData() {
    }
}
