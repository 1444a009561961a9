/*
 * A company verification form with a name, an introduction with a character counter, a logo image
 * and up to three licence images. setProvider, and setEdit if needed, must be called before
 * setControlBasis, which reads the provider's saved record and builds the form in edit or
 * read-only mode. In edit mode, tapping an image view records its id and the camera result is
 * routed back to it. Each finished upload then stores its path under that id. entry validates
 * through checkUI and sends name, intro, logo and licence paths to the presenter.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.ApproveBean;
import com.fenmedor.todaysecurity.impl.FragmentProvider;
import com.fenmedor.todaysecurity.ui.my.ApproveP;
import com.fenmedor.todaysecurity.utils.FormatUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.views.my.ApproveImgView;
import com.fenmedor.todaysecurity.views.my.TextNumberView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCompanyApproveFragment extends BaseApproveFragment implements ApproveImgView.OnApiClickListener {
    @ViewInject(R.id.api_company_logo)
    ApproveImgView apiLogo;
    @ViewInject(R.id.api_datum1)
    ApproveImgView apiDatum1;
    @ViewInject(R.id.api_datum2)
    ApproveImgView apiDatum2;
    @ViewInject(R.id.api_datum3)
    ApproveImgView apiDatum3;
    @ViewInject(R.id.et_company_name)
    EditText etName;
    @ViewInject(R.id.et_approve_company_intro)
    EditText etIntro;
    @ViewInject(R.id.tnv_company)
    TextNumberView tnv;
    /**
     * Supplies the saved record. It is read once in setControlBasis, so it has to be set before
     * that runs.
     */
    private FragmentProvider provider;
    private ApproveBean.DataBean.SecurityAuthenticatesBean mData;
    /**
     * The three licence slots in fixed order. Entry i of the saved licence list goes to slot i.
     */
    private List<ApproveImgView> mDatumList;
    /**
     * An empty value means no logo, and checkUI rejects the form in that case.
     */
    private String logoPath = "";
    /**
     * Id of the image view tapped last. It decides which view receives the next camera result.
     */
    private int currentId;
    /**
     * Maps a licence view's id to its saved or uploaded path. A missing key means that slot is
     * empty.
     */
    private Map<Integer, String> datumPath = new HashMap<>();
    /**
     * Defaults to editable. setEdit changes the mode only if it is called before setControlBasis
     * builds the form.
     */
    private boolean mEdit = true;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_companyapprove_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        mData = provider.getData();
        mDatumList = new ArrayList<>();
        mDatumList.add(apiDatum1);
        mDatumList.add(apiDatum2);
        mDatumList.add(apiDatum3);
        initView(mEdit);
    }

    public void setProvider(FragmentProvider provider) {
        this.provider = provider;
    }


    @Override
    protected void prepareData() {
    }


    private void initView(boolean edit) {
        if (edit) {
            initEditView();
        } else {
            initNoEditView();
        }
    }

    private void initNoEditView() {
        // Read-only mode disables the text fields and all four image views and attaches no
        // listeners. The path fields are not filled in this mode.
        etName.setEnabled(false);
        etIntro.setEnabled(false);
        apiLogo.setEdit(false);
        apiLogo.setEnabled(false);
        apiDatum1.setEdit(false);
        apiDatum1.setEnabled(false);
        apiDatum2.setEdit(false);
        apiDatum2.setEnabled(false);
        apiDatum3.setEdit(false);
        apiDatum3.setEnabled(false);
        if (mData != null) {
            UIUtils.setText(etName, mData.getCompanyName());
            UIUtils.setText(etIntro, mData.getProfile());
            apiLogo.loadImg(mData.getLogo());
            // The counter is set once from the loaded text, because no watcher is attached in this
            // mode.
            tnv.setCurrentCount(etIntro.getText().length());
            // The saved licence field is comma-separated and must hold at most three entries, one
            // per slot. Example: "a,b" fills datum1 and datum2 and leaves datum3 blank.
            String[] split = mData.getLicenseurl().split(",");
            for (int i = 0; i < split.length; i++) {
                mDatumList.get(i).loadImg(split[i]);
            }
        }
    }

    TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Keeps the counter in step with the intro's length after every edit.
                tnv.setCurrentCount(s.length());
            }
        }
    };

    private void initEditView() {
        etIntro.addTextChangedListener(mWatcher);
        // Sets the counter's maximum to 500.
        tnv.setMax(500);
        // This fragment receives the image taps and delete taps for all four image views.
        apiLogo.setListener(this);
        apiDatum1.setListener(this);
        apiDatum2.setListener(this);
        apiDatum3.setListener(this);
        if (mData != null) {
            UIUtils.setText(etName, mData.getCompanyName());
            UIUtils.setText(etIntro, mData.getProfile());
            tnv.setCurrentCount(etIntro.getText().length());
            // Seeding logoPath and datumPath with the saved values lets an unchanged record pass
            // checkUI again without new uploads.
            logoPath = mData.getLogo();
            apiLogo.loadImg(mData.getLogo());
            String[] split = mData.getLicenseurl().split(",");
            for (int i = 0; i < split.length; i++) {
                mDatumList.get(i).loadImg(split[i]);
                datumPath.put(mDatumList.get(i).getId(), split[i]);
            }
        }
    }


    public boolean checkUI() {
        boolean result = false;
        // The checks run in order and only the first failure is shown: name, intro, logo, then at
        // least one licence. Text is trimmed, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            makeText(getString(R.string.please_company_name));
        } else if (TextUtils.isEmpty(etIntro.getText().toString().trim())) {
            makeText(getString(R.string.please_company_intro));
        } else if (TextUtils.isEmpty(logoPath)) {
            makeText(getString(R.string.please_up_logo));
        } else if (datumPath.isEmpty()) {
            makeText(getString(R.string.please_up_datum));
        } else {
            result = true;
        }
        return result;
    }


    public void entry(ApproveP presenter) {
        if (checkUI()) {
            String name = etName.getText().toString().trim();
            String intro = etIntro.getText().toString().trim();
            // In slot order datum1 to datum3, the order the licence entries are read back in.
            List<String> datums = new ArrayList<>();
            for (ApproveImgView v : mDatumList) {
                // Empty slots are skipped, so gaps close up. With only datum1 and datum3 filled,
                // the list is [path1, path3], which fills datum1 and datum2 when read back.
                if (datumPath.containsKey(v.getId())) datums.add(datumPath.get(v.getId()));
            }
            // FormatUtils.createString joins the paths into the single licence string. The saved
            // record's string is split on commas when it is loaded.
            String urlString = FormatUtils.createString(datums);
            presenter.ApproveCompany(intro, name, logoPath, urlString);
        }
    }


    @Override
    public void onCameraForResult(int requestCode, int resultCode, Intent data) {
        // Relies on onImgClick having recorded the tapped view first. The result is passed to that
        // view, which handles the picture itself.
        ApproveImgView imgView = (ApproveImgView) findViewById(currentId);
        imgView.onCameraForResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeleteClick(ApproveImgView v) {
        // Deleting the logo empties logoPath, and deleting a licence drops its key. The image is
        // then removed from the view.
        if (v.getId() == apiLogo.getId()) {
            logoPath = "";
        } else {
            datumPath.remove(v.getId());
        }
        v.removeSrc();
    }

    @Override
    public void onImgClick(ApproveImgView v) {
        currentId = v.getId();
    }


    @Override
    public void upLoadError(String msg) {
        // Closes the dialog opened by upLoadStart. No path is stored, so checkUI still treats the
        // slot as empty.
        disDialog();
    }

    @Override
    public void upLoadSuccess(File file, String path, int id) {
        disDialog();
        // The id names the view that started the upload, and anything other than the logo is
        // stored as a licence. Uploading to the same slot again overwrites its path.
        if (id == apiLogo.getId()) {
            logoPath = path;
        } else {
            datumPath.put(id, path);
        }
    }

    @Override
    public void upLoadStart() {
        showDialog();
    }

    public void setEdit(boolean edit) {
        // setControlBasis reads this flag, so a later call does not change a form that is already
        // built.
        mEdit = edit;
    }
}
