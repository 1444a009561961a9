/*
 * Adapter over IssueImageBean rows whose convert body is empty, so each row shows its layout
 * exactly as inflated and no bean field reaches the screen.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.IssueImageBean;

public class CompanyApproveRvAdapter extends CommonAdapter<IssueImageBean>{

    public CompanyApproveRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, IssueImageBean bean, int position) {

    }
}
