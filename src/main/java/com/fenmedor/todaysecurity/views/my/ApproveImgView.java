/*
 * A single image slot that shows a placeholder chosen by approveImgType, lets the user take or
 * pick a photo, uploads it through UpFileP and then displays it. Clicking the image while editable
 * opens a two-item SinglePicker. Index 0 opens the camera, and the host activity must forward that
 * result to onCameraForResult. Index 1 opens the gallery, which returns through onSelectSuccess.
 * Both paths end in UpFileP.upLoadFile, whose callbacks report to OnApiClickListener and, on
 * success, show the local file. The mEdit flag controls both picking and the delete icon.
 */
package com.fenmedor.todaysecurity.views.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.my.UpFileP;
import com.fenmedor.todaysecurity.utils.ImgVideoPicker.ImgVideoPickerUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.views.SinglePicker;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.List;

public class ApproveImgView extends RelativeLayout implements View.OnClickListener, SinglePicker.OnItemPickListener, PictureConfig.OnSelectResultCallback, UpFileP.UpLoadListener {

    /**
     * 0 公司logo  1 资质   2 名片正面  3 背面
     */
    private int mImgType;
    private ImageView mImageView;
    /**
     * Receives image, delete and upload events; it is set through setListener.
     */
    private OnApiClickListener mListener;
    /**
     * Created on the first image click and reused after that.
     */
    private SinglePicker mPicker;
    /**
     * Upload presenter built with this view as its UpLoadListener, so upload results come back to
     * the upLoadFile methods below.
     */
    private UpFileP mP;
    /**
     * When false, clicks on the image do nothing and the delete icon stays hidden.
     */
    private boolean mEdit = true;
    private View delete;


    public ApproveImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);

    }

    public ApproveImgView(Context context) {
        this(context, null);
    }

    public ApproveImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(OnApiClickListener listener) {
        mListener = listener;
    }

    private void initView(AttributeSet attr) {
        // ViewGroups skip onDraw by default; this turns drawing back on for this layout.
        setWillNotDraw(false);
        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.ApproveImgView);
        // Reads approveImgType, defaulting to 0 (logo). Values outside 0 to 3
        // leave the image from the layout file.
        mImgType = array.getInt(R.styleable.ApproveImgView_approveImgType, 0);
        mP = new UpFileP(this);
       LayoutInflater.from(getContext()).inflate(R.layout.view_img_approve, this, true);
        mImageView = (ImageView) findViewById(R.id.iv_add);
        mImageView.setOnClickListener(this);
        delete = findViewById(R.id.iv_delete);
        delete.setOnClickListener(this);
        switch (mImgType) {
            case 0:
               mImageView.setImageResource(R.mipmap.my_company_logo);

                break;
            case 1:
               mImageView.setImageResource(R.mipmap.my_company_datum);
                break;
            case 2:
               mImageView.setImageResource(R.mipmap.my_card_on);
                break;
            case 3:
               mImageView.setImageResource(R.mipmap.my_card_off);
                break;
        }
    }




    /**
     * Restores the placeholder for mImgType and hides the delete icon. A click on the delete icon
     * only notifies the listener, so the shown image stays until this method is called.
     */
    public void removeSrc() {
        switch (mImgType) {
            case 0:
                mImageView.setImageResource(R.mipmap.my_company_logo);

                break;
            case 1:
                mImageView.setImageResource(R.mipmap.my_company_datum);
                break;
            case 2:
                mImageView.setImageResource(R.mipmap.my_card_on);
                break;
            case 3:
                mImageView.setImageResource(R.mipmap.my_card_off);
                break;
        }
        showDeleteView(false);
    }

    /**
     * Both loadImg overloads display the image through UIUtils and reveal the delete icon, subject
     * to mEdit.
     */
    public void loadImg(String netPath) {
        UIUtils.loadCommentImg(mImageView, netPath);
        showDeleteView(true);
    }
    public void loadImg(File imgFile){
        UIUtils.loadCommentImg(mImageView, imgFile);
        showDeleteView(true);

    }
    /**
     * With mEdit false the icon is hidden whatever b is. setEdit changes nothing on screen until
     * the next call here.
     */
    private void showDeleteView(boolean b) {
        if (mEdit) {
            delete.setVisibility(b ? VISIBLE : GONE);
        } else {
            delete.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                if (mEdit) {

                    // Built lazily from the media_2 string array; the order of that array decides
                    // the indices handled in onItemPicked.
                    if (mPicker == null) {
                       String[] array = getResources().getStringArray(R.array.media_2);
                        mPicker = new SinglePicker<String>(getContext(), array);
                        mPicker.setOnItemPickListener(this);
                    }
                   // The picker takes the clicked view's id before every show.
                   mPicker.setId(v.getId());
                  mPicker.show();
                    // The listener is told after the picker is shown, and only while the view is
                    // editable.
                    if (mListener != null) {
                        mListener.onImgClick(this);
                    }
                }
                break;
            // Reached only while the delete icon is visible, because a GONE view receives no
            // clicks.
            case R.id.iv_delete:
                if (mListener != null) {
                    mListener.onDeleteClick(this);
                }
                break;

        }
    }



    @Override
    public void onItemPicked(SinglePicker picker, int index, Object item) {
       // Index 0 opens the camera and index 1 opens the gallery with this view as the callback;
       // any other index is ignored. Both branches cast getContext() to BaseUI, so the view must
       // live in a BaseUI context.
       switch (index){
            case 0:
               ImgVideoPickerUtils.openCamera((BaseUI) getContext());
                break;
            case 1:

               ImgVideoPickerUtils.openSinglePhoto((BaseUI)getContext(),this);
                break;
        }
    }

    /**
     * The host must call this with its activity result. Only a successful result with request code
     * 6 and non-null data is handled. The first entry of the select_result list is uploaded from
     * its compressed path. Unlike the gallery path, upLoadStart is not sent here.
     */
    public void onCameraForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 6) {
                if (data != null) {
                    List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra("select_result");
                    LocalMedia localMedia = result.get(0);
                    mP.upLoadFile(new File(localMedia.getCompressPath()));
                }
            }

        }
    }




    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    @Override

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * The multi-select result is ignored; single picks are handled by the overload below.
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> result) {


    }

    /**
     * Single gallery pick: the listener is told the upload has started, then the compressed copy
     * of the picked file is uploaded.
     */
    @Override
    public void onSelectSuccess(LocalMedia localMedia) {
        if (mListener != null) {
            mListener.upLoadStart();
        }
        mP.upLoadFile(new File(localMedia.getCompressPath()));
    }

    /**
     * Reports the file, the server path and this view's getId(), then shows the local file instead
     * of loading netPath.
     */
    @Override
    public void upLoadFileSuccess(String tag, int position, String netPath, File file, File[] files) {
        mListener.upLoadSuccess(file,netPath,getId());
        UIUtils.loadCommentImg(mImageView,file);
        showDeleteView(true);
    }

    /**
     * Forwards only the message; the placeholder or the previous image stays as it was.
     */
    @Override
    public void upLoadFileError(String tag, int position, String msg) {
            mListener.upLoadError(msg);
    }

    @Override
    public void upLoadFileProgress(String tag, int position, float progress, File[] files) {

    }
    /**
     * Events sent from this view to its host; upLoadSuccess carries the id of the view that
     * uploaded.
     */
    public interface OnApiClickListener {
        void onDeleteClick(ApproveImgView view);

        void onImgClick(ApproveImgView view);

        void upLoadError(String msg);

        /**
         * 开始上传
         */
       void  upLoadStart();

        void upLoadSuccess(File imgFile,String netPath,int viewId);
    }

}
