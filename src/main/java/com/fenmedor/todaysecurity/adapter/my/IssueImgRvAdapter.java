/*
 * Shows a row of picked images plus an add slot, sizing each item as a square so that count items
 * fill the screen width. Each bound item is tagged with its position under the glide_tag key on
 * both the image view and the delete view. onClick reads that position back and either asks the
 * listener to add an image (only when the tapped item is the add slot) or to delete the image at
 * that position.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.UpFileBean;
import com.fenmedor.todaysecurity.ui.my.ExplainUI;

import java.io.File;

public class IssueImgRvAdapter extends CommonAdapter<UpFileBean> implements View.OnClickListener {

    /**
     * Items per row; used as the divisor in handleView.
     */
    private int count = 4;

    public IssueImgRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private ImgAddClick mListener;

    public void setListener(ImgAddClick listener) {
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, UpFileBean media, int position) {
        handleView(holder.itemView);
        holder.setTag(R.id.iv_add,R.id.glide_tag,position);
        holder.setTag(R.id.iv_delete,R.id.glide_tag,position);
        // Local files load from a File built from the path, and other items load the path string
        // directly. In both cases an ADD_TYPE item shows the upload icon with the delete view
        // hidden.
        if (media.isFile()){
            //是本地文件
            if (media.getType() == ExplainUI.ADD_TYPE){
                holder.setVisible(R.id.iv_delete,false);
                holder.setImageResource(R.id.iv_add,R.mipmap.upload);
            }else {
                holder.setVisible(R.id.iv_delete,true);
                holder.loadImg(R.id.iv_add,new File(media.getPath()));
            }
        }else {
            if (media.getType() == ExplainUI.ADD_TYPE){
                holder.setVisible(R.id.iv_delete,false);
                holder.setImageResource(R.id.iv_add,R.mipmap.upload);
            }else {
                holder.setVisible(R.id.iv_delete,true);
                holder.loadImg(R.id.iv_add,media.getPath());
            }
        }
        holder.setOnClickListener(R.id.iv_add,this);
        holder.setOnClickListener(R.id.iv_delete,this);
    }

    private void handleView(View view) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        float dimension = mContext.getResources().getDimension(R.dimen.dm032);
        // The cast binds to dimension before the multiply; with a 1080 px screen and dm032 at 32
        // px this gives (1080 - 128 + 1) / 4 = 238 px.
        int realPixels = (widthPixels-(int) dimension*count + 1 ) /count;
        // square item sized to fit count items per row
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(realPixels, realPixels);
        view.setLayoutParams(linearParams);
    }


    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.glide_tag);
        switch (v.getId()){
            case R.id.iv_add:
                // Taps on an image that is already chosen do nothing here.
                if (mDatas.get(position).getType() == ExplainUI.ADD_TYPE) {
                    if(mListener != null) mListener.addClick(v);
                }
                break;
            case R.id.iv_delete:
                if(mListener != null) mListener.deleteClick(v,position);
                break;
        }
    }

    public interface ImgAddClick{
        void addClick(View view);
        void deleteClick(View view,int position);
    }
}
