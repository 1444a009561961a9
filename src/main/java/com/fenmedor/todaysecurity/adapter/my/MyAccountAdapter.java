/*
 * Fills each account income record row with a title naming the user whose question was answered,
 * the record date, and the income prefixed with a plus sign.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.AccountBean;

public class MyAccountAdapter extends CommonAdapter<AccountBean.DataBean.RecordListBean> {

    public MyAccountAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, AccountBean.DataBean.RecordListBean data, int position) {
        holder.setText(R.id.tv_account_title, "解答用户" + data.getNickName() + "的问题");
        holder.setText(R.id.tv_account_date, data.getCreateDate());
        // The plus sign is joined as plain text, so an income of 12.5 shows as +12.5 with no
        // number formatting.
        holder.setText(R.id.tv_account_price, "+" + data.getIncome());
    }

}
