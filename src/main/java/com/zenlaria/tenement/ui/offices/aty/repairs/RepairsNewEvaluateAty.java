/*
 * Shows a rating screen for one repair record and sends the rating to the server. The record id
 * comes from the launching intent's "id" extra. The submit button's click handler reads the star
 * count and the trimmed text, then calls the presenter with the user's "uid", that id, the stars
 * and the text. When the server answers the evaluate request, the screen closes the open repair
 * details screen, if there is one, and then goes back.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brasaria.frame.AppManager;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;

import org.jetbrains.annotations.NotNull;

public class RepairsNewEvaluateAty extends BaseAty {

    private OfficesPresenter mPresenter;
    private TextView centerTv1;

    private RatingBar rb;
    private EditText contentEt;
    private Button submitBtn;
    /**
     * Starts as "" so the request always has a non-null id; it stays "" if the intent has no
     * extras or no "id" key.
     */
    private String mid = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repairs_new_evaluate_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);

        mPresenter = new OfficesPresenter(this);
        setViewId();

        // getExtras() is null when the screen is started without a bundle, so the check comes
        // before the read.
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
        }
    }

    @Override
    protected void requestData() {

    }

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv1);
        centerTv1.setText("评价");

        rb = (RatingBar) findViewById(R.id.rb);
        contentEt = (EditText) findViewById(R.id.content_et);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When OnClickUtil.isTooFast() returns true the tap is ignored, so quick repeated
                // taps do not send the evaluation again.
                if (OnClickUtil.isTooFast()) {
                    return;
                }
                // The int cast drops any fraction, so a rating of 3.5 is sent as "3". Text that is
                // only whitespace is sent as "".
                int xx = (int) rb.getRating();
                String content = contentEt.getText().toString().trim();

                mPresenter.officeRepairEvaluate(application.getUserInfo().get("uid"), mid, xx + "", content);

            }
        });

    }


    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        // onResultSuccess gets every successful request, so the URL check limits this branch to
        // the evaluate call.
        if (url.contains("office_repair/evaluate")) {
            BaseBean bean = GsonUtil.gsonToBean(result, BaseBean.class);
            // The details screen is finished first, so going back does not land on it.
            if (AppManager.getInstance().isAddActivity(RepairsNewDetailsAty.class)) {
                AppManager.getInstance().finishActivity(RepairsNewDetailsAty.class);
            }
            onBackPressed();
        }
    }

}
