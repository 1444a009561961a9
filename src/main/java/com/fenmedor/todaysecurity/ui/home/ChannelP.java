/*
 * Presenter for the channel-editing screen: each method sends one NetworkUtils request and passes
 * the outcome to the ChannelListener given in the constructor. getMyCategoryData loads the user's
 * channels together with the full channel list, and it closes the loading dialog through
 * setDismiss on success, on a status error and on a network error. getAddCategorys and
 * getDeleteCategorys send one item's id and, only on success, hand back the same View and item so
 * the screen can move that tile between its two grids.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.view.View;

import com.fenmedor.todaysecurity.beans.homeBean.MyCategoryBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.ISortItem;

import java.util.List;

import okhttp3.Call;

public class ChannelP extends PresenterBase {

    /**
     * Receives every result; it is set once in the constructor and called from inside the network
     * callbacks.
     */
    private ChannelListener channelListener;

    public ChannelP(BaseUI baseUI, ChannelListener channelListener) {
        setActivity(baseUI);
        this.channelListener = channelListener;
    }

    public void getAddCategorys(final View view, final ISortItem item) {
        NetworkUtils.getNetworkUtils().getAddCategory(item.getItemId(), new DataCallback<MyCategoryBean>() {
            @Override
            public void onSuccess(MyCategoryBean result, int code) {
                // Only a successful reply moves the tile; on a status or network error the
                // listener is not called, so the tile stays in the grid it was in.
                channelListener.setAddCategory(view, item);
            }

            @Override
            public void onStatusError(String status, String message) {

            }

            @Override
            public void onError(Call call, Exception e, int status) {
            }
        });
    }

    public void getDeleteCategorys(final View view, final ISortItem item) {
        NetworkUtils.getNetworkUtils().getDeleteCategory(item.getItemId(), new DataCallback<MyCategoryBean>() {
            @Override
            public void onSuccess(MyCategoryBean result, int code) {
                // Works like getAddCategorys in the other direction: the tile leaves the user's
                // grid only after the server accepts the deletion.
                channelListener.setDeleteCategory(view, item);
            }

            @Override
            public void onStatusError(String status, String message) {

            }

            @Override
            public void onError(Call call, Exception e, int status) {
            }
        });
    }

    public void getMyCategoryData() {
        NetworkUtils.getNetworkUtils().getMyCategorys(new DataCallback<MyCategoryBean>() {
            @Override
            public void onError(Call call, Exception e, int status) {
                channelListener.setDismiss();
            }

            @Override
            public void onSuccess(MyCategoryBean result, int code) {
                List<MyCategoryBean.MyCategoryListBean> mycategorySs = result.getMyCategoryList();
                List<MyCategoryBean.AllCategoryListBean> allcategorySs = result.getAllCategoryList();
                // Both lists are passed on as returned, so either may be null; the screen's
                // setMyCategory skips null or empty lists.
                channelListener.setMyCategory(mycategorySs, allcategorySs);
                channelListener.setDismiss();
            }

            @Override
            public void onStatusError(String status, String message) {
                channelListener.setDismiss();
            }

        });
    }

    /**
     * Callbacks the channel screen implements; setDismiss is the only one that also runs on
     * failure paths.
     */
    public interface ChannelListener {

        void setMyCategory(List<MyCategoryBean.MyCategoryListBean> mycategorySs, List<MyCategoryBean.AllCategoryListBean> allcategorySs);

        void setAddCategory(View view, ISortItem item);

        void setDeleteCategory(View view, ISortItem item);

        void setDismiss();
    }
}
