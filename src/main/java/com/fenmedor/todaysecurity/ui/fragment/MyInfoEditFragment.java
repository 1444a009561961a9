/*
 * Edit form for the signed-in user's profile. setControlBasis fills the fields from UserManager's
 * current user bean. prepareData then clones that bean into mEditInfo, so it depends on
 * setControlBasis having run first. Sex, age, industry and photo are chosen through SinglePicker
 * dialogs, and every picker reports back to onItemPicked. Region and photo updates arrive as
 * EventBus events. getEditInfo copies every field's current text into the clone and returns it.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.event.CityEvent;
import com.fenmedor.todaysecurity.event.UPHeadEvent;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.my.CitySelectUI;
import com.fenmedor.todaysecurity.ui.my.MyInfoP;
import com.fenmedor.todaysecurity.ui.my.MyInfoUI;
import com.fenmedor.todaysecurity.utils.ImgVideoPicker.ImgVideoPickerUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.utils.permission.EasyPermission;
import com.fenmedor.todaysecurity.views.SinglePicker;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoEditFragment extends BaseFragment implements
        SinglePicker.OnItemPickListener<String> {
    /**
     * These ids tag each SinglePicker so the shared onItemPicked callback can tell which dialog
     * produced the result.
     */
    private final int PICKER_ID_INDUSTRY = 0;
    private final int PICKER_ID_SEX = 1;
    private final int PICKER_ID_AGE = 2;
    private final int PICKER_ID_HEAD = 3;
    /**
     * The photo picker's labels are both shown to the user and compared with the picked result.
     * Each label must therefore be the same string in both places.
     */
    private final String PICKER_HEAD_ITEM_CAMERA = "相机";
    private final String PICKER_HEAD_ITEM_PICTURE = "从相册选择";

    /**
     * mEditInfo is the working copy that collects the edits. mInfo is the user bean as loaded from
     * UserManager.
     */
    private UserInfoBean.DataBean.UserBean mEditInfo;
    private UserInfoBean.DataBean.UserBean mInfo;

    /**
     * The field is static, so the industry list is fetched once and then shared by later
     * instances. Those later instances skip the fetch and leave mP null.
     */
    private static String[] mIndustryArray;
    private MyInfoP mP;
    private EasyPermission mPermissionManager;


    @ViewInject(R.id.iv_myinfo_head)
    ImageView ivMyInfoHead;

    @ViewInject(R.id.tv_my_info_age)
    TextView tvMyInfoAge;

    @ViewInject(R.id.tv_myinfo_sex)
    TextView tvMyInfoSex;

    @ViewInject(R.id.et_myinfo_nickname)
    EditText etMyInfoNickName;

    @ViewInject(R.id.tv_my_info_region)
    TextView tvMyInfoRegion;

    @ViewInject(R.id.et_my_info_company)
    EditText etMyInfoCompany;

    @ViewInject(R.id.et_my_info_position)
    EditText etMyInfoPosition;

    @ViewInject(R.id.tv_my_info_industry)
    TextView tvMyInfoIndustry;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_info_edit_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {

        mInfo = UserManager.getInstance().getUserBean();

        UIUtils.loadCircleImg(ivMyInfoHead, mInfo.getHeadIco());
        UIUtils.setText(etMyInfoNickName, mInfo.getNickName());
        UIUtils.setText(tvMyInfoSex, mInfo.getSex());
        UIUtils.setText(tvMyInfoAge, mInfo.getBirthDate());
        UIUtils.setText(tvMyInfoRegion, mInfo.getCity());
        UIUtils.setText(etMyInfoCompany, mInfo.getCompanyName());
        UIUtils.setText(etMyInfoPosition, mInfo.getPosition());
        UIUtils.setText(tvMyInfoIndustry, mInfo.getCategoryName());

    }

    @Override
    protected void prepareData() {

        // Edits are written to this separate clone rather than to mInfo.
        mEditInfo = mInfo.clone();

        if (mIndustryArray == null) {
            // The cast requires the host activity to be MyInfoUI.
            mP = ((MyInfoUI) getActivity()).getMyInfoP();
            mIndustryArray = mP.getIndustryArray();
        }

        mPermissionManager = EasyPermission.with(this);
    }

    /**
     * Each case builds a SinglePicker with its own id and this fragment as listener. The region
     * case is the exception and opens CitySelectUI.
     */
    @OnClick({R.id.iv_myinfo_head, R.id.ll_myinfo_sex, R.id.ll_my_info_age,
            R.id.ll_my_info_region, R.id.ll_my_info_industry})
    private void onClick(View view) {
        SinglePicker<String> stringSinglePicker;
        switch (view.getId()) {


            case R.id.iv_myinfo_head:
                String[] headArray = {PICKER_HEAD_ITEM_CAMERA, PICKER_HEAD_ITEM_PICTURE};
                stringSinglePicker =
                        new SinglePicker<>(getContext(), headArray);
                stringSinglePicker.setId(PICKER_ID_HEAD);
                stringSinglePicker.setOnItemPickListener(this);
                stringSinglePicker.show();
                break;

            case R.id.ll_myinfo_sex:
                // The sex and age options come from string-array resources, while the industry
                // options come from the cached array.
                String[] sexArray = getResources().getStringArray(R.array.sex_array);
                stringSinglePicker =
                        new SinglePicker<>(getContext(), sexArray);
                stringSinglePicker.setId(PICKER_ID_SEX);
                stringSinglePicker.setOnItemPickListener(this);
                stringSinglePicker.show();
                break;
            case R.id.ll_my_info_age:
                String[] ageArray = getResources().getStringArray(R.array.age_array);
                stringSinglePicker =
                        new SinglePicker<>(getContext(), ageArray);
                stringSinglePicker.setId(PICKER_ID_AGE);
                stringSinglePicker.setOnItemPickListener(this);
                stringSinglePicker.show();
                break;
            case R.id.ll_my_info_region:
                // No picker is used for region. tvMyInfoRegion changes only through onCityEvent.
                CitySelectUI.start(getContext());
                break;
            case R.id.ll_my_info_industry:
                stringSinglePicker =
                        new SinglePicker<>(getContext(), mIndustryArray);
                stringSinglePicker.setId(PICKER_ID_INDUSTRY);
                stringSinglePicker.setOnItemPickListener(this);
                stringSinglePicker.show();
                break;
        }
    }



    public void openCamera() {
        ImgVideoPickerUtils.openCamera(getActivity());
    }

    public void openPicture() {
        // The host activity is passed as the second argument too, so this again requires a
        // MyInfoUI host.
        ImgVideoPickerUtils.openSinglePhoto(getActivity(), (MyInfoUI) getActivity());
    }

    @Override
    public void onItemPicked(SinglePicker<String> picker, int position, String result) {
        // Only the text views are updated here. Their values reach mEditInfo later, when
        // getEditInfo reads them.
        switch (picker.getId()) {
            case PICKER_ID_SEX:
                tvMyInfoSex.setText(result);
                break;
            case PICKER_ID_INDUSTRY:
                tvMyInfoIndustry.setText(result);
                break;
            case PICKER_ID_AGE:
                tvMyInfoAge.setText(result);
                break;
            case PICKER_ID_HEAD:
                // The choice is identified by its label text. A result matching neither label does
                // nothing.
                if (TextUtils.equals(result, PICKER_HEAD_ITEM_CAMERA)) {
                    openCamera();
                } else if (TextUtils.equals(result, PICKER_HEAD_ITEM_PICTURE)) {
                    openPicture();
                }
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so touching the TextView here is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent event) {
        String city = event.getCity();
        tvMyInfoRegion.setText(city);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadEvent(UPHeadEvent event) {
        String headUrl = event.getHeadUrl();
        // No text view holds the head photo, so its URL goes straight into mEditInfo. The preview
        // image is loaded from the event's local file.
        mEditInfo.setHeadIco(headUrl);
        UIUtils.loadHeadImg(ivMyInfoHead, event.getFile());
    }

    public UserInfoBean.DataBean.UserBean getEditInfo() {
        // Every text field overwrites the clone, so untouched fields return their displayed text.
        // For example, changing only sex to a new option yields a bean whose sex is that option
        // and whose other fields repeat the form's text. The head icon keeps its cloned value
        // unless onHeadEvent replaced it.
        mEditInfo.setBirthDate(tvMyInfoAge.getText().toString());
        mEditInfo.setSex(tvMyInfoSex.getText().toString());
        mEditInfo.setCategoryName(tvMyInfoIndustry.getText().toString());
        mEditInfo.setCity(tvMyInfoRegion.getText().toString());
        mEditInfo.setCompanyName(etMyInfoCompany.getText().toString());
        mEditInfo.setNickName(etMyInfoNickName.getText().toString());
        mEditInfo.setPosition(etMyInfoPosition.getText().toString());
        return mEditInfo;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
