/*
 * Shows the media a user has chosen in a grid that ends with an "add" cell. The user picks camera,
 * gallery image or video from a SinglePicker, and selection and upload are handed to an
 * UpLoadImageManager whose callbacks are mirrored back into the grid and a progress dialog.
 * Subclasses supply the RecyclerView through getRecycleView. The manager owns the selected list;
 * imgList is only a display copy that notifyData rebuilds from the manager's list plus the add
 * placeholder. notifyData needs both mImgAdapter, built in setControlBasis, and
 * upLoadImageManager, built in prepareData, so both must have run before any callback refreshes
 * the grid.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.IssueImgRvAdapter;
import com.fenmedor.todaysecurity.beans.UpFileBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.UpLoadImageManager;
import com.fenmedor.todaysecurity.views.SinglePicker;
import com.lidroid.mutils.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class UpLoadImgUI extends BaseUI implements IssueImgRvAdapter.ImgAddClick, SinglePicker.OnItemPickListener<String>,UpLoadImageManager.UpLoadImageListener {
    //显示添加Item的ViewType
    public static int ADD_TYPE = 999 ;
    /**
     * These limits are only handed to the manager in prepareData; this class does not count items
     * against them itself.
     */
    int maxImgSelect = 3 ;    //最多添加图片数
    int maxVideoSelect = 1 ;  //最多添加视频数
    final int TYPE_IMG = 1; //图片类型
    final int TYPE_VIDEO = 2; //视频类型
    List<UpFileBean> imgList = new ArrayList<UpFileBean>();
    IssueImgRvAdapter mImgAdapter ;
    UpFileBean mAddMedia ;
    ProgressDialog mDialog ;
    UpLoadImageManager upLoadImageManager ;
    RecyclerView recyclerView ;
    final int mGridCount = 4 ;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, compared with File.length() in checkVideoSize.
     */
    final long maxVideoFileSize = 20 * 1024 * 1024;   //最大的视频文件大小
    /**
     * These are matched against the index the SinglePicker reports in onItemPicked, so they must
     * follow the order of the entries in R.array.media.
     */
    final int pop_camera_index = 0 ;    //拍照的索引
    final int pop_pic_index = 1 ;       //图片选择的索引
    final int pop_video_index = 2 ;     //视频选择的索引
    @Override
    protected void back() {
    }

    @Override
    protected void setControlBasis() {
        // initAdapter calls the subclass's getRecycleView, so that view must already exist at this
        // point.
        initAdapter();
        mDialog = new ProgressDialog(this);
    }
    @Override
    protected void prepareData() {
        upLoadImageManager = new UpLoadImageManager();
        upLoadImageManager.init(this,maxImgSelect,maxVideoSelect);
        // The grid is filled from the manager's list right away, with or without the add cell as
        // isShowAddView decides.
        showAddView(upLoadImageManager.isShowAddView());
        notifyData(upLoadImageManager.getSelectImgList());
    }
    void initAdapter(){
        recyclerView=getRecycleView();
        mImgAdapter = new IssueImgRvAdapter(this, R.layout.issue_add_img_item);
        GridLayoutManager layoutManager = new GridLayoutManager(this, mGridCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets the same bottom gap; only the left offset of row starts is
                // changed.
                outRect.bottom = Utils.getUtils().getDimen(UpLoadImgUI.this, R.dimen.dm040);
                int position = parent.getChildLayoutPosition(view);
                // With 4 columns, positions 0, 4, 8 and so on begin a row and get a zero left
                // offset; other cells keep whatever outRect already held.
                if (position % mGridCount == 0) {
                    outRect.left = 0;
                }
            }
        });
        mImgAdapter.setListener(UpLoadImgUI.this);
        recyclerView.setAdapter(mImgAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }


    /**
     * 调用相册
     * @param view
     */
    @Override
    public void addClick(View view) {
        // The picker's choices come from R.array.media, and their order must match
        // pop_camera_index, pop_pic_index and pop_video_index.
        String[] mediaArray = getResources().getStringArray(R.array.media);
        SinglePicker<String> picker = new SinglePicker<String>(this,mediaArray);
        picker.setOnItemPickListener(UpLoadImgUI.this);
        picker.show();
        return;
    }
    void dismissDiaLog(){
        // Guarded so that a result arriving when no dialog is up does nothing.
        if(mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * 判断视频的文件大小
     * @param media
     * @param maxFileSize
     * @return
     */
    boolean checkVideoSize(UpFileBean media,long maxFileSize){
        // Returns true only when the file exists and its length is at most maxFileSize. A 25 MB
        // file (26,214,400 bytes) exceeds 20,971,520, shows the toast and returns false; a missing
        // file returns false with no toast.
        File videoFile = new File(media.getPath());
        boolean result = false;
        if(videoFile.exists()){
            long size = videoFile.length();
            if(size > maxFileSize){
                //toast alert
                result = false;
                makeText(getString(R.string.video_size_toast) );
            }else
                result = true;
        }
        return result;

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then every result is forwarded unfiltered so the manager can read
        // camera and gallery returns.
        upLoadImageManager.onCameraForResult(requestCode,resultCode,data);
    }
    /**
     * 重新设置数据
     * @param newSelectList
     */
    void notifyData(List<UpFileBean> newSelectList){
        // Rebuilt from scratch each time, so the old placeholder is dropped and showAddView
        // appends a fresh one at the end when needed.
        imgList.clear();
        imgList.addAll(newSelectList);
        showAddView(upLoadImageManager.isShowAddView());    //是否显示添加按钮
        mImgAdapter.setDataArray(imgList);
        mImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteClick(View view, int position) {
        // The manager removes the entry and returns its list, which becomes the new grid content.
        List<UpFileBean> localMedias = upLoadImageManager.removeList(position);
        notifyData(localMedias);
    }

    /**
     * 滚轮选择媒体
     * @param picker
     * @param index
     * @param item
     */
    @Override
    public void onItemPicked(SinglePicker<String> picker, int index, String item) {
        // 选择模式: 3 拍照, 1 图片, 2 视频
        switch (index){
            // Camera shots count as images, so the camera choice is checked with TYPE_IMG.
            case pop_camera_index :
                if(checkIsOpenSelect(TYPE_IMG))
                    upLoadImageManager.startSelect(this,UpLoadImageManager.TYPE_CAMERA);
                break;
            case pop_pic_index:
                if(checkIsOpenSelect(TYPE_IMG))
                    upLoadImageManager.startSelect(this,UpLoadImageManager.TYPE_IMG);
                break;
            case pop_video_index:
                if(checkIsOpenSelect(TYPE_VIDEO))
                    upLoadImageManager.startSelect(this,UpLoadImageManager.TYPE_VIDEO);
                break;
        }
    }

    /**
     * 选择回来的对象
     * @param result
     * @param mediaType
     * @return
     */
    @Override
    public List<UpFileBean> onSelectMulti(List<UpFileBean> result, int mediaType) {
        if(mediaType == TYPE_VIDEO){
            // Only the first element is checked, so a video selection is handled as a single file.
            // A too-large or missing file is removed, and the shortened list is returned to the
            // caller.
            boolean checkVideoSize = checkVideoSize(result.get(0),maxVideoFileSize);
            if(!checkVideoSize){
               result.remove(0);
            }
        }
        return result;
    }

    /**
     * 上传成功
     * @param pathResult
     * @param mediaType
     */
    @Override
    public void onUpFileSuccess(Map<UpFileBean, String> pathResult, int mediaType) {
        // After a successful upload the grid is reloaded from the manager's list before the dialog
        // closes.
        makeText(getString(R.string.up_success));
        List<UpFileBean> localMedias = upLoadImageManager.getSelectImgList();
        notifyData(localMedias);
        dismissDiaLog();
    }

    @Override
    public void onStartUp(List<UpFileBean> data) {

    }

    /**
     * 对话窗口
     */
    private void showDialog(int position,int max,int progress)
    {
        // A dialog that is already up is only updated. For example, position 2 and max 3 give the
        // message "2/3", and the bar moves to progress.
        if (mDialog.isShowing()) {
            mDialog.setMessage(position + "/" + max);
            mDialog.setProgress(progress);
            return;
        }

        // First call: a horizontal bar out of 100 that cannot be cancelled, showing "0/max"; the
        // given position and progress only appear on the next call.
        mDialog.setTitle(getString(R.string.up_ing));
        mDialog.setMessage("0/"+max);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMax(100);
        mDialog.setCancelable(false);
        mDialog.setIndeterminate(false);
        mDialog.show();
        mDialog.setProgress(0);
    }
    /**
     * 显示添加的View
     * @param isShow
     */
    void showAddView(boolean isShow){
        if(isShow){
            // mAddMedia starts as null and notifyData has just cleared imgList, so contains fails
            // and a new placeholder is made and appended as the last item.
            if(!imgList.contains(mAddMedia)){
                mAddMedia = new UpFileBean();
                mAddMedia.setType(ADD_TYPE);
                imgList.add(imgList.size(),mAddMedia);
            }
        }else{
            // Removes by reference; nothing changes when the placeholder is not in the list.
            imgList.remove(mAddMedia);
        }
    }
    /**
     * 是否能打开选择
     * @param type
     * @return
     */
    boolean checkIsOpenSelect(int type){
        // With nothing selected yet, any kind may be picked.
        boolean isOpen = true ;
        if(!upLoadImageManager.getSelectImgList().isEmpty()){
            // The first image or video entry decides, because each branch returns on it. With a
            // video selected, asking for images shows a toast and returns false; asking for
            // another video returns true.
            for(UpFileBean media : upLoadImageManager.getSelectImgList()){
                if(media.getType() == TYPE_IMG){    //图片
                    if(type == TYPE_VIDEO){
                        makeText(getString(R.string.no_add_video_toast));
                        return false;
                    }
                    if(type == TYPE_IMG)
                        return isOpen;
                }else if(media.getType() == TYPE_VIDEO){ //视频
                    if(type == TYPE_IMG){
                        makeText(getString(R.string.no_add_img_toast));
                        return false;
                    }
                    if(type == TYPE_VIDEO)
                        return isOpen;
                }
            }
        }
        return isOpen;
    }

    @Override
    public void onUpLoadFileProgress(UpFileBean localMedia, int position,int progress,int currentCount) {
        // The manager's position and currentCount become the "position/max" text, and progress
        // moves the bar.
        showDialog(position,currentCount,progress);
    }

    @Override
    public void onLoadFileError(String msg, int position, Map<UpFileBean, String> successResult) {
        // The dialog closes first, then a fixed failure toast shows, then the grid is reloaded
        // from whatever the manager's list holds after the failure.
        dismissDiaLog();
        makeText("上传失败");
        List<UpFileBean> localMedias = upLoadImageManager.getSelectImgList();
        notifyData(localMedias);
    }

    /**
     * Supplied by the subclass; it is called from initAdapter during setControlBasis.
     */
    abstract RecyclerView getRecycleView();
}
