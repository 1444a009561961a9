/*
 * Keeps a list of picked images and videos, uploads the ones that have no URL yet, and reports
 * each stage to an UpLoadImageListener. init must be called first, because every callback goes to
 * the listener it stores. startSelect opens a picker. Results arrive through onSelectSuccess or
 * onCameraForResult, which wrap each item in an UpFileBean, let the listener filter the list, and
 * then start the upload. UpFileP reports back through upLoadFileSuccess, upLoadFileProgress and
 * upLoadFileError. urlMap, keyed by the selected entries, records which of them already have a URL
 * so that later uploads skip them.
 */
package com.fenmedor.todaysecurity.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.fenmedor.todaysecurity.beans.UpFileBean;
import com.fenmedor.todaysecurity.ui.my.UpFileP;
import com.fenmedor.todaysecurity.utils.ImgVideoPicker.ImgVideoPickerUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpLoadImageManager implements UpFileP.UpLoadListener, PictureConfig.OnSelectResultCallback {

    /**
     * Holds the type from the last startSelect call, so that onSelectMulti can tell the listener
     * which picker the items came from.
     */
    private int currentType = TYPE_IMG;


    /**
     * 1 and 2 are the values compared with LocalMedia.getType below (image, video). TYPE_CAMERA is
     * used only to choose the picker in startSelect.
     */
    public final static int TYPE_IMG = 1;
    public final static int TYPE_VIDEO = 2;
    public final static int TYPE_CAMERA = 3;

    /**
     * UpFileP is built with this manager as its listener, so upload outcomes come back through the
     * three UpFileP.UpLoadListener methods below.
     */
    private UpFileP upFileP = new UpFileP(this);
    private UpLoadImageListener loadImageListener;
    /**
     * Maps each uploaded entry to the URL the server returned. An entry whose path matches a key
     * here is skipped on the next upload.
     */
    private Map<UpFileBean, String> urlMap = new HashMap<>();
    /**
     * Holds all entries picked so far. The list that onSelectMulti returns replaces it, and
     * removeList, the upload callbacks and isShowAddView all read it.
     */
    private List<UpFileBean> selectImgList = new ArrayList<>();
    private int maxImgSelect;
    private int maxVideoSelect;

    public void init(UpLoadImageListener loadImageListener, int maxImgSelect, int maxVideoSelect) {
        this.loadImageListener = loadImageListener;
        this.maxImgSelect = maxImgSelect;
        this.maxVideoSelect = maxVideoSelect;
    }

    /**
     * 开始选择
     */
    public void startSelect(AppCompatActivity context, int type) {
        switch (type) {
            case TYPE_IMG:
                // Only the remaining room is offered. With maxImgSelect 9 and 4 entries already
                // chosen, the picker allows 5.
                ImgVideoPickerUtils.openImgSelect(context, this, maxImgSelect - selectImgList.size());
                break;
            case TYPE_VIDEO:
                ImgVideoPickerUtils.openVideoSelect(context, this, maxVideoSelect);
                break;
            case TYPE_CAMERA:
                ImgVideoPickerUtils.openCamera(context);
                break;
            default:
                break;
        }
        // Recorded so that the result callbacks can pass it on to onSelectMulti.
        currentType = type;
    }

    /**
     * 开始上传
     */
    public void startUp() {
        uploadFiles(selectImgList);
    }

    /**
     * 开启上传图片，跳过已上传的文件
     */
    private void uploadFiles(List<UpFileBean> selectImgList) {
        // Keeps only the entries whose path string is not already a key path in urlMap, and only
        // if their type is image or video. If every entry is already uploaded, nothing is sent and
        // onStartUp is not called.
        if (selectImgList.size() > 0) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < selectImgList.size(); i++) {
                UpFileBean localMedia = selectImgList.get(i);
                boolean isHave = false;
                for (UpFileBean media : urlMap.keySet()) {
                    if (TextUtils.equals(media.getPath(), localMedia.getPath())) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    if (localMedia.getType() == TYPE_VIDEO) {
                        fileList.add(new File(localMedia.getPath()));
                    } else if (selectImgList.get(i).getType() == TYPE_IMG) {
                        fileList.add(new File(localMedia.getPath()));
                    }
                }

            }
            if (fileList.size() > 0) {
                // onStartUp receives the whole selected list, including entries that were already
                // uploaded.
                loadImageListener.onStartUp(this.selectImgList);
                // upLoadFileProgress uses requestTag as an index into this array, and
                // upLoadFileSuccess treats the tag of the last element as completion.
                upFileP.upLoadFile(fileList.toArray(new File[fileList.size()]));
            }
        }
    }

    /**
     * 相机结果
     */
    public void onCameraForResult(int requestCode, int resultCode, Intent resultIntent) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 6 with RESULT_OK is handled; every other result is ignored.
            switch (requestCode) {
                case 6:
                    if (resultIntent != null) {
                        List<LocalMedia> medias = (List<LocalMedia>) resultIntent.getSerializableExtra("select_result");

                        for (LocalMedia media : medias) {
                            UpFileBean upFileBean = new UpFileBean();
                            upFileBean.setFile(true);
                            if (media.getType() == TYPE_VIDEO) {
                                upFileBean.setPath(media.getPath());
                            } else if (media.getType() == TYPE_IMG) {
                                // Images take the compressed path and videos the original path.
                                // Any other type leaves the path unset.
                                upFileBean.setPath(media.getCompressPath());
                            }
                            upFileBean.setType(media.getType());
                            this.selectImgList.add(upFileBean);
                        }
                        // The list the listener returns replaces selectImgList, so returning null
                        // would fail at the isEmpty check below.
                        selectImgList = loadImageListener.onSelectMulti(selectImgList, currentType);

                        if (!selectImgList.isEmpty()) {
                            startUp();
                        }
                    }
                    break;
            }
        }
    }

    public int getMaxImgSelect() {
        return maxImgSelect;
    }

    public int getMaxVideoSelect() {
        return maxVideoSelect;
    }

    /**
     * Removes the entry by index and drops its URL, so it no longer counts as uploaded. A bad
     * position throws, as List.remove does.
     */
    public List<UpFileBean> removeList(int position) {
        UpFileBean file = selectImgList.remove(position);
        urlMap.remove(file);
        return selectImgList;
    }

    /**
     * The add button shows only while the count is under maxImgSelect and the list holds no video.
     * With a maximum of 9, three images give true, but a single video gives false.
     */
    public boolean isShowAddView() {
        if (selectImgList.size() < maxImgSelect) {
            for (UpFileBean media : selectImgList) {
                if (media.getType() == TYPE_VIDEO) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public UpFileP getUpFileP() {
        return upFileP;
    }

    public Map<UpFileBean, String> getUrlMap() {
        return urlMap;
    }

    public List<UpFileBean> getSelectImgList() {
        return selectImgList;
    }

    //网络图片操作
    @Override
    public void upLoadFileSuccess(String fileName, int requestTag, String url, File file, File[] fileList) {
        // The type reported is 2 when the last entry matching fileName is an image. It is 1
        // otherwise, including when no entry matches.
        int type=1;
        // Matching is by file name, not full path, so every entry whose name equals fileName gets
        // this URL.
        for (UpFileBean media : selectImgList) {
            if (media.getType() == TYPE_VIDEO) {
                File file1 = new File(media.getPath());
                if (TextUtils.equals(file1.getName(), fileName)) {
                    urlMap.put(media, url);
                    type=1;
                }
            } else if (media.getType() == TYPE_IMG) {
                File file1 = new File(media.getPath());
                if (TextUtils.equals(file1.getName(), fileName)) {
                    urlMap.put(media, url);
                    type=2;
                }
            }
        }
        // The listener is told of success once, when the tag of the last file in the array
        // arrives. With 3 files, that is tag 2.
        if (requestTag == fileList.length - 1) {
            loadImageListener.onUpFileSuccess(urlMap,type);
        }

    }

    @Override
    public void upLoadFileError(String apiName, int requestTag, String msg) {
        // On error, the list is rebuilt from the urlMap keys, so only entries already uploaded
        // remain. Their order follows the HashMap, not the order in which they were picked.
        selectImgList.clear();
        Set<UpFileBean> medias = urlMap.keySet();
        this.selectImgList.addAll(medias);
        loadImageListener.onLoadFileError(msg, requestTag, urlMap);
    }

    @Override
    public void upLoadFileProgress(String apiName, int requestTag, float progress, File[] fileList) {
        // requestTag is an index into fileList; the entry is the selected one with that file's path.
        // Progress is truncated to an int percentage, e.g. 0.456 becomes 45.
        UpFileBean current = null;
        // current stays null if no selected entry has the path of that file.
        for (UpFileBean media : selectImgList) {
            if (TextUtils.equals(media.getPath(), fileList[requestTag].getPath())) {
                current = media;
                break;
            }
        }
        loadImageListener.onUpLoadFileProgress(current, requestTag, (int) (progress * 100), fileList.length);
    }

    /**
     * 返回 选择 的 图片
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> result) {
        // Each picked item becomes an UpFileBean marked as a file, using the same path rule as
        // onCameraForResult.
        for (LocalMedia media : result) {
            UpFileBean upFileBean = new UpFileBean();
            upFileBean.setFile(true);
            upFileBean.setType(media.getType());
            if (media.getType() == TYPE_VIDEO) {
                upFileBean.setPath(media.getPath());
            } else if (media.getType() == TYPE_IMG) {
                upFileBean.setPath(media.getCompressPath());
            }
            this.selectImgList.add(upFileBean);
        }
        selectImgList = loadImageListener.onSelectMulti(selectImgList, currentType);
        // startUp runs even if the listener returned an empty list; in that case uploadFiles does
        // nothing.
        startUp();
    }

    @Override
    public void onSelectSuccess(LocalMedia result) {
        // Follows the same wrapping and upload path as the list version, but for one item.
        UpFileBean upFileBean = new UpFileBean();
        upFileBean.setType(result.getType());
        if (result.getType() == TYPE_VIDEO) {
            upFileBean.setPath(result.getPath());
        } else if (result.getType() == TYPE_IMG) {
            upFileBean.setPath(result.getCompressPath());
        }
        upFileBean.setFile(true);
        this.selectImgList.add(upFileBean);
        selectImgList = loadImageListener.onSelectMulti(selectImgList, currentType);
        startUp();
    }




    /**
     * The manager calls onSelectMulti after picking and onStartUp before sending. It calls
     * onUpLoadFileProgress while sending, and then onUpFileSuccess or onLoadFileError.
     */
    public interface UpLoadImageListener {

        void onStartUp(List<UpFileBean> localMediaList);

        void onUpFileSuccess(Map<UpFileBean, String> urlMap,int type);

        void onUpLoadFileProgress(UpFileBean localMedia, int requestTag, int progress, int totalSize);

        void onLoadFileError(String msg, int requestTag, Map<UpFileBean, String> urlMap);

        /**
         * Receives the list after the new picks are appended and returns the list the manager
         * keeps from then on.
         */
        List<UpFileBean> onSelectMulti(List<UpFileBean> localMediaList, int currentType);

    }
}
