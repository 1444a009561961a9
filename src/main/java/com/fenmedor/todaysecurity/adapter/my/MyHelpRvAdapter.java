/*
 * Lists help entries, showing only each entry's title numbered from one.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.MyHelpBean;

public class MyHelpRvAdapter extends CommonAdapter<MyHelpBean.DataBean.HelpBean> {

    public MyHelpRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyHelpBean.DataBean.HelpBean data, int position) {
        // One is added to the zero-based position, so the first row shows "Q1:" followed by its
        // title.
        holder.setText(R.id.tv_help_title, "Q" + (position + 1) + ":" + data.getTitle());
    }

}
