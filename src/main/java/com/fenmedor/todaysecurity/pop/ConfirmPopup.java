/*
 * Builds a confirm-style popup whose content is stacked vertically: a header holding a cancel
 * button, a title and a submit button, then an optional divider line, then a center view from the
 * subclass that fills the remaining height, then an optional footer. Setters called before the
 * header exists only store values in fields, and makeHeaderView and makeContentView read those
 * fields. Once the buttons and title exist, the text, visibility and color setters write straight
 * to those views; the title gets the write only when it is a TextView. Tapping either button
 * dismisses the popup and then calls onCancel or onSubmit, which subclasses override. The button
 * and title getters throw until the header has been built.
 */
package com.fenmedor.todaysecurity.pop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;

public abstract class ConfirmPopup<V extends View> extends BasicPopup<View> {

    /**
     * Controls whether a divider is drawn between the header and the center view.
     */
    protected boolean topLineVisible = true;
    protected int topLineColor = 0xFFDDDDDD;
    /**
     * Divider height in dip, so the default of 1 gives a one-dip line at any screen density.
     */
    protected int topLineHeight = 1;
    protected int topBackgroundColor = 0xFFFFFFFF;
    /**
     * Header height in dip; the setter's annotation allows values from 10 to 80.
     */
    protected int topHeight = 40;
    /**
     * Used in dip for the horizontal padding of both buttons and for the left and right margins of
     * the default title.
     */
    protected int topPadding = 15;

    protected boolean cancelVisible = true;
    /**
     * These stay empty only until the constructor fills cancelText and submitText with the
     * platform strings; a text that is empty at build time is not set on its TextView.
     */
    protected CharSequence cancelText = "";
    protected CharSequence submitText = "";
    protected CharSequence titleText = "";

    protected int cancelTextColor = 0xFF000000;
    protected int submitTextColor = 0xFF000000;
    protected int titleTextColor = 0xFF000000;
    /**
     * Both buttons use this as their pressed-state color; the normal-state color comes from
     * cancelTextColor or submitTextColor.
     */
    protected int pressedTextColor = 0xFF0288CE;

    /**
     * A size of 0 means the TextView keeps its default size; any other value goes to
     * TextView.setTextSize, which reads it as sp.
     */
    protected int cancelTextSize = 0;
    protected int submitTextSize = 0;
    protected int titleTextSize = 0;

    /**
     * Fill color of the root layout that sits behind every section.
     */
    protected int backgroundColor = 0xFFFFFFFF;

    /**
     * Holds either a view supplied through setTitleView or, if none was set when the header was
     * built, the default TextView created there.
     */
    private View titleView;
    /**
     * Both buttons stay null until makeHeaderView runs, and the setters and getters branch on that
     * null.
     */
    private TextView cancelButton;
    private TextView submitButton;

    public ConfirmPopup(Context context) {
        super(context);
        // This relies on the superclass constructor having set context already; the defaults are
        // the platform's own cancel and OK string resources, so they follow the device language.
        cancelText = this.context.getString(android.R.string.cancel);
        submitText = this.context.getString(android.R.string.ok);
    }

    /**
     * 设置顶部线条颜色
     *
     * @param color
     */
    public void setTopLineColor(@ColorInt int color) {
        // The value is only stored and is read when makeContentView builds the divider, so a
        // divider that already exists keeps its color.
        this.topLineColor = color;
    }

    /**
     * 设置顶部线条高度dip
     *
     * @param height
     */
    public void setTopLineHeight(int height) {
        this.topLineHeight = height;
    }

    /**
     * 设置顶部控制栏背景颜色
     *
     * @param color
     */
    public void setTopBackgroundColor(@ColorInt int color) {
        this.topBackgroundColor = color;
    }

    /**
     * 设置顶部控制栏高度dip
     *
     * @param height
     */
    public void setTopHeight(@IntRange(from = 10, to = 80) int height) {
        this.topHeight = height;
    }

    /**
     * 顶部内边距dip
     *
     * @param padding
     */
    public void setTopPadding(int padding) {
        this.topPadding = padding;
    }

    /**
     * 是否显示顶部线条
     *
     * @param visible
     */
    public void setTopLineVisible(boolean visible) {
        this.topLineVisible = visible;
    }

    /**
     * 设置取消按钮是否可见
     *
     * @param visible
     */
    public void setCancelVisible(boolean visible) {
        // Before the header exists, the value is kept for makeHeaderView; after that, only the
        // live button's visibility changes and the field keeps its earlier value.
        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            this.cancelVisible = visible;
        }
    }

    /**
     * 设置取消按钮的文字
     *
     * @param text
     */
    public void setCancelText(CharSequence text) {
        if (this.cancelButton != null) {
            this.cancelButton.setText(text);
        } else {
            this.cancelText = text;
        }
    }

    /**
     * 设置取消按钮的文字
     *
     * @param textRes
     */
    public void setCancelText(@StringRes int textRes) {
        // The resource is resolved to a string at call time and passed to the CharSequence
        // overload, so the same built-or-not branching applies.
        setCancelText(context.getString(textRes));
    }

    /**
     * 设置提交按钮的文本
     *
     * @param text
     */
    public void setSubmitText(CharSequence text) {
        if (this.submitButton != null) {
            this.submitButton.setText(text);
        } else {
            this.submitText = text;
        }
    }

    /**
     * 设置提交按钮的文本
     *
     * @param textRes
     */
    public void setSubmitText(@StringRes int textRes) {
        setSubmitText(context.getString(textRes));
    }

    /**
     * 设置标题文字
     *
     * @param text
     */
    public void setTitleText(CharSequence text) {
        // A custom title that is not a TextView cannot show text, so the text goes into titleText
        // instead, which is read only when the default title is built.
        if (this.titleView != null && this.titleView instanceof TextView) {
            ((TextView) this.titleView).setText(text);
        } else {
            this.titleText = text;
        }
    }

    /**
     * 设置标题文字
     *
     * @param textRes
     */
    public void setTitleText(@StringRes int textRes) {
        setTitleText(context.getString(textRes));
    }

    /**
     * 设置取消按钮文字颜色
     *
     * @param color
     */
    public void setCancelTextColor(@ColorInt int color) {
        if (this.cancelButton != null) {
            this.cancelButton.setTextColor(color);
        } else {
            this.cancelTextColor = color;
        }
    }

    /**
     * 设置提交文字颜色
     *
     * @param color
     */
    public void setSubmitTextColor(@ColorInt int color) {
        if (this.submitButton != null) {
            this.submitButton.setTextColor(color);
        } else {
            this.submitTextColor = color;
        }
    }

    /**
     * 设置标题文字颜色
     *
     * @param color
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (this.titleView != null && this.titleView instanceof TextView) {
            ((TextView) this.titleView).setTextColor(color);
        } else {
            this.titleTextColor = color;
        }
    }

    /**
     * 设置按下时文字的颜色
     *
     * @param color
     */
    public void setPressedTextColor(int color) {
        // This is read only when makeHeaderView builds each button's ColorStateList, so buttons
        // that already exist keep their pressed color.
        this.pressedTextColor = color;
    }

    /**
     * 取消按钮字体大小
     *
     * @param textSize
     */
    public void setCancelTextSize(@IntRange(from = 10, to = 40) int textSize) {
        // Like the other sizes, this value is only stored and takes effect when the header is next
        // built.
        this.cancelTextSize = textSize;
    }

    /**
     * 提交按钮字体大小
     *
     * @param textSize
     */
    public void setSubmitTextSize(@IntRange(from = 10, to = 40) int textSize) {
        this.submitTextSize = textSize;
    }

    /**
     * 标题字体大小
     *
     * @param textSize
     */
    public void setTitleTextSize(@IntRange(from = 10, to = 40) int textSize) {
        this.titleTextSize = textSize;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
    }

    /**
     * 设置标题的view
     *
     * @param titleView
     */
    public void setTitleView(View titleView) {
        // To replace the default title, call this before the header is built; makeHeaderView adds
        // the view without giving it new layout parameters.
        this.titleView = titleView;
    }

    public View getTitleView() {
        // This stays null until makeHeaderView assigns the default title, unless setTitleView
        // supplied a view earlier.
        if (this.titleView == null) {
            throw new NullPointerException("please call show at first");
        }
        return this.titleView;
    }

    /**
     * 获取取消按钮
     *
     * @return
     */
    public TextView getCancelButton() {
        // The method throws instead of returning null, so a caller that styles the button too
        // early fails at once.
        if (this.cancelButton == null) {
            throw new NullPointerException("please call show at first");
        }
        return this.cancelButton;
    }

    /**
     * 获取提交按钮
     *
     * @return
     */
    public TextView getSubmitButton() {
        if (this.submitButton == null) {
            throw new NullPointerException("please call show at first");
        }
        return this.submitButton;
    }

    /**
     * The method is final, so subclasses shape the popup only through makeHeaderView,
     * makeCenterView and makeFooterView; the order of the addView calls fixes the top-to-bottom
     * order of header, divider, center view and footer.
     */
    @Override
    protected final View makeContentView() {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(backgroundColor);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setPadding(0, 0, 0, 0);
        rootLayout.setClipToPadding(false);

        // 创建头部
        View headerView = makeHeaderView();
        // A subclass can return null from makeHeaderView to build the popup without any header.
        if (headerView != null) {
            rootLayout.addView(headerView);
        }

        // 创建顶部线
        if (topLineVisible) {
            View lineView = new View(context);
            // The dip value is passed through Utils.dip2px because layout parameters take pixels.
            int height = Utils.dip2px(context, topLineHeight);
            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            lineView.setBackgroundColor(topLineColor);
            rootLayout.addView(lineView);
        }

        // 显示中间布局
        rootLayout.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // 添加底部布局
        View footerView = makeFooterView();
        // The default makeFooterView returns null, so a footer appears only when a subclass
        // supplies one.
        if (footerView != null) {
            rootLayout.addView(footerView);
        }

        return rootLayout;
    }

    @Nullable
    protected View makeHeaderView() {
        // 创建顶部按钮
        RelativeLayout topButtonLayout = new RelativeLayout(context);
        int height = Utils.dip2px(context, topHeight);
        topButtonLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        topButtonLayout.setBackgroundColor(topBackgroundColor);
        topButtonLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 取消按钮
        cancelButton = new TextView(context);
        // Reading cancelVisible here makes a setCancelVisible call from before the build take
        // effect; GONE also frees the space the button would take.
        cancelButton.setVisibility(this.cancelVisible ? View.VISIBLE : View.GONE);
        // MATCH_PARENT height, so the tap area spans the full header height.
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setGravity(Gravity.CENTER);
        // The padding is computed once from topPadding and reused for the submit button, so both
        // buttons get the same horizontal padding.
        int padding = Utils.dip2px(context, topPadding);
        cancelButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(this.cancelText)) {
            cancelButton.setText(cancelText);
        }
        // The color list is matched in order and the empty state set matches every state, so the
        // pressed entry must come first; with the defaults, a pressed cancel button shows
        // 0xFF0288CE and an unpressed one shows cancelTextColor.
        cancelButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, cancelTextColor}));
        if (cancelTextSize != 0) {
            cancelButton.setTextSize(cancelTextSize);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is called before onCancel, so the hook always runs after the popup has
                // been told to close.
                ConfirmPopup.this.dismiss();
                ConfirmPopup.this.onCancel();
            }
        });
        topButtonLayout.addView(cancelButton);

        // A view set through setTitleView skips this block, so titleText, titleTextColor and
        // titleTextSize style only the default title.
        if (titleView == null) {
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Utils.dip2px(context, topPadding);
            titleParams.leftMargin = margin;
            titleParams.rightMargin = margin;
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            textView.setLayoutParams(titleParams);
            textView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(titleText)) {
                textView.setText(titleText);
            }
            textView.setTextColor(titleTextColor);
            if (titleTextSize != 0) {
                textView.setTextSize(titleTextSize);
            }
            // The view is kept so that getTitleView and the title setters can reach it after the
            // build.
            titleView = textView;
        }
        topButtonLayout.addView(titleView);

        // 确定按钮
        submitButton = new TextView(context);
        // The layout mirrors the cancel button's but is pinned to the right edge instead of the
        // left.
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        submitParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        submitButton.setLayoutParams(submitParams);
        submitButton.setBackgroundColor(Color.TRANSPARENT);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setPadding(padding, 0, padding, 0);

        if (!TextUtils.isEmpty(this.submitText)) {
            submitButton.setText(submitText);
        }
        submitButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, submitTextColor}));
        if (submitTextSize != 0) {
            submitButton.setTextSize(submitTextSize);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the cancel button: dismiss first, then onSubmit.
                ConfirmPopup.this.dismiss();
                ConfirmPopup.this.onSubmit();
            }
        });
        topButtonLayout.addView(submitButton);
        return topButtonLayout;
    }

    /**
     * Subclasses must return a non-null view; it is added with zero height and weight 1, so it
     * fills whatever height the header, divider and footer leave.
     */
    @NonNull
    protected abstract V makeCenterView();

    @Nullable
    protected View makeFooterView() {
        return null;
    }

    /**
     * These hooks are empty here; subclasses override them to act on a button tap after dismiss
     * has been called.
     */
    protected void onSubmit() {

    }

    protected void onCancel() {

    }

}
