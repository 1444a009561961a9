/*
 * Opens the picture library's gallery and camera screens. Each method builds a FunctionOptions
 * from ImgPickerOptions, passes it to init on the shared PictureConfig instance, and then opens
 * the screen in the same chain, so every screen uses the options built in that call.
 */
package com.fenmedor.todaysecurity.utils.ImgVideoPicker;

import android.app.Activity;

import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;

public class ImgVideoPickerUtils {

    /**
     * 打开图片选择
     */
    public static void openImgSelect(Activity context, PictureConfig.OnSelectResultCallback callback, int maxNumber) {
        // maxNumber is the largest number of images that can be picked; UpLoadImageManager passes
        // only the room left in its list.
        FunctionOptions options = ImgPickerOptions.createImgOption(maxNumber);
        PictureConfig.getInstance()
                .init(options)
                .openPhoto(context, callback);
    }
    /**
     * 打开视频选择
     */
    public static void openVideoSelect(Activity context, PictureConfig.OnSelectResultCallback callback, int maxNumber) {
        FunctionOptions options = ImgPickerOptions.createVideoOption(maxNumber);
        PictureConfig.getInstance()
                .init(options)
                .openPhoto(context, callback);
    }

    /**
     * No callback is passed here, so a camera result has to be read from the activity's result, as
     * UpLoadImageManager.onCameraForResult does.
     */
    public static void openCamera(Activity context) {
        FunctionOptions options = ImgPickerOptions.createCameraOption();
        PictureConfig.getInstance()
                .init(options)
                .startOpenCamera(context);
    }


    /**
     * 打开单张图片选择
     */
    public static void openSinglePhoto(Activity context, PictureConfig.OnSelectResultCallback callback) {
        FunctionOptions options = ImgPickerOptions.createSingle();
        PictureConfig.getInstance()
                .init(options)
                .openPhoto(context, callback);
    }

}
