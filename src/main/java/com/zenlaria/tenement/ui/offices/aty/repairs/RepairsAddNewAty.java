/*
 * Collects a repair or incident report and submits it. requestData asks for the public-area
 * places, and the response fills a dropdown. The user picks a place kind with one radio group and
 * a complaint flag with the other. The type is chosen in RepairsNewTypeAty and arrives as an
 * EventBus event, and the room, time and photos come from their own pickers. submit checks the
 * fields in order. When local photos are picked it uploads them first, and the upload response
 * builds the image id list and calls myAdd; otherwise myAdd runs at once. The add response closes
 * the screen. The form values live in the string fields, which the handlers update as choices come
 * in.
 */
package com.zenlaria.tenement.ui.offices.aty.repairs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.event.AllThingsEvent;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.GlidImagAdapter;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.bean.ImgUploadBean;
import com.zenlaria.tenement.ui.offices.bean.RentalHousingListBean;
import com.zenlaria.tenement.ui.offices.bean.RepairsAddNewPlaceBean;
import com.zenlaria.tenement.ui.offices.bean.RepairsNewTypeBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.dialog.ListBelowWindow;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.ui.offices.http.RetrofitFile;
import com.zenlaria.tenement.ui.offices.utils.DataUtli;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.zenlaria.tenement.utils.time.TimePickerUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class RepairsAddNewAty extends BaseAty implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView centerTv1;
    private TextView typeTv;
    private TextView addressTv;
    private TextView timeTv;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText contentEt;
    private RadioGroup typeRg;
    private RadioButton oneRb;
    private RadioButton twoRb;
    private RadioGroup typeRg1;
    private RadioButton oneRb1;
    private RadioButton twoRb1;
    private RecyclerView picRv;
    private Button submitBtn;
    /**
     * Shows mlist as a three-column grid of images.
     */
    private GlidImagAdapter glideImageAdapter;

    private TimePickerView timePv;                                          //时间选择对话框
    /**
     * Adapter data that mixes Simple and LocalMedia items. onActivityResult rebuilds it as list1
     * first, then the base class's selected media.
     */
    private List<Object> mlist = new ArrayList<>();
    /**
     * Simple images whose names are joined into IncidentImgs as they stand, without being
     * uploaded.
     */
    private List<Simple> list1 = new ArrayList<>();
    /**
     * Either "公区" or "户内". It decides which address picker opens and which saved type is restored.
     */
    private String IncidentPlace = "公区";
    private String RegionalID = "";
    private String RegionalPlace = "";
    private String CorpTypeID = "";
    private String TypeName = "";
    private String IncidentMan = "";
    private String Phone = "";
    /**
     * "1" or "0", set from the second radio group; starts as "1".
     */
    private String IsTouSu = "1";
    private String ReserveDate = "";
    private String IncidentContent = "";
    /**
     * Comma-separated image ids sent with the report.
     */
    private String IncidentImgs = "";
    /**
     * Set from room events and used when the place kind is "户内".
     */
    private String room_id = "";
    private String room_name = "";
    private ListBelowWindow typeWindow;                //地点选择框
    private OfficesPresenter mPresenter;

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv1);
        centerTv1.setText("报事报修填写");
        typeTv = (TextView) findViewById(R.id.type_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        nameEt = (EditText) findViewById(R.id.name_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        contentEt = (EditText) findViewById(R.id.content_et);
        typeRg = (RadioGroup) findViewById(R.id.type_rg);
        oneRb = (RadioButton) findViewById(R.id.one_rb);
        twoRb = (RadioButton) findViewById(R.id.two_rb);
        typeRg1 = (RadioGroup) findViewById(R.id.type_rg1);
        oneRb1 = (RadioButton) findViewById(R.id.one_rb1);
        twoRb1 = (RadioButton) findViewById(R.id.two_rb1);
        picRv = (RecyclerView) findViewById(R.id.pic_rv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        typeTv.setOnClickListener(this);
        addressTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        typeRg.setOnCheckedChangeListener(this);
        typeRg1.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repairs_add_new_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        //设置adapter
        glideImageAdapter = new GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48)) / 3);
        picRv.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        picRv.setHasFixedSize(true);
        picRv.setAdapter(glideImageAdapter);
        glideImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that come too quickly after the previous one, so a double tap
                // cannot act twice.
                if (OnClickUtil.isTooFast()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.item_add_pic://加号
                        //权限申请
                        getPermissions();
                        break;
                    case R.id.delete_iv://删除
                        // Removes the item from whichever list it came from. For a Simple item it
                        // also resets the picker limit to 9 minus the Simple items left, so going
                        // from 4 to 3 allows 6.
                        Object object = glideImageAdapter.getData().get(position);
                        if (object instanceof LocalMedia) {
                            getSelectList().remove(object);
                        } else if (object instanceof Simple) {
                            list1.remove(object);
                            setMaxSelectNum(9 - list1.size());
                        }
                        // Assumes the adapter position is the index in mlist, which holds because
                        // mlist is the adapter's data.
                        mlist.remove(position);
                        glideImageAdapter.setNewData(mlist);
                        break;
                }
            }
        });
        glideImageAdapter.setNewData(mlist);
        // Builds the time picker and the place dropdown once, before any click can need them.
        setTimeDialog();
        setListBelowWindow();
    }

    @Override
    protected void requestData() {
        // 获取选择地点
        mPresenter.officeRepairGetplace(Config.getProjectId());
    }

    @Override
    public void onClick(View v) {
        if (OnClickUtil.isTooFast()) {
            return;
        }
        // One bundle is shared by every branch; only the branches that start an activity fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.type_tv://选择类型
                // Passes the current place kind so the type list matches it; the id is sent empty.
                bundle.putString("type", IncidentPlace);
                bundle.putString("id", "");
                startActivity(RepairsNewTypeAty.class, bundle);
                break;
            case R.id.address_tv://选择地点
                // "公区" toggles the place dropdown under the address field. "户内" opens the room
                // list with selectType 1, and the chosen room is then applied by the room event
                // handlers below.
                if ("公区".equals(IncidentPlace)) {
                    if (typeWindow != null && !typeWindow.isShowing()) {
                        typeWindow.showAsDropDown(addressTv);
                    } else {
                        typeWindow.dismiss();
                    }
                } else if ("户内".equals(IncidentPlace)) {
                    bundle.putInt("selectType", 1);
                    startActivity(LiftPaymentAty.class, bundle);
                }
                break;
            case R.id.time_tv://选择时间
                timePv.show();
                break;
            case R.id.submit_btn://确定提交
                submit();
                break;
        }
    }

    //选择区域类型
    private RepairsNewTypeBean.DataBean typeInfo1, typeInfo2;                                    //类型(选择结果)

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both radio groups, told apart by button id. Switching the place kind
        // swaps the address text to the stored region or room name. It also restores or clears the
        // type, and a cleared CorpTypeID makes submit ask for a type again.
        switch (checkedId) {
            case R.id.one_rb://公区
                IncidentPlace = "公区";
                addressTv.setHint("选择公区地点");
                addressTv.setText(RegionalPlace);
                if (typeInfo1 != null) {
                    CorpTypeID = typeInfo1.getCorpTypeID();
                    TypeName = typeInfo1.getTypeName();
                    typeTv.setText(TypeName);
                } else {
                    CorpTypeID = "";
                    TypeName = "";
                    typeTv.setText("");
                }
                break;
            case R.id.two_rb://户内
                IncidentPlace = "户内";
                addressTv.setHint("选择房屋");
                addressTv.setText(room_name);
                if (typeInfo2 != null) {
                    CorpTypeID = typeInfo2.getCorpTypeID();
                    TypeName = typeInfo2.getTypeName();
                    typeTv.setText(TypeName);
                } else {
                    CorpTypeID = "";
                    TypeName = "";
                    typeTv.setText("");
                }
                break;
            case R.id.one_rb1://是
                IsTouSu = "1";
                break;
            case R.id.two_rb1://不是
                IsTouSu = "0";
                break;
        }
    }

    //时间选择
    public void setTimeDialog() {
        timePv = new TimePickerUtils().getBirthdayPickerNewTwo(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Gives minutes in 24-hour form with no seconds, so 2:05 pm becomes "14:05" after
                // the date. The fixed locale keeps the digits the same whatever the device locale
                // is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                ReserveDate = sdf.format(date);
                timeTv.setText(ReserveDate);
            }
        });
    }

    //发送报事
    public void submit() {
        // Reads and trims the text inputs first, so blank or space-only input fails the checks
        // below.
        IncidentMan = nameEt.getText().toString().trim();
        Phone = phoneEt.getText().toString().trim();
        IncidentContent = contentEt.getText().toString().trim();
        // Checks run in a fixed order, and the first missing value shows a toast and stops. The
        // place is checked through the displayed address text, so either a region or a room name
        // passes.
        if (TextUtils.isEmpty(addressTv.getText().toString().trim())) {
            mToast("请选择报事地点");
            return;
        }
        if (TextUtils.isEmpty(CorpTypeID)) {
            mToast("请选择报事类别");
            return;
        }
        if (TextUtils.isEmpty(IncidentMan)) {
            mToast("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(Phone)) {
            mToast("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(ReserveDate)) {
            mToast("请选择预约时间");
            return;
        }
        if (TextUtils.isEmpty(IncidentContent)) {
            mToast("请填写报事内容");
            return;
        }
        // With local media, submission waits for the upload response, which builds IncidentImgs
        // and calls myAdd. Without local media, only list1 names are joined.
        if (this.getSelectList() != null && this.getSelectList().size() > 0) {
            ArrayList<File> file = DataUtli.getFile(this.getSelectList());
            mPresenter.uploadList(RetrofitFile.setData(Config.getToken()), RetrofitFile.notOneKeyList("file", file));
        } else {
            if (list1 != null && list1.size() > 0) {
                for (Simple simple : list1) {
                    // Adds a comma only between items, so names a and b give "a,b".
                    IncidentImgs += (TextUtils.isEmpty(IncidentImgs) ? "" : ",") + simple.getName();
                }
            }
            myAdd();
        }
    }

    /**
     * Sends every form value whatever the place kind, both the region fields and room_id. The user
     * id comes from the application's user info, and the project id comes from getProjectId2
     * rather than the getProjectId used for places.
     */
    public void myAdd() {
        /**
         * IncidentImgs         报事 图片   id （上传图片后 返回的id --更多张－英文逗号分隔）
         * RegionalID         地点 id
         * TypeName             类别名
         * CorpTypeID    类别id
         * ReserveDate  预约时间
         * RegionalPlace  地点

         */
        mPresenter.officeRepairAdd(
                application.getUserInfo().get("uid"),
                Config.getProjectId2(),
                IncidentPlace, RegionalID, RegionalPlace,
                CorpTypeID, TypeName, IncidentMan,
                Phone, IsTouSu, ReserveDate,
                IncidentContent, IncidentImgs, room_id);
    }

    //选择地点弹窗
    private void setListBelowWindow() {
        typeWindow = new ListBelowWindow(this);
        typeWindow.setOnLookClickListener((adapter, view, position) -> {
            // Marks the tapped place as selected and refreshes the list, then stores its name and
            // id for submission and closes the dropdown.
            Simple simple = typeWindow.getData().get(position);
            simple.setSelect(true);
            typeWindow.setChangOne(simple);
            adapter.notifyDataSetChanged();
            if (simple != null) {
                RegionalPlace = simple.getName();
                RegionalID = simple.getId();
                addressTv.setText(RegionalPlace);
            }
            typeWindow.dismiss();
        });
    }

    //选择类型
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allThingsEvent(RepairsNewTypeBean.DataBean typeInfo) {
        // Saves the chosen type under the current place kind and makes it the active type.
        if (typeInfo != null) {
            if ("公区".equals(IncidentPlace)) {
                typeInfo1 = typeInfo;
            } else if ("户内".equals(IncidentPlace)) {
                typeInfo2 = typeInfo;
            }
            TypeName = typeInfo.getTypeName();
            typeTv.setText(TypeName);
            CorpTypeID = typeInfo.getCorpTypeID();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allThingsEvent(RentalHousingListBean.DataBean event) {
        // A room picked from the housing list sets the room id and name and shows the name as the
        // address.
        if (event != null) {
            room_id = event.getRoom_id();
            room_name = event.getRoom_info();
            addressTv.setText(room_name);
        }
    }

    //选择房屋
    @Override
    public void allThingsEvent(@NotNull AllThingsEvent event) {
        // Runs the base handling first; this screen acts only on room events.
        super.allThingsEvent(event);
        if (event.isRoom()) {
            room_name = event.getRoom_info();
            room_id = event.getRoomId();
            addressTv.setText(room_name);
        }
    }

    //选择图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图片选择
            case PictureConfig.CHOOSE_REQUEST:
                // Acts only on an OK result with data. The returned selection replaces the
                // previous one rather than adding to it, and mlist is rebuilt with list1 items
                // first.
                if (data != null && resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    setSelectList((ArrayList<LocalMedia>) selectList);
                    mlist.clear();
                    mlist.addAll(list1);
                    mlist.addAll(getSelectList());
                    glideImageAdapter.setNewData(mlist);
                }
                break;
        }
    }

    @Override
    public void onResultSuccess(@NotNull String requestCode, @NotNull String results) {
        super.onResultSuccess(requestCode, results);
        // Picks the branch by checking whether the request path contains each known endpoint.
        if (requestCode.contains("office_repair/getPlace")) {
            RepairsAddNewPlaceBean placeBean = GsonUtil.gsonToBean(results, RepairsAddNewPlaceBean.class);
            // Turns each place into a Simple of name and id for the dropdown.
            if (placeBean.getData() != null) {
                List<Simple> list = new ArrayList<>();
                for (RepairsAddNewPlaceBean.DataBean bean : placeBean.getData()) {
                    list.add(new Simple(bean.getRegionalPlace(), bean.getRegionalID()));
                }
                typeWindow.setNewData(list);
            }
        } else if (requestCode.contains("common/upload")) {
            ImgUploadBean bean = GsonUtil.gsonToBean(results, ImgUploadBean.class);
            // Rebuilds IncidentImgs from nothing: list1 names first, then the uploaded ids. For
            // example, list1 "a" and returned ids 7 and 8 give "a,7,8". If no ids come back, the
            // report is not submitted.
            if (bean.getData() != null && bean.getData().size() > 0) {
                IncidentImgs = "";
                if (list1 != null && list1.size() > 0) {
                    for (Simple simple : list1) {
                        IncidentImgs += (TextUtils.isEmpty(IncidentImgs) ? "" : ",") + simple.getName();
                    }
                }
                for (ImgUploadBean.DataBean imgUploadBean : bean.getData()) {
                    IncidentImgs += (TextUtils.isEmpty(IncidentImgs) ? "" : ",") + imgUploadBean.getId();
                }
                myAdd();
            }
        } else if (requestCode.contains("office_repair/add")) {
            // Once the add request returns, the screen closes.
            BaseBean bean = GsonUtil.gsonToBean(results, BaseBean.class);
            onBackPressed();
        }
    }

}
