/*
 * Answer screen built on UpLoadImgUI. The user types text, whose length is shown live in a
 * TextNumberView, and can attach files in the RecyclerView handed to the parent through
 * getRecycleView. The question id comes from the QUESTION_ID extra that start() sets. When
 * ExplainP reports success, the screen shows a toast message, posts an ExplainEvent carrying that
 * id so other screens can react, and closes.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.UpFileBean;
import com.fenmedor.todaysecurity.event.ExplainEvent;
import com.fenmedor.todaysecurity.utils.FormatUtils;
import com.fenmedor.todaysecurity.views.my.TextNumberView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 回答问题(解释)
 */
@ContentView(R.layout.my_explain_activity)
public class ExplainUI extends UpLoadImgUI implements ExplainP.ExplainListener {

    @ViewInject(R.id.rv_upload)
    RecyclerView recyclerView;
    @ViewInject(R.id.tnv_explain)
    TextNumberView tnv;
    @ViewInject(R.id.et_explain_content)
    EditText mText;

    private ExplainP mExplainP;
    /**
     * Refreshes the character counter after every edit with the text's current length.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tnv.setCurrentCount(s.length());
        }
    };

    public static final String ID_EXTRA = "QUESTION_ID";
    String questionId = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.answer));
        mText.addTextChangedListener(mTextWatcher);
        // This class attaches its own text listener before the parent's setControlBasis runs.
        super.setControlBasis();
    }

    @Override
    protected void prepareData() {
        // Null if the screen was opened without the QUESTION_ID extra.
        questionId = getIntent().getStringExtra(ID_EXTRA);
        mExplainP = new ExplainP(this);
        super.prepareData();
    }

    @Override
    RecyclerView getRecycleView() {
        return recyclerView;
    }

    @OnClick({R.id.tv_explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_explain:
                // Empty text stops here with a prompt, so the uploaded-file map is read only when
                // there is text.
                if (TextUtils.isEmpty(mText.getText().toString())) {
                    makeText(getString(R.string.please_explain_content));
                    return;
                }
                createType(upLoadImageManager.getUrlMap());
                FormatUtils.createString(upLoadImageManager.getUrlMap().values());

                break;
        }
    }

    /**
     * 创建type
     *
     * @param map map中的数据 为空即为两种都没有
     * @return 查看ExplainP的静态类型
     */
    private int createType(Map<UpFileBean, String> map) {
        // With no uploaded files the answer counts as text. Otherwise the first file, in the map's
        // key order, whose type matches the video or image constant decides the result. If no file
        // matches, -1 is returned. Example: a map holding one image file yields ExplainP.TYPE_IMG
        // (2).
        int type = -1;
        if (map.isEmpty())
            return ExplainP.TYPE_TEXT;
        for (UpFileBean file : map.keySet()) {
            if (file.getType() == TYPE_VIDEO) {
                type = ExplainP.TYPE_VIDEO;
                break;
            } else if (file.getType() == TYPE_IMG) {
                type = ExplainP.TYPE_IMG;
                break;
            }
        }
        return type;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onStartUp(List<UpFileBean> data) {

    }

    public static void start(Context context, String questionId) {
        Intent starter = new Intent(context, ExplainUI.class);
        starter.putExtra(ID_EXTRA, questionId);
        context.startActivity(starter);
    }

    @Override
    public void ExplainSuccess() {
        makeText(getString(R.string.explain_ok));
        // The event is posted before finish() so subscribers learn which question was answered.
        EventBus.getDefault().post(new ExplainEvent(questionId));
        finish();
    }

    @Override
    public void ExplainError(String msg) {
        makeText(msg);
    }
}
