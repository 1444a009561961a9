package com.fenmedor.todaysecurity.utils.ImgVideoPicker;

import android.graphics.Color;

import com.fenmedor.todaysecurity.R;
import com.luck.picture.lib.model.FunctionOptions;

/**
 * Factories for picker options. setType 1 is image and 2 is video, the same values as TYPE_IMG and
 * TYPE_VIDEO in UpLoadImageManager. All except initDefaultOption share the theme color, back icon,
 * compress flag 2 and four items per row.
 */
public class ImgPickerOptions {



    private FunctionOptions defaultOption;


    /**
     * Stores the result in defaultOption instead of returning it. It has a fixed limit of 9, no
     * theme colors, and setNumComplete is false.
     */
    public void initDefaultOption() {
        defaultOption = new FunctionOptions.Builder()
                .setType(1) // 图片
                .setCompress(true) //是否压缩
                .setEnablePixelCompress(false)  //是否压缩像素
                .setEnableQualityCompress(true) //是否质量压缩
                .setMaxSelectNum(9) // 可选择图片的数量
                .setSelectMode(1) // 多选
                .setShowCamera(false)
                .setImageSpanCount(4)// 每行的图片数量
                .setCompressFlag(2) //压缩标志
                .setLeftBackDrawable(R.mipmap.title_back)
                .setNumComplete(false)
                .setClickVideo(false)
                .create();

    }

    /**
     * number is the remaining slot count from UpLoadImageManager, not the total limit.
     */
    public static FunctionOptions createImgOption(int number){
        return new FunctionOptions.Builder()
                .setType(1) // 图片
                .setCompress(true) //是否压缩
                .setThemeStyle(Color.parseColor("#229ceb")) // 主题颜色
                .setShowCamera(false) //显示相机按钮
                .setPreviewColor(Color.parseColor("#229ceb")) //预览文字字体颜色
                .setCompleteColor(Color.parseColor("#229ceb")) // 相册页面右边完成按钮的文字颜色
                .setStatusBar(Color.parseColor("#229ceb"))//设置状态栏颜色
                .setMaxSelectNum(number)  // 图片最大选择数量
                .setSelectMode(1)// 多选
                .setEnablePreview(true)//是否开启预览功能
                .setLeftBackDrawable(R.mipmap.title_back)// 设置左边返回键图标
                .setClickVideo(false)//预览时视频是否可以点击
                .setCompressFlag(2)   //压缩标志
                .setImageSpanCount(4)//每行显示个数
                .setNumComplete(true)
                .create();
    }
    /**
     * Single-select mode 2 with no maximum count set.
     */
    public static FunctionOptions createSingle(){
        return new FunctionOptions.Builder()
                .setType(1) // 图片
                .setCompress(true) //是否压缩
                .setThemeStyle(Color.parseColor("#229ceb")) // 主题颜色
                .setShowCamera(false) //显示相机按钮
                .setPreviewColor(Color.parseColor("#229ceb")) //预览文字字体颜色
                .setCompleteColor(Color.parseColor("#229ceb")) // 相册页面右边完成按钮的文字颜色
                .setStatusBar(Color.parseColor("#229ceb"))//设置状态栏颜色
                .setSelectMode(2)// 单选
                .setEnablePreview(true)//是否开启预览功能
                .setLeftBackDrawable(R.mipmap.title_back)// 设置左边返回键图标
                .setClickVideo(false)//预览时视频是否可以点击
                .setCompressFlag(2)   //压缩标志
                .setImageSpanCount(4)//每行显示个数
                .setNumComplete(true)
                .create();
    }

    /**
     * Uses single-select mode 2 even though a maximum count is also passed in.
     */
    public static FunctionOptions createVideoOption(int number){
        return new FunctionOptions.Builder()
                .setType(2) // 视频
                .setCompress(true) //是否压缩
                .setThemeStyle(Color.parseColor("#229ceb")) // 主题颜色
                .setShowCamera(false) //显示相机按钮
                .setPreviewColor(Color.parseColor("#229ceb")) //预览文字字体颜色
                .setCompleteColor(Color.parseColor("#229ceb")) // 相册页面右边完成按钮的文字颜色
                .setStatusBar(Color.parseColor("#229ceb"))//设置状态栏颜色
                .setMaxSelectNum(number)  // 最大选择数量
                .setSelectMode(2)// 单选
                .setEnablePreview(true)//是否开启预览功能
                .setLeftBackDrawable(R.mipmap.title_back)// 设置左边返回键图标
                .setClickVideo(false)//预览时视频是否可以点击
                .setCompressFlag(2)   //压缩标志
                .setImageSpanCount(4)//每行显示个数
                .setNumComplete(true)
                .create();
    }

    /**
     * No select mode or maximum is set; these options are only used to start the camera.
     */
    public static FunctionOptions createCameraOption(){
        return new FunctionOptions.Builder()
                .setType(1) // 图片
                .setCompress(true) //是否压缩
                .setThemeStyle(Color.parseColor("#229ceb")) // 主题颜色
                .setShowCamera(false) //显示相机按钮
                .setPreviewColor(Color.parseColor("#229ceb")) //预览文字字体颜色
                .setCompleteColor(Color.parseColor("#229ceb")) // 相册页面右边完成按钮的文字颜色
                .setStatusBar(Color.parseColor("#229ceb"))//设置状态栏颜色
                .setEnablePreview(true)//是否开启预览功能
                .setLeftBackDrawable(R.mipmap.title_back)// 设置左边返回键图标
                .setClickVideo(false)//预览时视频是否可以点击
                .setCompressFlag(2)   //压缩标志
                .setImageSpanCount(4)//每行显示个数
                .setNumComplete(true)
                .create();
    }


}
