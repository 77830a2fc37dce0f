/*
 * Shows the unpaid bills of one room and lets the user choose which of them to pay. The "type"
 * extra picks the backend: "1" loads property arrears through ProjectPst, and "2" loads office
 * rent through OfficesPresenter. Both responses are parsed into the same bean and passed to
 * setMyData, which selects every month and every sub-bill by default. Each tap in the list flips
 * selection flags on the bean objects the adapter holds, then calls allTotal, which rebuilds the
 * total text and the comma-joined bill_ids and late_month fields. The pay button sends those
 * strings to create an order, and the order response opens the payment page and leaves this
 * screen.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.http.presenter.ProjectPst;
import com.zenlaria.tenement.ui.aty.homepager.payment.life.PrepayPioneerAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SigningActivity;
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SigningDetailsActivity;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter.LivingPaymentHouseDetailsAdapter;
import com.zenlaria.tenement.ui.offices.bean.LivingPaymentHouseDetailsBean;
import com.zenlaria.tenement.ui.offices.bean.PayOrderBean;
import com.zenlaria.tenement.ui.offices.connector.ViewInterface;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.ui.offices.utils.EncryUtli;
import com.zenlaria.tenement.utils.OnClickUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 生活缴费
 */

public class LivingPaymentHouseDetailsAty extends BaseAty implements View.OnClickListener {
    private TextView centerTv1, rightTv1, houseTv, userTv, totalTv, payTv, changeTv, allPriceTv, signingTv, headerBookMoneyTv, bookMoneyNowTv;
    private RecyclerView recyclerView;
    private LivingPaymentHouseDetailsAdapter mAdapter;
    private OfficesPresenter mPresenter;
    private ProjectPst projectPst;//物业

    private LinearLayout signingLl, bookLl;
    /**
     * Last data passed to setMyData; the signing button reads its room fields, so it stays null
     * until a details response arrives.
     */
    private LivingPaymentHouseDetailsBean.DataBean info;

    /**
     * mid and mtype come from the intent. bill_ids and late_month are rebuilt by allTotal and read
     * by the pay button; while they are empty, pay sends nothing.
     */
    private String mid = "", bill_ids = "", late_month = "", mtype = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_living_payment_house_details_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        setViewId();
        // With no extras, mid and mtype stay "", so the check below fires, and requestData matches
        // neither branch.
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
            mtype = getIntent().getExtras().getString("type", "");
        }
        // Without a room id there is nothing to load, so the user sees a toast and is sent back.
        if (TextUtils.isEmpty(mid)) {
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        mPresenter = new OfficesPresenter(this);
        projectPst = new ProjectPst(this);

        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        TextView tv = emptyView.findViewById(R.id.msg_tv);
        tv.setText("暂无数据");

        mAdapter = new LivingPaymentHouseDetailsAdapter();
        mAdapter.setMtype(mtype);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (OnClickUtil.isTooFast()) {
                    return;
                }
                switch (view.getId()) {
                    // Toggles whether this month's late fee is counted; allTotal adds a late fee
                    // only when this flag is set and the amount is above zero.
                    case R.id.other_tv:
                        ///更新  其他费用  选中或者取消选中
                        mAdapter.getData().get(position).setOtherchange(!mAdapter.getData().get(position).isOtherchange());
                        mAdapter.notifyItemChanged(position);
                        allTotal();
                        break;
                    case R.id.change_iv:
                        ///更新该月份下的账单以及其子集 账单 会同时选中或取消  判断账单 是否选中
                        String select = "1".equals(mAdapter.getData().get(position).getSelect()) ? "0" : "1";
                        mAdapter.getData().get(position).setSelect(select);
                        if (mAdapter.getData().get(position).getBill_list() != null && mAdapter.getData().get(position).getBill_list().size() > 0) {
                            for (LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean bean : mAdapter.getData().get(position).getBill_list()) {
                                bean.setSelect(select);
                            }
                        }
                        mAdapter.notifyItemChanged(position);
                        allTotal();
                        break;
                }
            }
        });

        // Called for a tap on a single sub-bill inside a month row; obj is that sub-bill and
        // position is the month row's index.
        mAdapter.setViewInterfaceListener(new ViewInterface() {
            @Override
            public void onClickInterface(int position, String type, Object obj) {
                LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean bean = ((LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean) obj);
                // Only the tapped sub-bill is flipped here; the month flag is derived from its
                // siblings below.
                bean.setSelect("1".equals(bean.getSelect()) ? "0" : "1");///取反
                if (mAdapter.getData().size() > position) {
                    if (mAdapter.getData().get(position).getBill_list() != null && mAdapter.getData().get(position).getBill_list().size() > 0) {
                        // The month is "1" only if every sub-bill is "1". Example: three sub-bills
                        // with one deselected leaves the month at "0".
                        String select = "1";///判断子账单是否选中
                        for (LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean bean1 : mAdapter.getData().get(position).getBill_list()) {
                            if (!"1".equals(bean1.getSelect())) {
                                select = "0";
                            }
                        }
                        mAdapter.getData().get(position).setSelect(select);
                    }
                }

                if (mAdapter.getData().size() > position) {
                    mAdapter.notifyItemChanged(position);
                }
                // Totals are recomputed even when position is past the end of the list, because
                // the sub-bill flag has already changed.
                allTotal();
            }
        });
    }


    @Override
    protected void requestData() {
        // Type "1" shows the signing and prepay sections, though setMyData may hide signing again
        // for non-owners. Type "2" asks with the logged-in uid and hides both sections. Any other
        // type requests nothing.
        if ("1".equals(mtype)) {
            projectPst.arrears(mid);
            signingLl.setVisibility(View.VISIBLE);
            bookLl.setVisibility(View.VISIBLE);
        } else if ("2".equals(mtype)) {
            mPresenter.officeRentGetrent(application.getUserInfo().get("uid"), mid);
            signingLl.setVisibility(View.GONE);
            bookLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops taps that come too soon after the previous one.
        if (OnClickUtil.isTooFast()) {
            return;
        }
        switch (view.getId()) {
            case R.id.right_tv1:
                if ("1".equals(mtype)) {
                    resetBundle();
                    // The records screen is told which history to show: 1 for property bills, 5
                    // for office rent.
                    bundle.putInt("recordsType", 1);
                    startActivity(PaymentRecordsAty.class, bundle);
                } else if ("2".equals(mtype)) {
                    resetBundle();
                    bundle.putInt("recordsType", 5);
                    startActivity(PaymentRecordsAty.class, bundle);
                }
                break;
            case R.id.change_tv:
                onBackPressed();
                break;
            case R.id.pay_tv:
                ///支付  跳转支付页面
                allTotal();
                if ("1".equals(mtype)) {
                    // A property order may hold only late-fee months, only bill ids, or both; a
                    // rent order below needs bill ids.
                    if (!TextUtils.isEmpty(bill_ids) || !TextUtils.isEmpty(late_month)) {
                        projectPst.createOrderTwo(mid, late_month, bill_ids);
                    }
                } else if ("2".equals(mtype)) {
                    if (!TextUtils.isEmpty(bill_ids)) {
                        mPresenter.officeRentCreateorder(application.getUserInfo().get("uid"), mid, bill_ids);
                    }
                }
                break;
            case R.id.signing_tv:
                // info is set only by setMyData(); a tap before the response arrives, or after a
                // response with no room, does nothing.
                if (info == null || info.getRoom() == null) {
                    break;
                }
                // withhold "0" opens the signing form with the room's details; any other value
                // opens the existing signing details. Integer.valueOf throws NumberFormatException
                // unless mid is decimal integer text, which also holds for the prepay case below.
                if ("0".equals(info.getRoom().getWithhold())) {
                    ///未签约   则设置签约
                    resetBundle();
                    bundle.putInt("roomId", Integer.valueOf(mid));
                    bundle.putString("room_info", info.getRoom().getRoom_info());
                    bundle.putString("type", info.getRoom().getType());
                    bundle.putString("username", info.getRoom().getUsername());
                    startActivity(SigningActivity.class, bundle);
                } else {
                    ///已签约     则 修改签约
                    resetBundle();
                    bundle.putInt("roomId", Integer.valueOf(mid));
                    startActivity(SigningDetailsActivity.class, bundle);
                }

                break;

            case R.id.book_money_now_tv:
                ///立即预存
                resetBundle();
                bundle.putInt("roomId", Integer.valueOf(mid));
                startActivity(PrepayPioneerAty.class, bundle);
                break;
        }
    }

    /**
     * Must run before anything touches these views; initializeData calls it first. It registers
     * this activity as the click listener of five views.
     */
    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("");
        rightTv1 = findViewById(R.id.right_tv1);
        rightTv1.setText("缴费记录");

        recyclerView = findViewById(R.id.recyclerView);
        houseTv = findViewById(R.id.house_tv);
        userTv = findViewById(R.id.user_tv);
        totalTv = findViewById(R.id.total_tv);
        payTv = findViewById(R.id.pay_tv);
        changeTv = findViewById(R.id.change_tv);
        allPriceTv = findViewById(R.id.all_price_tv);
        signingLl = findViewById(R.id.signing_ll);
        bookLl = findViewById(R.id.book_ll);
        signingTv = findViewById(R.id.signing_tv);
        headerBookMoneyTv = findViewById(R.id.header_book_money_tv);
        bookMoneyNowTv = findViewById(R.id.book_money_now_tv);

        changeTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        rightTv1.setOnClickListener(this);
        signingTv.setOnClickListener(this);
        bookMoneyNowTv.setOnClickListener(this);
    }

    public void setMyData(LivingPaymentHouseDetailsBean.DataBean dataBean) {
        // The total view starts from the server's total_should_pay and keeps it until the first
        // tap runs allTotal.
        allPriceTv.setText(dataBean.getTotal_should_pay());
        if (dataBean.getRoom() != null) {
            houseTv.setText(dataBean.getRoom().getRoom_info());
            // An empty username becomes "", then two spaces and the mobile number as returned by
            // EncryUtli.phoneToEncry.
            userTv.setText((TextUtils.isEmpty(dataBean.getRoom().getUsername()) ? "" : dataBean.getRoom().getUsername()) + "  " + EncryUtli.phoneToEncry(dataBean.getRoom().getMobile()));
            mAdapter.setShowChange(dataBean.getRoom().getIs_mult());///设置能否多选
            // is_mult "1" allows multi-select and shows pay; otherwise pay is INVISIBLE, which
            // keeps its space in the layout.
            payTv.setVisibility("1".equals(dataBean.getRoom().getIs_mult()) ? View.VISIBLE : View.INVISIBLE);
            if ("1".equals(dataBean.getRoom().getOwner())) {
                signingLl.setVisibility(View.VISIBLE);
            } else {
                signingLl.setVisibility(View.GONE);
            }
        }

        // A null bill list leaves the adapter's previous rows in place.
        if (dataBean.getBill() != null) {
            //处理列表数据
            ///默认初始化选中所有
            for (LivingPaymentHouseDetailsBean.DataBean.BillBean bean : dataBean.getBill()) {
                // Every month and sub-bill is marked "1" before setNewData, so a first pay tap
                // includes all bills.
                bean.setSelect("1");
                if (bean.getBill_list() != null && bean.getBill_list().size() > 0) {
                    for (LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean billListBean : bean.getBill_list()) {
                        billListBean.setSelect("1");
                    }
                }
            }
            mAdapter.setNewData(dataBean.getBill());
        }

        totalTv.setText(dataBean.getTotal_should_pay());
        headerBookMoneyTv.setText("预存余额￥" + dataBean.getPrepay_amount());
        info = dataBean;
    }

    /**
     * 计算金额
     */
    public void allTotal() {
        // Cleared first so ids from earlier calls don't pile up.
        bill_ids = "";
        late_month = "";
        double price = 0.00, price1 = 0.00;
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (LivingPaymentHouseDetailsBean.DataBean.BillBean bean : mAdapter.getData()) {
                // A late fee counts only if it is non-empty, flagged and above zero;
                // Double.valueOf throws NumberFormatException on non-numeric text. Example:
                // flagged fees 5 and 0 give price1 = 5, and late_month holds only the first month.
                if (!TextUtils.isEmpty(bean.getLatefee_amount()) && bean.isOtherchange() && Double.valueOf(bean.getLatefee_amount()) > 0) {
                    ///判断其他是否选中   需要 合计其他费用
                    price1 += Double.valueOf(bean.getLatefee_amount());///其他费用 合计
                    late_month += (TextUtils.isEmpty(late_month) ? "" : ",") + bean.getMonth();///late_month 滞纳金月份
                }
                // Only sub-bill flags decide the bill ids and amounts; the month's own select flag
                // is not read here.
                if (bean.getBill_list() != null && bean.getBill_list().size() > 0) {
                    for (LivingPaymentHouseDetailsBean.DataBean.BillBean.BillListBean bean1 : bean.getBill_list()) {
                        if ("1".equals(bean1.getSelect())) {
                            ///账单
                            bill_ids += (TextUtils.isEmpty(bill_ids) ? "" : ",") + bean1.getBill_id();///bill_ids 账单id
                            // Property uses bill_amount and rent uses unpaid_amount, with empty
                            // treated as 0. Example: selected sub-bills 11 (100.5) and 12 (20)
                            // plus a 3 late fee give bill_ids "11,12" and a total of
                            // formatDouble(123.5).
                            if ("1".equals(mtype)) {
                                price += Double.valueOf(TextUtils.isEmpty(bean1.getBill_amount()) ? "0" : bean1.getBill_amount());///生活费  合计
                            } else if ("2".equals(mtype)) {
                                price += Double.valueOf(TextUtils.isEmpty(bean1.getUnpaid_amount()) ? "0" : bean1.getUnpaid_amount());///生活费  合计
                            }
                        }
                    }
                }
            }
        }

        totalTv.setText(formatDouble(price + price1));
        Log.e("lxm", "bill_ids=" + bill_ids);
    }


    /**
     * 请求成功的子类回调
     *
     * @param url  请求链接
     * @param json 请求数据
     */
    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String json) {
        super.onResultSuccess(url, json);
        // Routes by substring of the request URL. Null data in a response leaves the screen as it
        // was.
        if (url.contains("office_rent/getrent")) {
            LivingPaymentHouseDetailsBean detailsBean = GsonUtil.gsonToBean(json, LivingPaymentHouseDetailsBean.class);
            if (detailsBean.getData() != null) {
                setMyData(detailsBean.getData());
            }
        } else if (url.contains("office_rent/createorder")) {
            PayOrderBean orderBean = GsonUtil.gsonToBean(json, PayOrderBean.class);
            // On success, opens the payment page with coatType 0, the order number and the amount,
            // then leaves this screen.
            if (orderBean.getData() != null) {
                resetBundle();
                bundle.putInt("coatType", 0);
                bundle.putString("order_num", orderBean.getData().getOrder_num());
                bundle.putString("money", orderBean.getData().getAmount());
                startActivity(PayPagerAty.class, bundle);
                onBackPressed();
            }
        } else if (url.contains("property/arrears")) {
            ///物业欠费账单
            LivingPaymentHouseDetailsBean detailsBean = GsonUtil.gsonToBean(json, LivingPaymentHouseDetailsBean.class);
            if (detailsBean.getData() != null) {
                setMyData(detailsBean.getData());
            }
        } else if (url.contains("property/createOrder")) {
            ///物业欠费账单生成支付订单
            PayOrderBean orderBean = GsonUtil.gsonToBean(json, PayOrderBean.class);
            if (orderBean.getData() != null) {
                resetBundle();
                bundle.putInt("coatType", 0);
                bundle.putString("order_num", orderBean.getData().getOrder_num());
                bundle.putString("money", orderBean.getData().getAmount());
                startActivity(PayPagerAty.class, bundle);
                onBackPressed();
            }
        }
    }
}
