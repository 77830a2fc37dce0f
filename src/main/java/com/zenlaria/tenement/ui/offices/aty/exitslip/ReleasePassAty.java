/*
 * Shows the detail of one exit ticket, named by the "id" intent extra. initializeData reads the
 * id, finds the views and sets up three lists: goods rows, a three-column image grid and a
 * review-progress list. requestData asks the presenter for the detail. onResultSuccess parses the
 * reply and, if it has a non-empty id, stores it in info and calls setMyData. setMyData fills the
 * texts and lists, then shows the finish section or the edit button depending on the state code.
 * The edit button opens EditExitSlipEditAty with the same id.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.ImgSimpleAdapter;
import com.zenlaria.tenement.ui.offices.aty.exitslip.adapter.EditExitSlipGoodsAdapter;
import com.zenlaria.tenement.ui.offices.aty.exitslip.adapter.ReleasePassPmgressbarAdapter;
import com.zenlaria.tenement.ui.offices.bean.ReleasePassBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReleasePassAty extends BaseAty {

    private String mid = "";
    /**
     * Holds the last loaded detail and is null until the first accepted response, so setMyData
     * must only run after it is assigned.
     */
    private ReleasePassBean.DataBean info;
    private OfficesPresenter mPresenter;
    private Button editBtn;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_release_pass_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        // With no extras, mid stays an empty string and the check below catches it.
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
        }
        // An empty id shows an "invalid exit ticket" toast and calls onBackPressed.
        if (TextUtils.isEmpty(mid)) {
            mToast("无效出门条");
            onBackPressed();
        }
        goodsAdapter = new EditExitSlipGoodsAdapter();
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        goodsRv.setAdapter(goodsAdapter);
        // Each image cell is the display width minus 30dp, split across three columns. If dip2px
        // returns 90 px for 30dp, a 1080 px screen gives (1080 - 90) / 3 = 330 px per cell.
        pAdapter = new ImgSimpleAdapter((Settings.displayWidth - DensityUtil.dip2px(this,30)) / 3);
        // Three columns, matching the divisor used for the cell width above.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3, FullyGridLayoutManager.VERTICAL, false);
        picRv.setLayoutManager(fullyGridLayoutManager);
        picRv.setHasFixedSize(true);
        picRv.setAdapter(pAdapter);

        // setMyData always gives this list exactly one entry, built from the review fields.
        sAdapter = new ReleasePassPmgressbarAdapter();
        scheduleRv.setLayoutManager(new LinearLayoutManager(this));
        scheduleRv.setAdapter(sAdapter);
    }

    @Override
    protected void requestData() {

        // The reply is handled in onResultSuccess under the "exit_note/detail" path.
        mPresenter.exitNoteDetail(application.getUserInfo().get("uid"), mid,Config.getProjectId());
    }

    /**
     * 获取控件并设置编辑按钮点击事件
     */
    public void setViewId() {
        centerTv1 = findViewById(2131296508);
        centerTv1.setText("出门条");

        houseTv = findViewById(R.id.house_tv);
        timeTv = findViewById(R.id.time_tv);
        stateTv = findViewById(R.id.state_tv);
        endtimeTv = findViewById(R.id.endtime_tv);
        endnameTv = findViewById(R.id.endname_tv);
        endnumTv = findViewById(R.id.endnum_tv);
        goodsRv = findViewById(R.id.goods_rv);
        picRv = findViewById(R.id.pic_rv);
        scheduleRv = findViewById(2131297482);
        finishLl = findViewById(R.id.finish_ll);
        // This button's visibility is decided later in setMyData, once the state is known.
        editBtn = (Button) findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",mid);
                startActivity(EditExitSlipEditAty.class,bundle);
            }
        });
    }

    private TextView centerTv1;
    private TextView houseTv,timeTv,stateTv,endtimeTv,endnameTv,endnumTv;
    private RecyclerView goodsRv,picRv,scheduleRv;
    private LinearLayout finishLl;

    private EditExitSlipGoodsAdapter goodsAdapter;
    private ImgSimpleAdapter pAdapter;
    private ReleasePassPmgressbarAdapter sAdapter;

    /*
    设置我的数据
     */
    public void setMyData() {

        houseTv.setText(info.getRoom_name());
        timeTv.setText(info.getDate());
        // State "0" maps to pending, "1" to approved and "2" to rejected. Any other value leaves
        // the text blank and, on the next line, sets the color to gray.
        stateTv.setText("0".equals(info.getState())?"待审核":"1".equals(info.getState())?"已通过":"2".equals(info.getState())?"已拒绝":"");
        stateTv.setTextColor("0".equals(info.getState()) ?this.getResources().getColor(R.color.price_text_color):"1".equals(info.getState())?this.getResources().getColor(R.color.black_333333):"2".equals(info.getState())? this.getResources().getColor(R.color.text_red):this.getResources().getColor(R.color.gray_999999));
        // Goods rows reuse Simple, with the goods name as the name and the quantity as the id,
        // which EditExitSlipGoodsAdapter shows in num_tv. The list is replaced only when
        // non-empty, so an empty goods list keeps the rows already shown.
        if (info.getGoods_list() != null && info.getGoods_list().size() > 0) {
            List<Simple> smplist = new ArrayList<>();
            for (ReleasePassBean.DataBean.GoodsListBean goodsListBean : info.getGoods_list()) {
                smplist.add(new Simple(goodsListBean.getGoods_name(), goodsListBean.getNum()));
            }
            goodsAdapter.setNewData(smplist);
        }
        // Each image entry carries its path and its image id, and is likewise replaced only when
        // the list is non-empty.
        if (info.getImage() != null && info.getImage().size() > 0) {
            List<Simple> smplist = new ArrayList<>();
            for (ReleasePassBean.DataBean.ImageBean imageBean : info.getImage()) {
                smplist.add(new Simple(imageBean.getPath(), imageBean.getId()));
            }
            pAdapter.setNewData(smplist);
        }

        List<Simple> smplist = new ArrayList<>();
        // One entry built from the review time, state and review reason.
        // ReleasePassPmgressbarAdapter turns it into a single numbered step.
        smplist.add(new Simple(info.getReview_time(),info.getState(),info.getReview_reason()));
        sAdapter.setNewData(smplist);

        endtimeTv.setText(!TextUtils.isEmpty(info.getReview_time())?info.getReview_time():"");
        // The finish section shows only for state "1" and the edit button only for state "2";
        // every other state hides both.
        finishLl.setVisibility("1".equals(info.getState())?View.VISIBLE:View.GONE);
        editBtn.setVisibility("2".equals(info.getState())?View.VISIBLE:View.GONE);
    }

    /*
   网络回调
    */
    @Override
    public void onResultSuccess(@NotNull String function, @NotNull String result) {
        super.onResultSuccess(function, result);
        if (function.contains("exit_note/detail")) {
            ReleasePassBean releasePassBean = GsonUtil.gsonToBean(result, ReleasePassBean.class);
            // A reply with no data or an empty id is ignored, leaving the screen as it was.
            if (releasePassBean.getData() != null && !TextUtils.isEmpty(releasePassBean.getData().getId())) {
                info =  releasePassBean.getData();
                setMyData();
            }
        }
    }
}
