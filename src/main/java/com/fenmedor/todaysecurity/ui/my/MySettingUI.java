/*
 * Settings page that shows and clears the disk cache, opens password change, and logs the user out
 * or, when logged out, sends them to login. The isLogin flag from BaseUI decides at setup whether
 * the bottom text acts as logout or login and whether the password row appears. onClick branches
 * on the same flag. The cache size comes from a recursive walk of the cache folder; it is shown
 * when the page opens and again after clearing.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.login.ResetPWDUI;
import com.fenmedor.todaysecurity.utils.DialogConfig;
import com.fenmedor.todaysecurity.utils.FormatUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.my_settin_activity)
public class MySettingUI extends BaseUI {

    @ViewInject(R.id.rl_setting_cleancache)
    RelativeLayout rlCleanCache;

    @ViewInject(R.id.rl_setting_alter_pwd)
    RelativeLayout rlAlterPwd;

    @ViewInject(R.id.tv_setting_exitlogin)
    TextView exitLogin;

    @ViewInject(R.id.tv_setting_cache_size)
    TextView cacheSzie;



    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.setting_title));
        // Logged-out users see a login label on the same text view, and the password row is
        // hidden.
        if (!isLogin) {
            UIUtils.setText(exitLogin, getString(R.string.login_button));
            rlAlterPwd.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_setting_cleancache, R.id.rl_setting_alter_pwd, R.id.tv_setting_exitlogin})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_setting_alter_pwd: // 修改密码
                ResetPWDUI.start(this, ResetPWDUI.TITLE_MODIFICATION);
                break;

            case R.id.rl_setting_cleancache: // 处理清理缓存
                cleanCache();
                break;

            /**
             * 已登录时确认后退出登录并回到首页，未登录时跳转登录页
             */
            case R.id.tv_setting_exitlogin:
                if (isLogin) {
                    // The left dialog button confirms. It posts a LoginEvent with login false,
                    // pops this class from UIManager's stack, opens TabUI, then dismisses the
                    // dialog and finishes. The right button only dismisses.
                    showAlterDialog(new DialogConfig().setCallBack(new DialogConfig.CallBack() {
                        @Override
                        public void onLeftClick(DialogInterface dialog) {
                            LoginEvent loginEvent = new LoginEvent();
                            loginEvent.setLogin(false);
                            EventBus.getDefault().post(loginEvent);
                            UIManager.getInstance().popActivity(getClass());
                            TabUI.start(MySettingUI.this);
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onRightClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).setMsg("是否退出"));
                } else {
                    LoginUI.start(this);
                }
                break;
        }
    }


    private void cleanCache() {
        // Deletes everything under the cache folder but not the folder itself, and ignores the
        // returned size. It then recounts so the label shows what is left.
        sizeOf(new File(MUtils.getMUtils().getDiskCacheDir()), true);
        UIUtils.setText(cacheSzie, createCacheSize());
    }

    @Override
    protected void prepareData() {
        // Shows the current cache size when the page opens.
        UIUtils.setText(cacheSzie, createCacheSize());
    }

    /** Sums the sizes of the files under the folder, deleting each one when delete is set. */
    private long sizeOf(File folder, boolean delete) {
        long size = 0;
        // listFiles returns null when the path is not a readable directory; the loop guard then
        // yields size 0 instead of failing.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Subfolders are walked, and emptied when deleting, before their own delete runs,
            // since a non-empty directory cannot be deleted. Example: a.txt of 100 bytes plus
            // sub/b.txt of 50 bytes gives 150.
            size += files[i].isDirectory() ? sizeOf(files[i], delete) : files[i].length();
            if (delete) {
                files[i].delete();
            }
        }
        return size;
    }

    /**
     * Returns null when the cache folder does not exist; otherwise the size of its files formatted
     * by FormatUtils.getPrintSize.
     */
    private String createCacheSize() {
        String cacheFolder = MUtils.getMUtils().getDiskCacheDir();
        String printSize = null;
        File folder = new File(cacheFolder);
        if (folder.exists()) {
            printSize = FormatUtils.getPrintSize(sizeOf(folder, false));
        }
        return printSize;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MySettingUI.class);
        context.startActivity(starter);
    }

}
