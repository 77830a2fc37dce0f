/*
 * Collects a decoration application form and submits it through OfficesPresenter, whose replies
 * all arrive in onResultSuccess and are told apart by URL. On start it asks for the application
 * types of the current user's uid, and the reply fills the bottom-sheet list and preselects the
 * first type. Four time pickers write formatted date and time strings into fields, and the radio
 * group switches the place between in-store and public area. submit() checks the fields in a fixed
 * order. When the picture adapter holds data, it uploads the files first and the upload reply
 * sends renovationApply with the returned ids; otherwise it applies at once, and the apply reply
 * closes the screen.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.content.Intent;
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
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.adapter.homepager.repairs.GlidImagAdapter;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.bean.DecorateApplicationFormTypeBean;
import com.zenlaria.tenement.ui.offices.bean.ImgUploadBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.dialog.ListBottomDialog;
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

import org.jetbrains.annotations.NotNull;

/**
 * 内容描述:   新建申请单
 */
public class DecorateNewApplicationFormAty extends BaseAty implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private TextView centerTv1;
    private Button submitBtn;
    private TextView typeTv;//申请类型
    private TextView companyTv;//公司
    private TextView dataStartTv;//有效开始日期
    private TextView dataEndTv;//有效结束日期
    private TextView timeStartTv;//有效开始时间
    private TextView timeEndTv;//有效结束时间
    private EditText addressEt;//公区地址
    private EditText nameEt;//名字
    private EditText phoneEt;//电话
    private EditText numEt;//人数
    private EditText contentEt;//申请内容
    private EditText noteEt;//备注
    private RadioGroup typeRg;
    private RadioButton oneRb;
    private RadioButton twoRb;
    private RecyclerView picRv;
    /**
     * Type chooser; onResultSuccess gives it its items, and onClick opens it only when it has at
     * least one.
     */
    private ListBottomDialog listBottomDialog;
    /**
     * Pickers for start date, end date, start time and end time, in that order; they are built in
     * setTimeDialog, so onClick works only after initializeData has run.
     */
    private TimePickerView timePv1, timePv2, timePv3, timePv4;
    /**
     * Sends the types, upload and apply requests; each reply comes back through onResultSuccess.
     */
    private OfficesPresenter mPresenter;
    /**
     * 适配器
     */
    private GlidImagAdapter glideImageAdapter;
    @Override
    protected int getLayoutResId() {

        return R.layout.activity_decorate_new_application_form_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        // Cell width is the display width minus 48dp, split over 3 columns; for example 1080 px
        // with 48dp at 144 px gives (1080 - 144) / 3 = 312 px per cell.
        glideImageAdapter = new GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48)) / 3);
        picRv.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        picRv.setHasFixedSize(true);
        picRv.setAdapter(glideImageAdapter);
        // The grid shows the inherited selection list, the same list that the delete branch and
        // onActivityResult change.
        glideImageAdapter.setNewData(getSelectList());
        glideImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps that OnClickUtil.isTooFast reports are dropped.
                if (!OnClickUtil.isTooFast()) {
                    switch (view.getId()) {
                        case R.id.item_add_pic:
                            // Picked pictures are handled in onActivityResult under
                            // PictureConfig.CHOOSE_REQUEST.
                            getPermissions();
                            break;
                        case R.id.delete_iv:
                            // Removes the entry from the shared list and then resets the adapter
                            // data so the grid redraws without it.
                            getSelectList().remove(position);
                            glideImageAdapter.setNewData(getSelectList());
                            break;
                    }
                }
            }
        });

        // Both dialogs must exist before any click or before the types reply calls setDataList on
        // the list dialog.
        setListBottomDialog();
        setTimeDialog();
    }

    @Override
    protected void requestData() {
        // The reply is matched on "renovation/types" in onResultSuccess.
        mPresenter.renovationTypes(application.getUserInfo().get("uid"));


    }

    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv1);
        centerTv1.setText("新建申请单");
        submitBtn = findViewById(R.id.submit_btn);
        typeTv = findViewById(R.id.type_tv);
        companyTv = findViewById(R.id.company_tv);
        dataStartTv = findViewById(R.id.data_start_tv);
        dataEndTv = findViewById(R.id.data_end_tv);
        timeStartTv = findViewById(R.id.time_start_tv);
        timeEndTv = findViewById(R.id.time_end_tv);
        addressEt = findViewById(R.id.address_et);
        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);
        numEt = findViewById(R.id.num_et);
        contentEt = findViewById(R.id.content_et);
        noteEt = findViewById(R.id.note_et);
        typeRg = findViewById(R.id.type_rg);
        oneRb = findViewById(R.id.one_rb);
        twoRb = findViewById(R.id.two_rb);
        picRv = findViewById(R.id.pic_rv);

        // The company comes from the stored user info and is shown as plain text, so the form
        // never edits it.
        companyTv.setText(application.getUserInfo().get("company_name"));
        typeTv.setOnClickListener(this);
        dataStartTv.setOnClickListener(this);
        dataEndTv.setOnClickListener(this);
        timeStartTv.setOnClickListener(this);
        timeEndTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        typeRg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (OnClickUtil.isTooFast()) {
            return;
        }
        switch (v.getId()) {
            case R.id.type_tv:
                // The list is empty until the types reply has arrived with items, so a toast is
                // shown instead.
                if (listBottomDialog.getListSixe() > 0) {
                    listBottomDialog.show();
                } else {
                    Toast.makeText(this, "没有类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.data_start_tv:
                timePv1.show();
                break;
            case R.id.data_end_tv:
                timePv2.show();
                break;
            case R.id.time_start_tv:
                timePv3.show();
                break;
            case R.id.time_end_tv:
                timePv4.show();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    //申请地点
    private String place = "店内";

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.one_rb:
                // In-store needs no address; submit neither checks nor sends the address text in
                // this case.
                addressEt.setVisibility(View.GONE);
                place = "店内";
                break;
            case R.id.two_rb:

                addressEt.setVisibility(View.VISIBLE);
                place = "公区";
                break;
        }
    }

    /**
     * Form values kept as fields so the upload reply can send the same values in renovationApply;
     * the type and the four date and time values are filled by the dialogs, and the rest are read
     * in submit.
     */
    private String type_id = "";
    private String name = "";
    private String mobile = "";
    private String num = "";
    private String start_date = "";
    private String end_date = "";
    private String start_time = "";
    private String end_time = "";
    private String content = "";
    private String remark = "";
    private String image = "";
    private String addressStr = "";

    /**
     * Reads the text fields, then checks the values in order; the first empty one shows its toast
     * and stops the submit.
     */
    public void submit() {
        addressStr = addressEt.getText().toString().trim();
        name = nameEt.getText().toString().trim();
        mobile = phoneEt.getText().toString().trim();
        num = numEt.getText().toString().trim();
        content = contentEt.getText().toString().trim();
        remark = noteEt.getText().toString().trim();

        if (TextUtils.isEmpty(type_id)) {
            mToast("请选择申请类型");
            return;
        }

        // The address is required only when the public-area option is chosen.
        if ("公区".equals(place)) {
            if (TextUtils.isEmpty(addressStr)) {
                mToast("请输入公区位置");
                return;
            }
        }

        if (TextUtils.isEmpty(name)) {
            mToast("请输入联系人/负责人");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            mToast("请输入联系电话");
            return;
        }

        if (TextUtils.isEmpty(num)) {
            mToast("请输入申请人数");
            return;
        }

        if (TextUtils.isEmpty(start_date)) {
            mToast("请选择申请生效日期");
            return;
        }

        if (TextUtils.isEmpty(end_date)) {
            mToast("请选择申请生效日期");
            return;
        }
        if (TextUtils.isEmpty(start_time)) {
            mToast("请选择申请生效时间");
            return;
        }
        if (TextUtils.isEmpty(end_time)) {
            mToast("请选择申请生效时间");
            return;
        }


        // Cleared on each submit so ids from an earlier upload are not sent again.
        this.image = "";
        if (glideImageAdapter.getData() != null && glideImageAdapter.getData().size() > 0) {
            ArrayList<File> file = DataUtli.getFile(glideImageAdapter.getData());
            // Files go up under the part name "file" with the token; the apply request is sent
            // later from the "common/upload" reply.
            mPresenter.uploadList(RetrofitFile.setData(Config.getToken()), RetrofitFile.notOneKeyList("file", file));
        } else {
            //店内 则只传 店内 ， 否则   公区-地址
            mPresenter.renovationApply(type_id, "店内".equals(place) ? place : place + "-" + addressStr,
                    name, mobile, num,
                    start_date, end_date, start_time, end_time, content, remark, this.image, Config.getProjectId(), application.getUserInfo().get("uid"));

        }
    }

    public void setListBottomDialog() {
        listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setTitlem("申请类型");
        listBottomDialog.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the Simple values built from the types reply, so the name is shown and
                // the id kept for submit.
                Simple simple = (Simple) adapter.getItem(position);
                typeTv.setText(simple.getName());
                type_id = simple.getId();
                listBottomDialog.dismiss();

            }
        });
    }

    //时间选择器
    public void setTimeDialog() {

        // The first two pickers come from getStartPicker and the last two from getTimesPicker;
        // each listener only formats and stores its value.
        TimePickerUtils timePickerUtils = new TimePickerUtils();

        //有效开始日期
        timePv1 = timePickerUtils.getStartPicker(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is kept as yyyy-MM-dd text, the same form shown in the view and sent in
                // the request.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                start_date = simpleDateFormat.format(date);
                dataStartTv.setText(start_date);
            }
        });
        //有效结束日期
        timePv2 = timePickerUtils.getStartPicker(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                end_date = simpleDateFormat.format(date);
                dataEndTv.setText(end_date);
            }
        });
        //有效时间开始
        timePv3 = timePickerUtils.getTimesPicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Times use a 24-hour clock, so half past nine in the evening becomes "21:30:00".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                start_time = simpleDateFormat.format(date);
                timeStartTv.setText(start_time);
            }
        });

        //有效时间结束
        timePv4 = timePickerUtils.getTimesPicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                end_time = simpleDateFormat.format(date);
                timeEndTv.setText(end_time);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current selection as it is.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> localmedias = PictureSelector.obtainMultipleResult(data);
                        // The returned list replaces the selection instead of being added to it.
                        setSelectList((ArrayList<LocalMedia>) localmedias);
                        glideImageAdapter.setNewData(getSelectList());
                        break;

                }
            }
        }
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        // The reply type is found by a substring of the request URL.
        if (url.contains("renovation/types")) {
            //装修类型列表
            DecorateApplicationFormTypeBean decorateApplicationFormTypeBean = GsonUtil.gsonToBean(result, DecorateApplicationFormTypeBean.class);
            List<Simple> mData = new ArrayList<>();
            if (decorateApplicationFormTypeBean.getData() != null && decorateApplicationFormTypeBean.getData().size() > 0) {
                for (DecorateApplicationFormTypeBean.DataBean dataBean : decorateApplicationFormTypeBean.getData()) {
                    mData.add(new Simple(dataBean.getName(), dataBean.getId()));
                }
            }
            // Preselecting the first type lets the type check in submit pass without the user
            // opening the dialog.
            if (mData.size() > 0) {
                typeTv.setText(mData.get(0).getName());
                type_id = mData.get(0).getId();
            }
            listBottomDialog.setDataList(mData);
        } else if (url.contains("common/upload")) {
            //上传图片成功
            ImgUploadBean bean = GsonUtil.gsonToBean(result, ImgUploadBean.class);
            // The apply request is sent only when the upload returns at least one item.
            if (bean.getData() != null && bean.getData().size() > 0) {
                this.image = "";
                for (ImgUploadBean.DataBean dataBean : bean.getData()) {
                    // The ids are joined with commas and no leading comma; ids 12 and 15 give
                    // "12,15".
                    this.image = this.image + (TextUtils.isEmpty(this.image) ? "" : ",") + dataBean.getId();
                }
                mPresenter.renovationApply(type_id, "店内".equals(place) ? place : place + "-" + addressStr,
                        name, mobile, num,
                        start_date, end_date, start_time, end_time, content, remark, this.image, Config.getProjectId(), application.getUserInfo().get("uid"));
            }
        } else if (url.contains("renovation/apply")) {
            //添加
            BaseBean baseBean = GsonUtil.gsonToBean(result, BaseBean.class);

            // After the apply reply the screen closes through onBackPressed.
            onBackPressed();
        }
    }
}
