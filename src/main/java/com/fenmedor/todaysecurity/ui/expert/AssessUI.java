/*
 * Activity where a user rates a target, taken from its intent id, on three five-star rows and
 * writes a text comment, then submits it through AssessP. Taps in each row redraw its stars and
 * store a score from 1 to 5 in one of three fields, and a text watcher keeps a character counter
 * current. Pressing the button passes the id, the trimmed text and the three scores to AssessP. On
 * success AssessP calls back setAssess, which shows a toast, closes the question detail screen and
 * finishes. Opening it through start puts the id extra in place.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 页面描述：评价界面
 */
@ContentView(R.layout.activity_assess_ui)
public class AssessUI extends BaseUI implements TextWatcher, View.OnClickListener, AssessP.AssessListener {

    /**
     * First rating row; its score goes to oneScore, which is sent as the quality argument.
     */
    @ViewInject(R.id.star1)
    ImageView star1;
    @ViewInject(R.id.star2)
    ImageView star2;
    @ViewInject(R.id.star3)
    ImageView star3;
    @ViewInject(R.id.star4)
    ImageView star4;
    @ViewInject(R.id.star5)
    ImageView star5;

    /**
     * Second rating row; its score goes to twoScore, which is sent as the service argument.
     */
    @ViewInject(R.id.stars1)
    ImageView stars1;
    @ViewInject(R.id.stars2)
    ImageView stars2;
    @ViewInject(R.id.stars3)
    ImageView stars3;
    @ViewInject(R.id.stars4)
    ImageView stars4;
    @ViewInject(R.id.stars5)
    ImageView stars5;

    /**
     * Third rating row; its score goes to threeScore, which is sent as the timeliness argument.
     */
    @ViewInject(R.id.starss1)
    ImageView starss1;
    @ViewInject(R.id.starss2)
    ImageView starss2;
    @ViewInject(R.id.starss3)
    ImageView starss3;
    @ViewInject(R.id.starss4)
    ImageView starss4;
    @ViewInject(R.id.starss5)
    ImageView starss5;

    /**
     * Comment input; its length drives assessTv, and its text is submitted only when not empty.
     */
    @ViewInject(R.id.assess_et)
    EditText assessEt;
    @ViewInject(R.id.assess_tv)
    TextView assessTv;
    @ViewInject(R.id.assess_btn)
    Button assessBtn;
    /**
     * Intent extra key written by start and read back in prepareData.
     */
    public static final String EXTRA_KEY_ID = "ID";
    private AssessP assessP;
    private String targetId;
    /**
     * Scores stay 0 until a star in that row is tapped, so a row that was never touched is
     * submitted as "0".
     */
    private int oneScore = 0;
    private int twoScore = 0;
    private int threeScore = 0;
    /**
     * Key handed to MyApplication.destoryActivity after a successful submission.
     */
    public static final String QUESTION_DETAIL_UI="QuestionDetailUI";
    @Override
    protected void back() {
        // Back just finishes; nothing entered is kept.
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("评价");
        // The activity is both the view and the listener, so setAssess below receives the success
        // callback.
        assessP = new AssessP(this, this);
        // Every edit to the comment refreshes the counter through onTextChanged.
        assessEt.addTextChangedListener(this);
        // All fifteen stars and the submit button share onClick, which dispatches on the view id.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        stars1.setOnClickListener(this);
        stars2.setOnClickListener(this);
        stars3.setOnClickListener(this);
        stars4.setOnClickListener(this);
        stars5.setOnClickListener(this);

        starss1.setOnClickListener(this);
        starss2.setOnClickListener(this);
        starss3.setOnClickListener(this);
        starss4.setOnClickListener(this);
        starss5.setOnClickListener(this);

        assessBtn.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
        // Null if the activity was opened without the ID extra; that value is then passed
        // unchanged to the request.
        targetId = getIntent().getStringExtra(EXTRA_KEY_ID);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length over 300, e.g. 42 characters gives "42/300". The 300 is only
        // displayed; no limit is applied in this method.
        assessTv.setText("" + s.length() + "/" + 300);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Each star case fills stars 1..n of its row with allstar and resets the rest to star, so
        // a later, lower tap clears the higher stars. For example, tapping the fourth star of row
        // two gives four filled stars, one empty star and twoScore 4.
        switch (v.getId()) {
            case R.id.star1:
                star1.setImageResource(R.drawable.allstar);
                star2.setImageResource(R.drawable.star);
                star3.setImageResource(R.drawable.star);
                star4.setImageResource(R.drawable.star);
                star5.setImageResource(R.drawable.star);
                oneScore = 1;
                break;
            case R.id.star2:
                star1.setImageResource(R.drawable.allstar);
                star2.setImageResource(R.drawable.allstar);
                star3.setImageResource(R.drawable.star);
                star4.setImageResource(R.drawable.star);
                star5.setImageResource(R.drawable.star);
                oneScore = 2;
                break;
            case R.id.star3:
                star1.setImageResource(R.drawable.allstar);
                star2.setImageResource(R.drawable.allstar);
                star3.setImageResource(R.drawable.allstar);
                star4.setImageResource(R.drawable.star);
                star5.setImageResource(R.drawable.star);
                oneScore = 3;
                break;
            case R.id.star4:
                star1.setImageResource(R.drawable.allstar);
                star2.setImageResource(R.drawable.allstar);
                star3.setImageResource(R.drawable.allstar);
                star4.setImageResource(R.drawable.allstar);
                star5.setImageResource(R.drawable.star);
                oneScore = 4;
                break;
            case R.id.star5:
                star1.setImageResource(R.drawable.allstar);
                star2.setImageResource(R.drawable.allstar);
                star3.setImageResource(R.drawable.allstar);
                star4.setImageResource(R.drawable.allstar);
                star5.setImageResource(R.drawable.allstar);
                oneScore = 5;
                break;

            case R.id.stars1:
                stars1.setImageResource(R.drawable.allstar);
                stars2.setImageResource(R.drawable.star);
                stars3.setImageResource(R.drawable.star);
                stars4.setImageResource(R.drawable.star);
                stars5.setImageResource(R.drawable.star);
                twoScore = 1;
                break;
            case R.id.stars2:
                stars1.setImageResource(R.drawable.allstar);
                stars2.setImageResource(R.drawable.allstar);
                stars3.setImageResource(R.drawable.star);
                stars4.setImageResource(R.drawable.star);
                stars5.setImageResource(R.drawable.star);
                twoScore = 2;
                break;
            case R.id.stars3:
                stars1.setImageResource(R.drawable.allstar);
                stars2.setImageResource(R.drawable.allstar);
                stars3.setImageResource(R.drawable.allstar);
                stars4.setImageResource(R.drawable.star);
                stars5.setImageResource(R.drawable.star);
                twoScore = 3;
                break;
            case R.id.stars4:
                stars1.setImageResource(R.drawable.allstar);
                stars2.setImageResource(R.drawable.allstar);
                stars3.setImageResource(R.drawable.allstar);
                stars4.setImageResource(R.drawable.allstar);
                stars5.setImageResource(R.drawable.star);
                twoScore = 4;
                break;
            case R.id.stars5:
                stars1.setImageResource(R.drawable.allstar);
                stars2.setImageResource(R.drawable.allstar);
                stars3.setImageResource(R.drawable.allstar);
                stars4.setImageResource(R.drawable.allstar);
                stars5.setImageResource(R.drawable.allstar);
                twoScore = 5;
                break;

            case R.id.starss1:
                starss1.setImageResource(R.drawable.allstar);
                starss2.setImageResource(R.drawable.star);
                starss3.setImageResource(R.drawable.star);
                starss4.setImageResource(R.drawable.star);
                starss5.setImageResource(R.drawable.star);
                threeScore = 1;
                break;
            case R.id.starss2:
                starss1.setImageResource(R.drawable.allstar);
                starss2.setImageResource(R.drawable.allstar);
                starss3.setImageResource(R.drawable.star);
                starss4.setImageResource(R.drawable.star);
                starss5.setImageResource(R.drawable.star);
                threeScore = 2;
                break;
            case R.id.starss3:
                starss1.setImageResource(R.drawable.allstar);
                starss2.setImageResource(R.drawable.allstar);
                starss3.setImageResource(R.drawable.allstar);
                starss4.setImageResource(R.drawable.star);
                starss5.setImageResource(R.drawable.star);
                threeScore = 3;
                break;
            case R.id.starss4:
                starss1.setImageResource(R.drawable.allstar);
                starss2.setImageResource(R.drawable.allstar);
                starss3.setImageResource(R.drawable.allstar);
                starss4.setImageResource(R.drawable.allstar);
                starss5.setImageResource(R.drawable.star);
                threeScore = 4;
                break;
            case R.id.starss5:
                starss1.setImageResource(R.drawable.allstar);
                starss2.setImageResource(R.drawable.allstar);
                starss3.setImageResource(R.drawable.allstar);
                starss4.setImageResource(R.drawable.allstar);
                starss5.setImageResource(R.drawable.allstar);
                threeScore = 5;
                break;
            case R.id.assess_btn:
                // Submission needs non-empty text, but the check is made on the untrimmed text
                // while the trimmed text is what is sent. Scores of 0 are still sent for rows that
                // were never tapped.
                if (!"".equals(assessEt.getText().toString()) && assessEt.getText().toString() != null) {
                    // Scores are sent as strings in the order quality, service, timeliness,
                    // matching the parameters of AssessP.getAssess.
                    assessP.getAssess(targetId, assessEt.getText().toString().trim(), String.valueOf(oneScore), String.valueOf(twoScore), String.valueOf(threeScore));
                }
                break;
        }
    }

    /**
     * Entry point for opening the screen; it packs the target id under EXTRA_KEY_ID so prepareData
     * can read it.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, AssessUI.class);
        starter.putExtra(EXTRA_KEY_ID, id);
        context.startActivity(starter);
    }

    @Override
    public void setAssess() {
        ToastUtils.showToast("评价成功");
        MyApplication.getInstance().destoryActivity(QUESTION_DETAIL_UI);
        finish();
    }
}
