/*
 * Shows one row per category with its name, image and a follow toggle, without a follower count.
 * Clicks check login, then ask NavigationP to follow or unfollow with null in place of a count
 * view. NavigationP answers through setCollect or setDelCollect, which update the row's icon, map
 * entry and bean. map holds the followed state per row, is refilled on every bind and is read by
 * the click to pick the request. The other NaviListener callbacks do nothing here.
 */
package com.fenmedor.todaysecurity.adapter.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.navigation.NavigationP;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeListAdapter extends BaseAdapter implements NavigationP.NaviListener {

    /**
     * Row index to followed flag, written in getView and by the two replies and read by the click
     * handler.
     */
    Map<Integer, Boolean> map = new HashMap<>();
    private Context context;
    private List<ThemeListBean.ClassifyListBean> classifys;
    private NavigationP navigationP;
    /**
     * Row of the latest click or reply; setCollect and setDelCollect take it from the follow view's
     * tag to update the map.
     */
    private Integer position;

    public ThemeListAdapter(Context context, List<ThemeListBean.ClassifyListBean> classifys) {
        this.context = context;
        this.classifys = classifys;
        // The context must be a BaseUI or this cast throws. Passing this makes the follow replies
        // arrive at setCollect and setDelCollect below.
        navigationP = new NavigationP((BaseUI) context,this);
    }

    @Override
    public int getCount() {
        return classifys.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ThemeListBean.ClassifyListBean bean = classifys.get(i);
        CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.theme_item);
        ImageView themeIv = cvh.getIv(R.id.theme_iv);
        TextView themeTitle = cvh.getTv(R.id.theme_title);
        final ImageView follow = cvh.getIv(R.id.follow);
        // isCollection 0 means not followed and anything else means followed. The map entry is
        // stored on every bind so it matches the current bean.
        if (bean.getIsCollection() == 0) {
            follow.setImageResource(R.drawable.nofollow);
            map.put(i, false);
        } else {
            follow.setImageResource(R.drawable.follow);
            map.put(i, true);
        }
        // The tag lets the reply methods find this row's index from the follow view alone.
        follow.setTag(i);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user from getC opens the login screen, and nothing is sent.
                if (UserManager.getInstance().getC() == null) {
                    LoginUI.start(context, true);
                } else {
                    position = (Integer) v.getTag();
                    // The click uses the captured i for both the map lookup and the bean, while
                    // position only records the index from the tag.
                    if (map.get(i)) {
                        // null is passed for the count view because this layout shows no follower
                        // number.
                        navigationP.getDelFavorites("" + classifys.get(i).getClassifyId(),follow,null);
                    } else {
                        navigationP.getFavorites("" + classifys.get(i).getClassifyId(),follow,null);
                    }
                }
            }
        });
        if (bean.getClassifyName() != null) {
            themeTitle.setText(bean.getClassifyName());
        }
        if (bean.getImgUrl() != null) {
            UIUtils.loadCommentImg(themeIv, bean.getImgUrl());
        }
        return cvh.convertView;
    }

    @Override
    public void setThemeList(List<ThemeListBean.ClassifyListBean> classifys, int total) {

    }

    @Override
    public void setCategorys(List<CategoryBean.CategoryListBean> categoryList) {

    }

    /**
     * Only the icon, map and follow state change here. themeNum arrives as null from this adapter's
     * clicks and is not touched.
     */
    @Override
    public void setCollect(ImageView follow, TextView themeNum) {
        position = (Integer) follow.getTag();
        ToastUtils.showToast("关注成功");
        map.put(position, true);
        classifys.get(position).setIsCollection(1);
        follow.setImageResource(R.drawable.follow);
    }

    /**
     * The unfollow reply likewise updates only the map entry, follow state and icon of its row.
     */
    @Override
    public void setDelCollect(ImageView follow, TextView themeNum) {
        position = (Integer) follow.getTag();
        ToastUtils.showToast("取消关注成功");
        map.put(position, false);
        classifys.get(position).setIsCollection(0);
        follow.setImageResource(R.drawable.nofollow);
    }

    @Override
    public void setThemeLists(List<ThemeListBean.ClassifyListBean> classifyList) {

    }

    @Override
    public void setEmpty() {

    }
}
