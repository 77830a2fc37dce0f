/*
 * Shows one repair ticket, fetched by the id passed in the intent, and offers the actions its
 * state code allows. requestData and onRestart both call officeRepairDetail; onResultSuccess
 * stores the data in info, and setMyDate fills the views and picks which buttons are visible. The
 * yes and no buttons open a ConfirmTwoDialog whose type code decides which presenter call runs on
 * OK. Completion and refusal responses close the screen, while a cost confirmation opens the
 * payment screen with the returned order.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.ImgSimpleAdapter;
import com.zenlaria.tenement.ui.offices.aty.repairs.adapter.RepairsNewDetailsProgressAdapter;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.bean.PayOrderBean;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewDetailsBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.dialog.ConfirmTwoDialog;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.utils.OnClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RepairsNewDetailsAty extends BaseAty implements View.OnClickListener {

    /**
     * Ticket id read from the intent extra "id" and sent with every request; it stays empty when
     * the intent has no extras.
     */
    private String mid="";

    private TextView centerTv1;

    private TextView addressTv;

    private TextView orderTv;

    private TextView timeAddTv;

    private TextView payTv;

    private TextView priceTv;

    private TextView payOrderTv;

    private TextView contentTv;

    private TextView evaluateNumTv;

    private TextView evaluateContentTv;

    private TextView nameTv;

    private TextView phoneTv;

    private TextView timeTv;

    private RecyclerView picRv;

    private RecyclerView recyclerView;

    private Button submitBtn;

    private Button noBtn;

    private Button yesBtn;

    private TextView priceShowTv;


    /**
     * sAdapter lists the ticket's lifecycle entries. info holds the last detail response and stays
     * null until one arrives, which the button handlers check before acting.
     */
    private RepairsNewDetailsProgressAdapter sAdapter;
    //bean
    private RepairsNewDetailsBean.DataBean info;

    private OfficesPresenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repairs_new_details_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);

        mPresenter=new OfficesPresenter(this);
        setViewId();
        if (getIntent().getExtras()!=null){
            // The default "" means a missing key leaves mid empty, the same as having no extras.
            mid=getIntent().getExtras().getString("id","");
        }

        //图片
        pAdapter = new ImgSimpleAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 30)) / 3);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRv.setLayoutManager(manager);
        picRv.setHasFixedSize(true);
        picRv.setAdapter(pAdapter);

        //progress
        sAdapter = new RepairsNewDetailsProgressAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sAdapter);


    }

    @Override
    protected void requestData() {
        mPresenter.officeRepairDetail(application.getUserInfo().get("uid"),mid);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the ticket again whenever the activity returns to the foreground, so results
        // from the evaluate or payment screens are shown.
        mPresenter.officeRepairDetail(application.getUserInfo().get("uid"),mid);
    }


    public void setViewId(){
        centerTv1=findViewById(R.id.center1_tv);

        centerTv1.setText("报事报修");
        addressTv = findViewById(R.id.address_tv);
        orderTv = findViewById(R.id.order_tv);
        timeAddTv = findViewById(R.id.time_add_tv);
        payTv = findViewById(R.id.pay_tv);
        priceTv = findViewById(R.id.price_tv);
        payOrderTv = findViewById(R.id.pay_order_tv);
        contentTv = findViewById(R.id.content_tv);
        evaluateNumTv = findViewById(R.id.evaluate_num_tv);
        evaluateContentTv = findViewById(R.id.evaluate_content_tv);
        nameTv = findViewById(R.id.name_tv);
        phoneTv = findViewById(R.id.phone_tv);
        timeTv = findViewById(R.id.time_tv);
        priceShowTv = findViewById(R.id.price_show_tv);

        picRv = findViewById(R.id.pic_rv);
        recyclerView = findViewById(R.id.recyclerView);

        submitBtn = findViewById(R.id.submit_btn);
        noBtn = findViewById(R.id.no_btn);
        yesBtn = findViewById(R.id.yes_btn);

        submitBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);
        yesBtn.setOnClickListener(this);

        phoneTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The submit button opens the evaluate screen for the same ticket; setMyDate shows it only
        // for state "4".
        switch (view.getId()){
            case R.id.submit_btn:
                Bundle bundle=new Bundle();
                bundle.putString("id",mid);
                startActivity(RepairsNewEvaluateAty.class,bundle);
                break;
            case R.id.no_btn:
                // In state "3" the no button rejects (type "2") and the yes button confirms
                // completion (type "1"). In state "6" they refuse (type "4") or confirm the cost
                // (type "3"). Any other state does nothing, and setMyDate hides both buttons then.
                if (info != null && info.getIncidentInfo() != null){
                    if ("3".equals(info.getIncidentInfo().getStateCode())){
                        setDialogType("2");//驳回
                    }else if ("6".equals(info.getIncidentInfo().getStateCode())){
                        setDialogType("4");//费用拒绝
                    }
                }
                break;
            case R.id.yes_btn:
                if (info != null && info.getIncidentInfo() != null){
                    if ("3".equals(info.getIncidentInfo().getStateCode())){
                        setDialogType("1");//确认报事完成
                    }else if ("6".equals(info.getIncidentInfo().getStateCode())){
                        setDialogType("3");//费用确认
                    }
                }
                break;
        }
    }

    public void setMyDate(){
        if (info != null && info.getIncidentInfo() != null) {
            String amount = "0.00";
            // The amount is divided by 100 before formatDouble, so "1250" becomes 12.5. An empty,
            // zero or negative amount shows "0.00".
            if (!TextUtils.isEmpty(info.getIncidentInfo().getAmount())
                    && Double.valueOf(info.getIncidentInfo().getAmount()) > 0) {
                amount = formatDouble(Double.valueOf(info.getIncidentInfo().getAmount()) / 100);
            }
            // Html.fromHtml renders the font tags, so the amount appears in red. string goes to
            // priceTv, and string1 goes to priceShowTv, which is visible only in state "6".
            String string = "报事费用金额：<font color='#ff0000'> ￥" + amount + "</font>元";
            String string1 = "本次维修费用为<font color='#ff0000'> ￥" + amount + "</font>请确认";

            priceShowTv.setText(Html.fromHtml(string1));
            priceShowTv.setVisibility("6".equals(info.getIncidentInfo().getStateCode()) ? View.VISIBLE : View.GONE);

            //地址
            addressTv.setText(info.getIncidentInfo().getCommName() + "");
            orderTv.setText("工单号：" + info.getIncidentInfo().getIncidentNum());
            timeAddTv.setText(info.getIncidentInfo().getIncidentDate());

            payTv.setText("费用是否确认：" + info.getIncidentInfo().getFeesState());
            priceTv.setText(Html.fromHtml(string));
            // The pay order row gets only its label here and is always hidden.
            payOrderTv.setText("支付订单号：");
            payOrderTv.setVisibility(View.GONE);

            contentTv.setText("内容：" + info.getIncidentInfo().getIncidentContent());

            evaluateNumTv.setText("评价星级：" + info.getIncidentInfo().getServiceQuality());
            // Each rating row is hidden when its value is empty, so unrated tickets show neither
            // line.
            evaluateNumTv.setVisibility(TextUtils.isEmpty(info.getIncidentInfo().getServiceQuality()) ? View.GONE : View.VISIBLE);
            evaluateContentTv.setText("评价内容：" + info.getIncidentInfo().getReplyContent());
            evaluateContentTv.setVisibility(TextUtils.isEmpty(info.getIncidentInfo().getReplyContent()) ? View.GONE : View.VISIBLE);

            //报事人
            nameTv.setText("报事人：" + info.getIncidentInfo().getIncidentMan());
            phoneTv.setText(info.getIncidentInfo().getPhone());
            timeTv.setText(info.getIncidentInfo().getReserveDate());

            // Images are replaced only when the string is non-empty; otherwise the adapter keeps
            // whatever list it already held.
            if (!TextUtils.isEmpty(info.getIncidentInfo().getIncidentImgs())){
                pAdapter.setNewData(stringToList(info.getIncidentInfo().getIncidentImgs()));
            }


            // Both action buttons appear only in states "3" and "6". The no button reads "拒绝" in
            // state "6" and "驳回" in state "3".
            noBtn.setVisibility("6".equals(info.getIncidentInfo().getStateCode()) || "3".equals(info.getIncidentInfo().getStateCode()) ? View.VISIBLE : View.GONE);
            yesBtn.setVisibility("6".equals(info.getIncidentInfo().getStateCode()) || "3".equals(info.getIncidentInfo().getStateCode()) ? View.VISIBLE : View.GONE);
            noBtn.setText("6".equals(info.getIncidentInfo().getStateCode()) ? "拒绝" : "3".equals(info.getIncidentInfo().getStateCode()) ? "驳回" : "");


            submitBtn.setVisibility("4".equals(info.getIncidentInfo().getStateCode()) ? View.VISIBLE : View.GONE);

        }
        // The progress list is replaced on every call with the ticket's lifecycle entries.
        sAdapter.setNewData(info.getIncidentLifecycle());
    }

    // 逗号分隔的图片地址转为列表
    private List<Simple> stringToList(String baseUrl){
        // Splits on commas and pairs each URL with its index as a string: "a.jpg,b.jpg" gives
        // ("a.jpg","0") and ("b.jpg","1"). String.split drops trailing empty parts, so "a.jpg,"
        // yields one item.
        String[] split = baseUrl.split(",");
        List<Simple> dataList=new ArrayList<>();
        for (int i=0;i<split.length;i++){
            dataList.add(new Simple(split[i],""+i));
        }
        return dataList;
    }

    private ImgSimpleAdapter pAdapter;

    @Override
    public void onResultSuccess(@NotNull String tag, @NotNull String resultText) {
        super.onResultSuccess(tag, resultText);
        // Tags are matched by substring against each endpoint path in turn, and only the first
        // match is handled.
        if (tag.contains("office_repair/detail")){
            RepairsNewDetailsBean mBean = GsonUtil.gsonToBean(resultText,RepairsNewDetailsBean.class);
            if (mBean.getData() != null){
                info=mBean.getData();
                setMyDate();
            }

        }else if (tag.contains("office_repair/complete")){
            //1确认报事完成
            BaseBean data = GsonUtil.gsonToBean(resultText, BaseBean.class);
            // Both confirming completion and rejecting go through officeRepairComplete, with "1"
            // or "-1", so both responses arrive here and return to the previous screen.
            onBackPressed();
        }else if (tag.contains("office_repair/costRefuse")){
            //6拒绝
            BaseBean data = GsonUtil.gsonToBean(resultText, BaseBean.class);
            // A cost refusal also returns to the previous screen once its response arrives.
            onBackPressed();
        }else if (tag.contains("office_repair/costConfirm")){
            PayOrderBean mBean = GsonUtil.gsonToBean(resultText,PayOrderBean.class);
            if (mBean.getData() != null){
                // resetBundle prepares the bundle field inherited from BaseAty. It then carries
                // coatType 5 and the returned order number and amount into PayPagerAty.
                resetBundle();
                bundle.putInt("coatType", 5);
                bundle.putString("order_num", mBean.getData().getOrder_num());
                bundle.putString("money", mBean.getData().getAmount());
                startActivity(PayPagerAty.class,bundle);
            }

        }
    }

    /**
     * Type "2" is the only one that passes a content hint, which gives the dialog a reason input.
     * Codes other than "1" to "4" show no dialog at all.
     */
    public void setDialogType(String type){
        if ("1".equals(type)){
            setConfirmDialog(type,"","确认报事完成","","","" );
        }else if ("2".equals(type)){
            setConfirmDialog(type,"驳回","","驳回原因","","" );
        }else if ("3".equals(type)){
            setConfirmDialog(type,"","费用确认","","","" );
        }else if ("4".equals(type)){
            setConfirmDialog(type,"","费用拒绝","","","" );
        }
    }

    /**
     * A new dialog is built on each call. Empty arguments are skipped, so those texts stay as
     * ConfirmTwoDialog sets them.
     */
    public void setConfirmDialog(String typex,String title,String content,String contentHint,String noText,String okText){
        ConfirmTwoDialog confirmDialog = new ConfirmTwoDialog(this);
        if (!TextUtils.isEmpty(title))confirmDialog.setTitlem(title);
        if (!TextUtils.isEmpty(content))confirmDialog.setContentm(content);
        if (!TextUtils.isEmpty(contentHint))confirmDialog.setContentEtm(contentHint);
        if (!TextUtils.isEmpty(noText))confirmDialog.setonm(noText);
        if (!TextUtils.isEmpty(okText))confirmDialog.setokm(okText);
        confirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that come too soon after the previous one, so a double tap on OK
                // cannot send the same request twice.
                if (OnClickUtil.isTooFast()) return;
                switch (view.getId()){
                    case R.id.no_tv:
                        confirmDialog.dismiss();
                        break;
                    case R.id.ok_tv:
                        confirmDialog.dismiss();
                        // Type "1" sends result "1" with an empty reason, and type "2" sends "-1"
                        // with the reason typed into the dialog. Types "3" and "4" call the cost
                        // confirm and cost refuse endpoints, and onResultSuccess handles each
                        // reply by its tag.
                        if ("1".equals(typex)){
                            //1确认报事完成
                            mPresenter.officeRepairComplete(application.getUserInfo().get("uid"),mid,"1","");
                        }else if ("2".equals(typex)){
                            //2驳回
                            String s = confirmDialog.getContentEt();
                            mPresenter.officeRepairComplete(application.getUserInfo().get("uid"),mid,"-1",s);
                        }else if ("3".equals(typex)){
                            //3确认费用
                            mPresenter.officeRepairCostconfirm(application.getUserInfo().get("uid"),mid);
                        }else if("4".equals(typex)){
                            //4拒绝费用
                            mPresenter.officeRepairCostrefuse(application.getUserInfo().get("uid"),mid);
                        }
                        break;
                }
            }
        });
        confirmDialog.show();
    }
}
