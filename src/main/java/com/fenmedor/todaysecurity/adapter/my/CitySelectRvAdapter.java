/*
 * Lists city names. Tapping a name posts a CityEvent carrying that name on the default EventBus
 * instead of calling a listener, so any subscriber of that bus receives the choice.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.CityBean;
import com.fenmedor.todaysecurity.event.CityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CitySelectRvAdapter extends CommonAdapter<CityBean> implements View.OnClickListener {

    public CitySelectRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setDataArray(List<CityBean> mDataArray) {
        super.setDataArray(mDataArray);
    }

    @Override
    public void convert(ViewHolder holder, CityBean bean, int position) {
        holder.setText(R.id.tv_item,bean.getName());
        holder.setTag(R.id.tv_item,position);
        holder.setOnClickListener(R.id.tv_item,this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The tag holds the position from the last bind, which indexes mDatas to read the name;
        // for example, tapping the third row looks up mDatas.get(2).
        CityEvent event = new CityEvent(mDatas.get(position).getName());
        EventBus.getDefault().post(event);
    }
}
