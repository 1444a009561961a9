/*
 * Loads one page of themes through NetworkUtils.getThemeLists and passes the list, unchecked and
 * possibly null or empty, to a ThemesListener. The optional loading dialog is dismissed on
 * success, status error and transport error alike. Both error paths report nothing else, so the
 * listener is called only on success.
 */
package com.fenmedor.todaysecurity.ui.navigation;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class ThemeListP extends PresenterBase{
    private ThemesListener themesListener;

    public interface ThemesListener {
        void setThemes(List<ThemeListBean.ClassifyListBean> classifyList);
    }

    public ThemeListP(BaseUI baseUI, ThemesListener themesListener) {
        setActivity(baseUI);
        this.themesListener = themesListener;
    }

    public void getThemes(String parentType, String id, String page, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getThemeLists(parentType, id, page, new DataCallback<ThemeListBean>() {
            @Override
            public void onSuccess(ThemeListBean result, int code) {
                List<ThemeListBean.ClassifyListBean> classifyList = result.getClassifyList();
                // setThemes runs before the dismiss, so the list is in place when the dialog
                // closes.
                themesListener.setThemes(classifyList);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
