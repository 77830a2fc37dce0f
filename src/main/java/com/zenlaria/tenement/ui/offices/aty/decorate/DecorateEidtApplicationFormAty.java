/*
 * Provides a screen for creating a new decoration application form or editing an existing one,
 * chosen by whether an "id" extra arrives. requestData asks the presenter for the type list (new
 * form) or the form detail (edit), and onResultSuccess routes each response by a URL substring.
 * Images already on the server live in list1 as Simple entries, and newly picked local media live
 * in the base class's select list. Both are shown together through mlist. submit validates the
 * fields in order, then either uploads new files first and sends apply/update from the upload
 * callback, or sends apply/update at once with the kept image ids.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate;

import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.brasaria.frame.AppManager;
import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.GlidImagAdapter;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.bean.DecorateApplicationFormTypeBean;
import com.zenlaria.tenement.ui.offices.bean.DecorateEidtApplicationFormBean;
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
 * Acts as its own click and radio-group listener, so the views wired in setViewId all route into
 * onClick and onCheckedChanged below.
 */
public class DecorateEidtApplicationFormAty extends BaseAty implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView centerTv1;
    private Button submitBtn;
    private TextView typeTv;
    private TextView companyTv;
    private TextView dataStartTv;
    private TextView dataEndTv;
    private TextView timeStartTv;
    private TextView timeEndTv;
    private EditText addressEt;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText numEt;
    private EditText contentEt;
    private EditText noteEt;
    private RadioGroup typeRg;
    private RadioButton oneRb;
    private RadioButton twoRb;
    private RecyclerView picRv;
    //时间选择弹窗
    private TimePickerView timePv1;
    /**
     * Built in setTimeDialog: timePv1 and timePv2 write start_date and end_date as yyyy-MM-dd,
     * while timePv3 and timePv4 write start_time and end_time as HH:mm:ss.
     */
    private TimePickerView timePv2;
    private TimePickerView timePv3;
    private TimePickerView timePv4;
    private ListBottomDialog listBottomDialog;
    private OfficesPresenter mPresenter;
    private GlidImagAdapter glideImageAdapter;
    /**
     * Adapter data for the picture grid: kept server images (Simple) first, then picked
     * LocalMedia. It is rebuilt after a pick and edited by position on delete.
     */
    private List<Object> mlist=new ArrayList<>();
    /**
     * Images already attached to an edited form, each a Simple built from url and id. Their ids
     * are joined into image on submit.
     */
    private List<Simple> list1 = new ArrayList<>();
    /**
     * Empty until a type is picked, loaded from the detail, or defaulted from the type list.
     * submit stops while it is empty.
     */
    private String type_id = "";
    private String place = "店内";//1店内，2公区
    private String name = "";
    private String mobile = "";
    private String num = "";
    private String start_date = "";//开始日期
    private String end_date = "";//结束日期
    private String start_time = "";//开始时间
    private String end_time = "";//结束时间
    private String content = "";
    private String remark = "";
    /**
     * Comma-separated image ids sent with apply/update. It is reset at each submit and rebuilt
     * again in the upload callback.
     */
    private String image = "";
    private String addressStr = "";
    /**
     * Id of the form being edited, or empty for a new form. It decides between edit_detail and
     * types in requestData, and between update and apply when sending.
     */
    private String mid="";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decorate_new_application_form_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        setViewId();
        // With no extras, mid stays empty and the screen runs as a new form. With extras but an
        // empty id, a toast shows and the screen backs out.
        if (getIntent().getExtras()!=null){
            mid=getIntent().getExtras().getString("id","");
            if (TextUtils.isEmpty(mid)){
                mToast("无效出门条");
                onBackPressed();
            }
        }
        // Cell width is the display width minus 48 dp, split over the three grid columns set just
        // below. For example, if dip2px gives 144 on a 1080-wide display, each cell is
        // (1080-144)/3 = 312.
        glideImageAdapter = new GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48)) / 3);
        picRv.setLayoutManager(new FullyGridLayoutManager(this, 3, FullyGridLayoutManager.VERTICAL, false));
        picRv.setHasFixedSize(true);
        picRv.setAdapter(glideImageAdapter);
        glideImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too soon after the previous one, so a double tap cannot
                // remove two items.
                if (OnClickUtil.isTooFast()) return;
                switch (view.getId()) {
                    case R.id.delete_iv:
                        // A LocalMedia is dropped from the select list so it is not uploaded. A
                        // Simple is dropped from list1 so its id is not sent, and the pick limit
                        // grows back: with 3 kept images left, 6 more may be picked.
                        Object obj = glideImageAdapter.getData().get(position);
                        if (obj instanceof LocalMedia){
                            getSelectList().remove(obj);
                        }else if (obj instanceof Simple){
                            list1.remove(obj);
                            setMaxSelectNum(9 - list1.size());
                        }
                        // Removal by position keeps mlist in step with the adapter row that was
                        // tapped. setNewData then redraws the grid.
                        mlist.remove(position);
                        glideImageAdapter.setNewData(mlist);
                        break;
                    case R.id.item_add_pic:
                        //选择图片和拍照
                        getPermissions();
                        break;
                }
            }
        });
        // listBottomDialog must exist before a types response arrives, because onResultSuccess
        // fills it and onClick asks its size.
        setListBottomDialog();
        setTimeDialog();
    }

    @Override
    protected void requestData() {
        // In edit mode only the detail is requested here. setMyData requests the types afterwards,
        // so the type label can be matched to the loaded type_id.
        if (!TextUtils.isEmpty(mid)){//编辑
            mPresenter.renovationEditDetail(application.getUserInfo().get("uid"),mid);
        }else {//新增
            mPresenter.renovationTypes(application.getUserInfo().get("uid"));
        }
    }

    //初始化布局
    public void setViewId() {
        centerTv1 = findViewById(R.id.center_tv);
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
        // The company label comes from the logged-in user's info map, cast to CharSequence for
        // setText.
        companyTv.setText((CharSequence) application.getUserInfo().get("company_name"));

        // Only these views get click listeners. The text fields are read once, in submit.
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
        if (OnClickUtil.isTooFast()) return;
        switch (v.getId()) {
            case R.id.type_tv:
                // The type dialog opens only after the types response has filled it with at least
                // one entry. Otherwise a toast says there are no types.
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

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.one_rb:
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
     * Reads all text fields, then checks them in order: type, address (public area only), contact,
     * phone, count, both dates, both times. The first empty one shows a toast and stops the send.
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
        // Reset so that a repeated submit does not append ids to the previous string.
        image = "";
        // With new local images, the apply or update request is not sent here. It is sent
        // from the upload callback, and only if the upload returns data.
        if (getSelectList() != null && getSelectList().size() > 0) {
            // Turns the selected media into files and sends them through the upload request with
            // the current token. The reply comes back in onResultSuccess under common/upload.
            ArrayList<File> file=DataUtli.getFile(getSelectList());
            mPresenter.uploadList(RetrofitFile.setData(Config.getToken()),RetrofitFile.notOneKeyList("file",file));
        } else {
            // Joins kept ids with commas. For example, ids 5 and 8 give "5,8", and an empty list1
            // leaves image empty.
            for (Simple simple : list1) {
                image += (TextUtils.isEmpty(image) ? "" : ",") + simple.getId();
            }
            if (TextUtils.isEmpty(mid)){
                // Without new images, the request goes out directly with the kept image ids.
                mPresenter.renovationApply(type_id, "店内".equals(place) ? place : place + "-" + addressStr,
                        name, mobile, num, start_date, end_date, start_time, end_time, content, remark, image, Config.getProjectId(), application.getUserInfo().get("uid"));
            }else {//修改
                // Sends the same fields as apply plus mid. The place argument is "店内" alone, or
                // "公区-" plus the address, e.g. "公区-B1".
                mPresenter.renovationUpdate(mid,type_id, "店内".equals(place) ? place : place + "-" + addressStr,
                        name, mobile, num, start_date, end_date, start_time, end_time, content, remark, image, Config.getProjectId(), application.getUserInfo().get("uid"));

            }
        }
    }

    /**
     * Builds the type picker. Tapping an entry shows its name, stores its id in type_id and closes
     * the dialog. The entries are supplied later by the types response.
     */
    public void setListBottomDialog() {
        listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setTitlem("申请类型");
        listBottomDialog.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Simple simple = (Simple) adapter.getItem(position);
                typeTv.setText(simple.getName());
                type_id = simple.getId();
                listBottomDialog.dismiss();
            }
        });
    }

    /**
     * Each callback formats the picked Date with its own formatter and writes both the field that
     * submit checks and the label the user sees. The end-date picker is built with getStartPicker,
     * the same as the start-date picker.
     */
    public void setTimeDialog() {
        TimePickerUtils timePickerUtils = new TimePickerUtils();
        timePv1 = timePickerUtils.getStartPicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                start_date = sdf.format(date);
                dataStartTv.setText(start_date);
            }
        });
        timePv2 = timePickerUtils.getStartPicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                end_date = sdf.format(date);
                dataEndTv.setText(end_date);
            }
        });
        timePv3 = timePickerUtils.getTimesPicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                start_time = sdf.format(date);
                timeStartTv.setText(start_time);
            }
        });
        timePv4 = timePickerUtils.getTimesPicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                end_time = sdf.format(date);
                timeEndTv.setText(end_time);
            }
        });
    }
    /**
     * Fills the form from an edit-detail response. The type label holds fixed text until the later
     * types response finds the entry whose id equals type_id.
     */
    public void setMyData(DecorateEidtApplicationFormBean.DataBean data) {
        typeTv.setText("没有返回");
        type_id = data.getType_id();
        // Place is matched by substring. For "公区-B1", the address becomes "B1", the text after the
        // first dash, and with no dash it becomes empty. If neither word appears, the radio and
        // place keep their current values.
        if (data.getPlace().contains("店内")) {
            oneRb.setChecked(true);
            addressEt.setVisibility(View.GONE);
            place = "店内";
        } else if (data.getPlace().contains("公区")) {
            twoRb.setChecked(true);
            addressEt.setVisibility(View.VISIBLE);
            place = "公区";
            int dashIndex = data.getPlace().indexOf("-");
            addressEt.setText(dashIndex >= 0 ? data.getPlace().substring(dashIndex + 1) : "");
        }
        // The company label is set to fixed text here, replacing the user-info name set in
        // setViewId.
        companyTv.setText("没返回");
        nameEt.setText(data.getName());
        phoneEt.setText(data.getMobile());
        numEt.setText(data.getNum());
        // Dates and times are copied as the server sent them, so submit's emptiness checks pass
        // without touching the pickers.
        start_date=data.getStart_date();
        end_date=data.getEnd_date();
        start_time=data.getStart_time();
        end_time=data.getEnd_time();
        dataStartTv.setText(start_date);
        dataEndTv.setText(end_date);
        timeStartTv.setText(start_time);
        timeEndTv.setText(end_time);
        contentEt.setText(data.getContent());
        noteEt.setText(data.getRemark());
        // list1 is rebuilt from the response and appended to mlist. The pick limit drops by the
        // kept count, e.g. 4 kept images allow 5 more.
        list1.clear();
        if (data.getImage()!=null&&data.getImage().size()>0){
            for (DecorateEidtApplicationFormBean.DataBean.ImageBean imageBean:data.getImage()){
                list1.add(new Simple(imageBean.getUrl(),imageBean.getId()));
            }
        }
        mlist.addAll(list1);
        glideImageAdapter.setNewData(mlist);
        setMaxSelectNum(9 - list1.size());
        // Requests the types only after type_id is set, so the types handler keeps this id instead
        // of defaulting to the first entry.
        mPresenter.renovationTypes(application.getUserInfo().get("uid"));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only picker results that came back OK with data. The whole picked set replaces
        // the select list, and mlist is rebuilt as kept images followed by the picked ones.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    setSelectList((ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data));
                    mlist.clear();
                    mlist.addAll(list1);
                    mlist.addAll(getSelectList());
                    glideImageAdapter.setNewData(mlist);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String json) {
        super.onResultSuccess(url, json);
        // Each type becomes a Simple built from name and id, the order that the dialog and the
        // matching loop below read back.
        if (url.contains("renovation/types")) {
            DecorateApplicationFormTypeBean bean = GsonUtil.gsonToBean(json, DecorateApplicationFormTypeBean.class);
            List<Simple> datalist = new ArrayList<>();
            if (bean.getData() != null && bean.getData().size() > 0) {
                for (DecorateApplicationFormTypeBean.DataBean dataBean : bean.getData()) {
                    datalist.add(new Simple(dataBean.getName(), dataBean.getId()));
                }
            }
            // When the type list arrives and no type is set yet, its first entry becomes the
            // selected type and id. A type already set keeps its id and shows its name.
            if (datalist.size() > 0 && TextUtils.isEmpty(type_id)) {
                typeTv.setText(datalist.get(0).getName());
                type_id = datalist.get(0).getId();
            }
            // If an entry's id matches type_id, its name replaces the label. With no match, the
            // label stays as it was, including the fixed text from setMyData.
            for (Simple simple : datalist) {
                if (type_id.equals(simple.getId())) {
                    typeTv.setText(simple.getName());
                }
            }
            listBottomDialog.setDataList(datalist);
        }else if (url.contains("common/upload")){
            ImgUploadBean bean=GsonUtil.gsonToBean(json, ImgUploadBean.class);
            // Nothing is sent when the upload returns no data. Otherwise kept ids come first, then
            // uploaded ids in response order: kept 5 plus uploaded 12 and 13 give "5,12,13".
            if (bean.getData() != null && bean.getData().size() > 0) {
                image = "";
                if (list1 != null && list1.size() > 0) {
                    for (Simple simple : list1) {
                        image += TextUtils.isEmpty(image) ? "" : ",";
                        image += simple.getId();
                    }
                }
                for (ImgUploadBean.DataBean dataBean : bean.getData()) {
                    image += TextUtils.isEmpty(image) ? "" : ",";
                    image += dataBean.getId();
                }
                // Uses the field values read by the submit that started the upload, so any text
                // edited while the upload runs is not sent.
                if (TextUtils.isEmpty(mid)){//新增
                    mPresenter.renovationApply(type_id, "店内".equals(place) ? place : place + "-" + addressStr,
                            name, mobile, num, start_date, end_date, start_time, end_time, content, remark, image, Config.getProjectId(), application.getUserInfo().get("uid"));

                }else {//修改
                    mPresenter.renovationUpdate(mid,type_id, "店内".equals(place) ? place : place + "-" + addressStr,
                            name, mobile, num, start_date, end_date, start_time, end_time, content, remark, image, Config.getProjectId(), application.getUserInfo().get("uid"));
                }
            }
        }else if (url.contains("renovation/apply")){
            // Any apply response that reaches this callback closes the form.
            BaseBean baseBean=GsonUtil.gsonToBean(json,BaseBean.class);
            onBackPressed();
        }else if (url.contains("renovation/edit_detail")){
            DecorateEidtApplicationFormBean  bean=GsonUtil.gsonToBean(json,DecorateEidtApplicationFormBean.class);
            // A response with null data leaves the form empty, so the types are never requested in
            // this case.
            if (bean.getData()!=null){
                setMyData(bean.getData());
            }
        }else if (url.contains("renovation/update")){
            BaseBean baseBean=GsonUtil.gsonToBean(json,BaseBean.class);
            // Before leaving, also finishes the details activity if AppManager lists one as open,
            // so backing out does not land on it.
            if (AppManager.getInstance().isAddActivity(DecorateApplicationFormDetailsAty.class)) {
                AppManager.getInstance().finishActivity(DecorateApplicationFormDetailsAty.class);
            }
            onBackPressed();
        }
    }
}
