/*
 * Personal approval form with two ID card image slots, front and back. In edit mode the provider's
 * existing license URLs are loaded into the slots and recorded in urlMap, keyed by view id.
 * Uploads add entries and deletes remove them. entry requires at least one recorded image, joins
 * the URLs in front-then-back order through FormatUtils, and sends them to ApproveP. setProvider
 * and setEdit must be called before setControlBasis, which reads both.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.ApproveBean;
import com.fenmedor.todaysecurity.impl.FragmentProvider;
import com.fenmedor.todaysecurity.ui.my.ApproveP;
import com.fenmedor.todaysecurity.utils.FormatUtils;
import com.fenmedor.todaysecurity.utils.permission.EasyPermission;
import com.fenmedor.todaysecurity.views.my.ApproveImgView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人认证
 */

public class MyPersonApproveFragment extends BaseApproveFragment implements ApproveImgView.OnApiClickListener {


    @ViewInject(R.id.ulv_idcard_contrary)
    ApproveImgView idCardContrary;
    @ViewInject(R.id.ulv_idcard_front)
    ApproveImgView idCardFront;
    private EasyPermission mPermissionManager;
    private FragmentProvider provider;
    private ApproveBean.DataBean.SecurityAuthenticatesBean mData;
    private List<ApproveImgView> mIdCardList;
    /**
     * Maps slot view id to uploaded URL; only slots with an entry are submitted.
     */
    private HashMap<Integer, String> urlMap = new HashMap<>();
    /**
     * View id of the slot tapped last; the camera result is routed to that slot.
     */
    private int currentId;
    /**
     * Defaults to edit mode unless setEdit(false) is called first.
     */
    private boolean mEdit = true;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_personapprove_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        mIdCardList = new ArrayList<>();
        // List order matches the comma-separated licenseurl order. Example: "a,b" puts a in the
        // front slot and b in the back slot.
        mIdCardList.add(idCardFront);
        mIdCardList.add(idCardContrary);
        initView(mEdit);
    }

    public void setProvider(FragmentProvider provider) {
        this.provider = provider;
    }

    private void initView(boolean isEdit) {
        if (isEdit) {
            initEditView();
        } else {
            initNoEditView();
        }
    }

    private void initEditView() {
        mData = provider.getData();
        idCardFront.setListener(this);
        idCardContrary.setListener(this);
        // With no provider data the slots start empty and urlMap stays empty.
        if (mData != null) {
            String[] licenses = mData.getLicenseurl().split(",");
            for (int i = 0; i < licenses.length; i++) {
                mIdCardList.get(i).loadImg(licenses[i]);
                urlMap.put(mIdCardList.get(i).getId(), licenses[i]);
            }
        }
    }

    private void initNoEditView() {
        mData = provider.getData();
        idCardFront.setEdit(false);
        idCardContrary.setEdit(false);
        // Read-only mode expects provider data to be present. It shows the images but leaves
        // urlMap empty.
        String[] licenses = mData.getLicenseurl().split(",");
        for (int i = 0; i < licenses.length; i++) {
            mIdCardList.get(i).loadImg(licenses[i]);
        }
    }

    @Override
    protected void prepareData() {
        mPermissionManager = EasyPermission.with(this);
    }

    @Override
    public void onCameraForResult(int requestCode, int resultCode, Intent data) {
        // currentId was set by onImgClick, so the result goes to the slot the user tapped.
        ApproveImgView approveImgView = (ApproveImgView) findViewById(currentId);
        approveImgView.onCameraForResult(requestCode, resultCode, data);
    }

    public void entry(ApproveP approveP) {
        if (checkUI()) {
            // Front then back, the order initEditView reads them in.
            List<String> uploaded = new ArrayList<>();
            for (ApproveImgView v : mIdCardList) {
                // Slots without a URL are skipped. Example: only the back uploaded gives a
                // one-entry list.
                if (urlMap.containsKey(v.getId())) uploaded.add(urlMap.get(v.getId()));
            }
            String urls = FormatUtils.createString(uploaded);
            showDialog();
            approveP.ApprovePerson(urls);
        }
    }

    public boolean checkUI() {
        // Only emptiness is checked, so one of the two images is enough to pass.
        if (urlMap.isEmpty()) {
            makeText(getString(R.string.please_up_idcard));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeleteClick(ApproveImgView view) {
        // Removing the entry keeps a deleted image out of the next submission.
        urlMap.remove(view.getId());
        view.removeSrc();
    }

    @Override
    public void onImgClick(ApproveImgView v) {
        currentId = v.getId();
    }

    @Override
    public void upLoadError(String errorMsg) {
        // The dialog is closed and urlMap is left unchanged.
        disDialog();
    }

    @Override
    public void upLoadSuccess(File file, String url, int id) {
        disDialog();
        // id is the slot's view id, so a new upload replaces that slot's earlier URL.
        urlMap.put(id, url);
    }

    @Override
    public void upLoadStart() {
        showDialog();
    }

    /**
     * Read only in setControlBasis, so it must be set before the view is created.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
    }
}
