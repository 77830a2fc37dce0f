/*
 * Shows the visitor invitation screen with a title, a right-hand text link and a submit button,
 * and registers this class as the click listener for both. onClick sends the link to
 * InvitedRecordAty and the button to DecoratePayCostAty.
 */
package com.zenlaria.tenement.ui.offices.aty.visitor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.decorate.DecoratePayCostAty;
import com.zenlaria.tenement.utils.OnClickUtil;

/**
 * 访客邀请
 */
public class VisitorsInvitedAty extends BaseAty implements View.OnClickListener {
    private TextView centerTv1;
    private TextView rightTv1;
    private Button submitBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitors_invited_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_text_tv);
        rightTv1 = (TextView) findViewById(R.id.right_text_tv);
        centerTv1.setText("访客邀请");
        rightTv1.setText("邀请记录");
        submitBtn = (Button) findViewById(R.id.submit_btn);
        rightTv1.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When OnClickUtil.isTooFast() reports true, the click is dropped and no screen opens.
        if (OnClickUtil.isTooFast()) {
            return;
        }
        // Only these two ids are handled; a click from any other view falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.right_text_tv:
                startActivity(InvitedRecordAty.class,null);
                break;
            case R.id.submit_btn:
                startActivity(DecoratePayCostAty.class,null);
                break;
        }
    }
}
