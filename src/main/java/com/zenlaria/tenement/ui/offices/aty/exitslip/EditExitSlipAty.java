/*
 * Activity that builds and submits an exit slip: the user picks a room, an exit time, a list of
 * goods with quantities and optional pictures. requestData loads the user's rooms, and
 * onResultSuccess preselects the first one. submit checks the room and time, serializes the goods
 * to JSON and, if pictures exist, uploads them first; the upload response then triggers the create
 * call with the returned image ids. The create response opens a confirmation dialog that leads to
 * the slip history. The fields project_id, room_id, mtime, goods_list and image carry state
 * between the click handlers, the event subscriber and the network callbacks.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zenlaria.tenement.bean.event.AllThingsEvent;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.aty.exitslip.adapter.EditExitSlipGoodsAdapter;
import com.zenlaria.tenement.ui.offices.aty.livingpayment.RentalHousingListAty;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.bean.ImgUploadBean;
import com.zenlaria.tenement.ui.offices.bean.OfficeUserRoomsBean;
import com.zenlaria.tenement.ui.offices.bean.RentalHousingListBean;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.ui.offices.bean.SlipGoodsInfo;
import com.zenlaria.tenement.ui.offices.dialog.AddGoodsDialog;
import com.zenlaria.tenement.ui.offices.dialog.ConfirmDialog;
import com.zenlaria.tenement.ui.offices.dialog.ListBottomDialog;
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter;
import com.zenlaria.tenement.ui.offices.http.RetrofitFile;
import com.zenlaria.tenement.ui.offices.utils.DataUtli;
import com.zenlaria.tenement.utils.OnClickUtil;
import com.zenlaria.tenement.utils.time.TimePickerUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 *   出门条
 */
public class EditExitSlipAty extends BaseAty implements View.OnClickListener{

    /**
     * View references are filled in setViewId, which must run before any code touches them.
     */
    private TextView centerTv1,rightTv1,houseTv,timeTv,addTv;
    private Button submitBtn;
    private RecyclerView goodsRv,picRv;
    private OfficesPresenter mPresenter;
    private EditExitSlipGoodsAdapter goodsAdapter;
    private GlidImagAdapter glideImageAdapter;
    //时间选择器
    private TimePickerView timePv;
    //选中的出门时间
    private String mtime = "";
    private ListBottomDialog listBottomDialog;
    /**
     * project_id and room_id start empty and are set by the first room in the rooms response, by
     * the bottom dialog or by the event-bus subscriber; submit blocks while either is empty.
     * goods_list and image are rebuilt on every submit.
     */
    private String project_id = "",room_id = "",goods_list = "[]",image = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_exit_slip_layout;
    }

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);

        // The presenter reports replies back through onResultSuccess, which tells requests apart
        // by URL.
        mPresenter = new OfficesPresenter(this);

        // Must come before the picker and adapter setup below, since they use timeTv, goodsRv and
        // picRv.
        setViewId();

        //时间选择器
        timePv = new TimePickerUtils().getBirthdayPickerNew(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Two formats are kept: mtime includes seconds and is the value sent on submit,
                // while the label shows only hours and minutes.
                final SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                mtime = format.format(date);

                final SimpleDateFormat format1 =new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                timeTv.setText(format1.format(date));
            }
        });


        //中间的物品Adapter
        goodsAdapter = new EditExitSlipGoodsAdapter();
        // Each row is a Simple whose name is the goods name and whose id holds the quantity as
        // text; submit parses that id as an integer.
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsRv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        goodsRv.setAdapter(goodsAdapter);
        //物品item点击
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too quickly after the previous one, so the edit dialog
                // opens only once.
                if(OnClickUtil.isTooFast()){
                    return;
                }
                // Passing the row index opens the dialog in edit mode for that row.
                setMyGoodsMessage(position,goodsAdapter.getData().get(position));
            }
        });


        //底部图片Adapter
        glideImageAdapter = new GlidImagAdapter((Settings.displayWidth-DensityUtil.dip2px(this,48))/3);
        picRv.setLayoutManager(new FullyGridLayoutManager(this,3, GridLayoutManager.VERTICAL,false));
        picRv.setHasFixedSize(true);
        picRv.setAdapter(glideImageAdapter);
        // The grid shows the list held by getSelectList; the delete branch and onActivityResult
        // change that same list and then reset it here.
        glideImageAdapter.setNewData(getSelectList());
        glideImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(OnClickUtil.isTooFast()){
                    return;
                }

                switch (view.getId()){
                    case R.id.item_add_pic://添加照片
                        // The picker is started through the base class; its result comes back in
                        // onActivityResult.
                        getPermissions();
                        break;
                    case R.id.delete_iv://删除照片
                        // The entry is removed from the shared list, and the list is set again so
                        // the grid redraws without it.
                        getSelectList().remove(position);
                        glideImageAdapter.setNewData(getSelectList());
                        break;
                    default:
                        break;
                }

            }
        });

        //房屋选择框
        setListBottomDialog();
    }

    @Override
    protected void requestData() {
        //获取房屋数据
        mPresenter.officeUserRooms(application.getUserInfo().get("uid"), Config.getProjectId());
    }

    //设置控件
    public void setViewId(){
        centerTv1 = findViewById(R.id.center_tv1);
        rightTv1 = findViewById(R.id.right_tv1);
        centerTv1.setText("出门条");
        rightTv1.setText("我的出门条");

        houseTv = findViewById(R.id.house_tv);
        timeTv = findViewById(R.id.time_tv);
        addTv = findViewById(R.id.add_tv);
        goodsRv = findViewById(R.id.goods_rv);
        picRv = findViewById(R.id.pic_rv);
        submitBtn = findViewById(R.id.submit_btn);

        // All five clickable views route to onClick below, which switches on the view id.
        rightTv1.setOnClickListener(this);
        houseTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        if(OnClickUtil.isTooFast()){
            return;
        }

        switch (view.getId()){
            case R.id.right_tv1://出门条历史记录
                startActivity(MyExitTicketAty.class,null);
                break;
            case R.id.house_tv://房屋选择
                //房屋列表
                resetBundle();
                // The chosen room comes back through the event-bus subscriber at the end of this
                // class.
                bundle.putString("type","2");
                startActivity(RentalHousingListAty.class,bundle);
                break;
            case R.id.time_tv://出门时间
                //弹出选择器
                if(timePv != null) {
                    timePv.show();
                }
                break;
            case R.id.add_tv://添加物品
                // Position -1 opens the dialog empty in add mode.
                setMyGoodsMessage(-1,null);
                break;
            case R.id.submit_btn://提交
                submit();
                break;
            default:
                break;

        }

    }

    /**
     * 图片内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data is handled, and only for the picture chooser
        // request; anything else is ignored.
        if (data != null && resultCode == Activity.RESULT_OK ) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片结果
                    setSelectList((ArrayList) PictureSelector.obtainMultipleResult(data));
                    glideImageAdapter.setNewData(getSelectList());
                    break;
            }
        }
    }

    /**
     * 房屋信息
     */
    @Override
    public void allThingsEvent(@NotNull AllThingsEvent allThingsEvent) {
        super.allThingsEvent(allThingsEvent);

        // This path only changes the room label; project_id and room_id, which submit sends, are
        // left as they were.
        if(allThingsEvent.isRoom()){
            houseTv.setText(allThingsEvent.getRoom_info());
            allThingsEvent.getRoomId();
            allThingsEvent.getService_phone();
        }

    }


    /**
     * 提交
     */
    public void submit(){
        //房屋id
        if(TextUtils.isEmpty(project_id) || TextUtils.isEmpty(room_id)){
            // Room is checked before time; each failure shows a toast and returns before any
            // network call.
            mToast("请选择房屋");
            return;
        }
        //出门时间
        if(TextUtils.isEmpty(mtime)) {
            mToast("请选择出门时间");
            return;
        }

        //拼接全部物品
        List<SlipGoodsInfo> list = new ArrayList<>();
        for (Simple simple: goodsAdapter.getData()) {
            // The quantity comes from the row id via Integer.valueOf, so the id must hold decimal
            // digits or this line throws.
            list.add(new SlipGoodsInfo(simple.getName(),Integer.valueOf(simple.getId())));
        }
        goods_list = GsonUtil.gsonString(list);
        Log.e("lxm","goods_list="+goods_list);

        //拼接全部图片
        image = "";
        // With pictures, the create call waits for the upload reply in onResultSuccess; without
        // them it is sent at once with an empty image string.
        if(glideImageAdapter.getData() != null && glideImageAdapter.getData().size() > 0){
            ArrayList<File> files = DataUtli.getFile(glideImageAdapter.getData());
            mPresenter.uploadList(RetrofitFile.
                            setData(Config.getToken()),
                    RetrofitFile.notOneKeyList("file", files));
        }else{
            //提交
            mPresenter.exitNoteCreate(goods_list,image,mtime,project_id,room_id,application.getUserInfo().get("uid"));
        }
    }

    /**
     * 拼接物品信息
     */
    public void setMyGoodsMessage(int position,Simple simple){
        // position -1 means add, and a valid index means edit; simple prefills the dialog and is
        // null when adding.
        AddGoodsDialog addGoodsDialog = new AddGoodsDialog(this);
        addGoodsDialog.setSimelp(simple);
        addGoodsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(OnClickUtil.isTooFast()){
                    return;
                }

                //物品名称
                Simple s = addGoodsDialog.getSimelp();
                // A null result, or a name and quantity that are both blank, counts as clearing:
                // add mode adds nothing, while edit mode deletes the row at position.
                if(s == null) {
                    //为空，直接是取消
                    if(-1 == position){//添加，直接是取消
                        ;
                    }else if(0 > position){//无效位置，取消
                        ;
                    }else if(goodsAdapter.getData().size() > position){//修改，取消
                        //删除物品
                        goodsAdapter.getData().remove(position);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    addGoodsDialog.dismiss();
                    return;
                }

                if(TextUtils.isEmpty(s.getName()) && TextUtils.isEmpty(s.getId())){
                    //物品名称和数量都为空，直接是取消
                    if(-1 == position){//添加，直接是取消
                        ;
                    }else if(0 > position){//无效位置，取消
                        ;
                    }else if(goodsAdapter.getData().size() > position){//修改，取消
                        //删除物品
                        goodsAdapter.getData().remove(position);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    addGoodsDialog.dismiss();
                    return;
                }


                // If only one field is filled, a toast is shown and the dialog stays open for
                // correction.
                if(TextUtils.isEmpty(s.getName())){
                    Toast.makeText(EditExitSlipAty.this, "请输入出门物件", Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(s.getId())){
                    Toast.makeText(EditExitSlipAty.this, "请输入物件数量", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!TextUtils.isEmpty(s.getName()) && !TextUtils.isEmpty(s.getId())){
                    // Add appends the item and edit replaces it in place. A position below -1 or
                    // past the end changes nothing, but the dialog still closes.
                    if(-1 == position){//添加
                        goodsAdapter.addData(s);
                    }else if(0 > position){//无效位置
                        ;
                    }else if(goodsAdapter.getData().size() > position){//修改
                        goodsAdapter.getData().set(position,s);
                        goodsAdapter.notifyItemChanged(position);
                    }
                }else{
                    return;
                }

                addGoodsDialog.dismiss();
            }
        });
        addGoodsDialog.show();
    }

    public void setConfirmDialog(){
        // Shown after the create reply. Confirming opens the slip history and then calls
        // onBackPressed to leave this form.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitlem("已提交，等待管理员审核");
        confirmDialog.setContentm("预计一个工作日内审核完毕，审核结果将以短信发送到您的手机上。");
        confirmDialog.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {
                if(OnClickUtil.isTooFast()){
                    return;
                }
                confirmDialog.dismiss();

                startActivity(MyExitTicketAty.class,null);
                onBackPressed();
            }
        });
        confirmDialog.show();
    }

    /**
     * 房屋选择提示框
     */
    public void setListBottomDialog(){
        listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setTitlem("请选择房屋");
        // The item id is read as the room id and its note as the project id, matching how the
        // rooms reply builds each Simple.
        listBottomDialog.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Simple simple = (Simple) adapter.getItem(position);
                houseTv.setText(simple.getName());
                project_id = simple.getNote();
                room_id = simple.getId();

                listBottomDialog.dismiss();
            }
        });
    }


    /**
     * 数据回调
     */
    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String json) {
        super.onResultSuccess(url, json);

        // Replies are routed by substring of the request URL: rooms, picture upload, then slip
        // creation.
        if(url.contains("office_user/rooms")){
            OfficeUserRoomsBean bean = GsonUtil.gsonToBean(json, OfficeUserRoomsBean.class);
            if(bean.getData() != null){
                List<Simple> list = new ArrayList<>();
                for (OfficeUserRoomsBean.DataBean bean1:bean.getData()) {
                    // Each room becomes Simple(name, room id, project id). If the list is empty,
                    // the label and ids are left unchanged.
                    list.add(new Simple(bean1.getName(),bean1.getRoom_id(),bean1.getProject_id()));
                }
                //房屋信息
                listBottomDialog.setDataList(list);
                // The first room is preselected, so submit can pass the room check without the
                // user choosing one.
                if(list.size() > 0){
                    houseTv.setText(list.get(0).getName());
                    project_id = list.get(0).getNote();
                    room_id = list.get(0).getId();
                }
            }
        }else if(url.contains("common/upload")){//图片上传
            ImgUploadBean bean = GsonUtil.gsonToBean(json,ImgUploadBean.class);
            // If the reply has no ids, the slip is not created.
            if(bean.getData() != null && bean.getData().size() > 0){
                image = "";
                for (ImgUploadBean.DataBean bean1:bean.getData()) {
                    // Ids are joined with commas, and the first one gets no prefix because image
                    // is still empty; ids 7, 9 and 12 give "7,9,12".
                    image = image + (TextUtils.isEmpty(image) ? "" : ",") +bean1.getId();
                }
                //提交
                mPresenter.exitNoteCreate(goods_list,image,mtime,project_id,room_id,application.getUserInfo().get("uid"));
            }
        }else if(url.contains("exit_note/create")){//提交
            BaseBean bean = GsonUtil.gsonToBean(json, BaseBean.class);
            // A successful create reply opens the confirmation dialog.
            setConfirmDialog();
        }
    }


    /*************************************Event返回**********************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allThingsEvent(RentalHousingListBean.DataBean event) {
        if (event != null) {
            houseTv.setText(event.getRoom_info());
            project_id = event.getProject_id();
            room_id = event.getRoom_id();
        }
    }


}
