/*
 * Uploads files one at a time through NetworkUtils and reports each file's progress, success or
 * error to an UpLoadListener, together with the file's index. Each success starts the next file;
 * an error ends the chain.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.util.Log;

import com.fenmedor.todaysecurity.beans.UpLoadFileBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.io.File;

import okhttp3.Call;

/**
 * 上传文件工具展示层
 */

public class UpFileP extends PresenterBase {

    private UpLoadListener mListener;

    public UpFileP(UpLoadListener listener) {
        mListener = listener;
    }

    public interface UpLoadListener {
        void upLoadFileSuccess(String tag, int posi, String url, File file, File[] files);

        void upLoadFileProgress(String tag, int posi, float process, File[] files);

        void upLoadFileError(String tag, int posi, String message);
    }

    public void upLoadFile(File... file) {
        // Needs at least one file. The first upload uses index 0 and that file's name as its tag.
        upLoad(file[0].getName(), file,0);
    }

    private void upLoad(final String tag, final File[] files, final int position){
        Log.i("tag","上传图片");
        NetworkUtils.getNetworkUtils().upLoadFile(tag, files[position], new DataCallback<UpLoadFileBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.upLoadFileError(tag,position, e.getMessage());
            }

            @Override
            public void onSuccess(UpLoadFileBean.DataBean response, int id) {
                Log.i("上传成功",response.getUrl());
                mListener.upLoadFileSuccess(tag, position, response.getUrl(), files[position], files);
                // Starts the next upload only after a success. With three files, indexes 0, 1 and
                // 2 run in turn; after index 2 the check 3 <= 2 fails and the chain stops.
                if (position+1 <=files.length-1){
                    upLoad(files[position+1].getName(),files,position+1);
                }
            }

            @Override
            public void onStatusError(String errorCode, String message) {
                // Status errors use the same error callback as transport errors, passing the
                // server message instead of the exception message.
                mListener.upLoadFileError(tag,position, message);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                mListener.upLoadFileProgress(tag, position, progress, files);
            }
        });
    }
}
