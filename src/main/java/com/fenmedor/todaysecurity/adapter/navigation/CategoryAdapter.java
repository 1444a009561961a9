/*
 * Shows one row per category with its name, image, follower count and a follow toggle. A click on
 * the toggle opens login when no user is signed in; otherwise it asks NavigationP to follow or
 * unfollow. NavigationP replies through the NaviListener methods setCollect and setDelCollect.
 * Those replies update the bean, the map and the row's own views. The follow state in map is
 * rebuilt each time a row is bound and is read when a click decides which request to send.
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

/**
 * 导航模块 分类下的主题列表适配器
 */

public class CategoryAdapter extends BaseAdapter implements NavigationP.NaviListener {
    /**
     * Row index to followed flag. getView fills it from isCollection and the replies overwrite it,
     * so a click always finds an entry for any row that has been shown.
     */
    Map<Integer, Boolean> map = new HashMap<>();
    private Context context;
    private List<ThemeListBean.ClassifyListBean> classifyList;
    private NavigationP navigationP;
    /**
     * Row of the most recent follow click or reply. setCollect and setDelCollect take it from the
     * follow view's tag, so each reply is applied to the row that was clicked for it.
     */
    private Integer position;
    private CollectListener collectListener;

    public CategoryAdapter(Context context, List<ThemeListBean.ClassifyListBean> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
        // The context is cast to BaseUI, so the adapter must be created from a BaseUI or the cast
        // throws ClassCastException. Passing this as the listener routes the follow replies back
        // here.
        navigationP = new NavigationP((BaseUI) context, this);
    }

    /**
     * 向数据源集合添加全部元素
     *
     * @param list
     */
    public void addAll(List<ThemeListBean.ClassifyListBean> list) {
        // classifyList is the caller's list, stored without a copy, so addAll and clear change
        // that list as well.
        classifyList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        classifyList.clear();
        notifyDataSetChanged();
    }

    public List<ThemeListBean.ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Object getItem(int i) {
        return classifyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.category_item);
        final ThemeListBean.ClassifyListBean bean = classifyList.get(i);
        ImageView themeIv = cvh.getIv(R.id.theme_iv);
        TextView themeTv = cvh.getTv(R.id.theme_tv);
        final TextView themeNum = cvh.getTv(R.id.theme_num);
        themeTv.setText(bean.getClassifyName());
        // 赋值 添加集合
        themeNum.setText("关注人数: " + bean.getCollectionNum());
        themeNum.setTag(bean.getCollectionNum());
        final ImageView follow = cvh.getIv(R.id.follow);
        // isCollection 0 means not followed and any other value means followed. Both branches also
        // record the state in map for the click handler.
        if (bean.getIsCollection() == 0) {
            follow.setImageResource(R.drawable.nofollow);
            map.put(i, false);
        } else {
            follow.setImageResource(R.drawable.follow);
            map.put(i, true);
        }
        // 图片工具类加载图片
        if (bean.getImgUrl() != null) {
            UIUtils.loadCommentImg(themeIv, bean.getImgUrl());
        }
        // The row index is kept as a tag so the click and the later reply can find the bean even
        // after the view is rebound.
        follow.setTag(i);
        themeNum.setTag(i);
        // 关注
        follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                position = (Integer) v.getTag();
                // getC returning null counts as signed out. The login screen opens and no follow
                // request is sent.
                if (UserManager.getInstance().getC() == null) {
                    LoginUI.start(context, true);
                } else {
                    // The Boolean unboxes safely because getView stored this row's entry before
                    // the listener could fire.
                    if (map.get(position)) {
                        // follow and themeNum travel with the request so the reply can update this
                        // exact row without notifyDataSetChanged.
                        navigationP.getDelFavorites("" + classifyList.get(position).getClassifyId(), follow, themeNum);
                    } else {
                        navigationP.getFavorites("" + classifyList.get(position).getClassifyId(), follow, themeNum);
                    }
                }
            }
        });
        return cvh.convertView;
    }

    @Override
    public void setThemeList(List<ThemeListBean.ClassifyListBean> classifys, int total) {

    }

    @Override
    public void setCategorys(List<CategoryBean.CategoryListBean> categoryList) {

    }

    /**
     * 关注回调 设置主题的关注数目
     */
    @Override
    public void setCollect(ImageView follow, TextView themeNum) {
        position = (Integer) follow.getTag();
        ToastUtils.showToast("关注成功");
        map.put(position, true);
        classifyList.get(position).setIsCollection(1);
        follow.setImageResource(R.drawable.follow);
        // The count changes locally instead of being fetched again, e.g. 12 followers shows as 13
        // after a follow.
        int num = classifyList.get(position).getCollectionNum() + 1;
        classifyList.get(position).setCollectionNum(num);
        themeNum.setText("关注人数: " + num);
    }

    /**
     * 取消关注回调   设置主题的关注数目
     */
    @Override
    public void setDelCollect(ImageView follow, TextView themeNum) {
        position = (Integer) follow.getTag();
        ToastUtils.showToast("取消关注成功");

        map.put(position, false);
        classifyList.get(position).setIsCollection(0);
        follow.setImageResource(R.drawable.nofollow);
        // Mirrors setCollect, e.g. 12 followers shows as 11 after an unfollow.
        int num = classifyList.get(position).getCollectionNum() - 1;
        classifyList.get(position).setCollectionNum(num);
        themeNum.setText("关注人数: " + num);
    }

    @Override
    public void setThemeLists(List<ThemeListBean.ClassifyListBean> classifys) {

    }

    @Override
    public void setEmpty() {

    }

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public interface CollectListener {
        void setCollectNum(TextView tv, Integer itemnum);
    }
}
