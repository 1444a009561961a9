/*
 * Activity for viewing and editing the user's own profile. It hosts either MyInfoFragment or
 * MyInfoEditFragment in one container; the right title button switches to edit mode and then
 * saves. Saving hands the edit fragment's bean to MyInfoP. A picked avatar image goes, by its
 * compressed path, to UpFileP. Each presenter reports back through the listener methods here,
 * which close the loading dialog and post EventBus events (the new user bean, or a UPHeadEvent) so
 * other screens can update. prepareData preloads the industry list so that category ids can be
 * resolved when saving.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.event.UPHeadEvent;
import com.fenmedor.todaysecurity.event.UserChangeEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.MyInfoEditFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyInfoFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.my_myinfo_activity)
public class MyInfoUI extends BaseUI implements MyInfoP.MyInfoPListener, UpFileP.UpLoadListener,
        PictureConfig.OnSelectResultCallback {
    private MyInfoFragment myInfoFragment;
    private MyInfoEditFragment myInfoEditFragment;
    /**
     * Cached in initView and reused by changeState for every later swap.
     */
    private FragmentManager supportFragmentManager;
    private MyInfoP mMyInfoP;
    private UpFileP mFileP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.myinfo_title));
        initView();
    }

    private void initView() {
        // The screen starts in view mode, so the right slot shows the edit icon.
        rightVisible(R.mipmap.my_info_edit);
        supportFragmentManager = getSupportFragmentManager();
        // initView runs both at setup and on every UserChangeEvent. Each run builds new fragment
        // instances and adds a new info fragment, and changeState then works on the newest pair.
        myInfoFragment = new MyInfoFragment();
        myInfoEditFragment = new MyInfoEditFragment();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_myinfo_container, myInfoFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state is saved,
        // for example when the event arrives in the background. In that case the change may not
        // survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void prepareData() {
        // The presenter must exist before getIndustry, since its callbacks land on this activity.
        mMyInfoP = new MyInfoP(this);
        // This dialog is closed by getIndustrySuccess or getIndustryError.
        showDialog(getString(R.string.loading));
        mMyInfoP.getIndustry();//预加载行业列表
        mFileP = new UpFileP(this);
    }

    /**
     * Runs for each UserChangeEvent posted on EventBus. It rebuilds the fragments and returns the
     * right slot to the edit icon.
     */
    @Subscribe
    public void onEvent(UserChangeEvent event){
        initView();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    public MyInfoP getMyInfoP() {
        return mMyInfoP;
    }


    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.iv_right, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Enter edit mode.
            case R.id.iv_right://进入编辑个人信息页面
                changeState(false);
                break;
            // Save.
            case R.id.tv_right://保存个人信息
                if(myInfoEditFragment!=null){
                    // An empty nickname stops the save with a toast and sends no request.
                    // Otherwise the saving dialog stays up until upDataInfoSuccess or
                    // upDataInfoError closes it.
                    UserInfoBean.DataBean.UserBean editInfo = myInfoEditFragment.getEditInfo();
                    if(TextUtils.isEmpty(editInfo.getNickName())){
                        makeText(getString(R.string.please_edit_nikename));
                    }else {
                        showDialog(getString(R.string.save_ing));
                        mMyInfoP.upDataInfo(editInfo);
                    }
                }
                break;
        }
    }

    /**
     * 切换界面状态
     * @param showInfo true代表切换到个人信息页面
     *               false代表切换到编辑个人信息页面
     */
    private void changeState(boolean showInfo) {
        // replace swaps the whole container content. The right slot shows the edit icon in view
        // mode and the save text in edit mode, and the other control is hidden.
        if (showInfo){
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_myinfo_container,myInfoFragment);
            fragmentTransaction.commit();
            rightVisible(R.mipmap.my_info_edit);
            rightTvGone();
        }else {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_myinfo_container,myInfoEditFragment);
            fragmentTransaction.commit();
            rightVisible(getString(R.string.tv_myinfo_save));
            rightIvGone();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyInfoUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 is acted on, and only with RESULT_OK. The pick result carries a list
        // of LocalMedia under "select_result".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // 图片选择回调
                    if(data!=null){
                        List<LocalMedia> headPhoto = (List<LocalMedia>) data.getSerializableExtra("select_result");
                        // Takes the first selected item. A missing or empty list would throw here
                        // before any upload starts.
                        LocalMedia media = headPhoto.get(0);
                        upLoadFile(new File(media.getCompressPath()));
                        // The dialog opens after the upload call; the upload callbacks close it.
                        showDialog(getString(R.string.up_ing));
                    }
                    break;
            }

        }
    }

    private void upLoadFile(File file) {
        mFileP.upLoadFile(file);
    }

    /**
     * ============上传个人信息回调====================
     */
    @Override
    public void upDataInfoSuccess(UserInfoBean.DataBean.UserBean newUserBean) {
        disDialog(getString(R.string.save_success));
        // Posts the UserBean itself, so subscribers receive it by that type rather than through a
        // wrapper event.
        EventBus.getDefault().post(newUserBean);
    }

    @Override
    public void upDataInfoError(String errorMsg) {
        // The server message is not shown; a fixed save-failed text is used instead.
        disDialog(getString(R.string.save_error));
    }

    /**
     * ============获取行业列表回调====================
     */
    @Override
    public void getIndustrySuccess() {
        // Closes the preload dialog without a message.
        disDialog();
    }

    @Override
    public void getIndustryError(String msg) {
        disDialog(getString(R.string.loading_error));
    }

    /**
     * ============上传头像回调====================
     */
    @Override
    public void upLoadFileSuccess(String tag, int position, String netPath, File file, File[] files) {
        disDialog(getString(R.string.up_success));
        // Carries the server path of the uploaded image and the local file, so subscribers can
        // show the new avatar.
        UPHeadEvent upHeadEvent = new UPHeadEvent(netPath);
        upHeadEvent.setFile(file);
        EventBus.getDefault().post(upHeadEvent);
    }

    @Override
    public void upLoadFileError(String tag, int position, String msg) {
        disDialog(getString(R.string.up_error));
    }

    /**
     * Progress is not displayed.
     */
    @Override
    public void upLoadFileProgress(String tag, int position, float progress, File[] files) {

    }

    /**
     * Multi-select results are ignored; only the single-media callback below uploads.
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> list) {

    }

    @Override
    public void onSelectSuccess(LocalMedia media) {
        // Shows the dialog before starting the upload, the reverse of the order in
        // onActivityResult; both are closed by the same callbacks.
        showDialog(getString(R.string.up_ing));
        upLoadFile(new File(media.getCompressPath()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
