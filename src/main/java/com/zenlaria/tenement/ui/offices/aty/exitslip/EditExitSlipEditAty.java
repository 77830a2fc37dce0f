/*
 * Screen for creating or editing an exit slip: the user picks a room, a departure time, a list of
 * goods with counts and a set of images, then submits them through the presenter. With an id
 * extra, requestData loads the slip's detail, setMyData fills the form from it and then loads the
 * user's rooms; without one, only the rooms are loaded and the first room is preselected. submit
 * checks room and time, turns the goods into JSON and, when newly picked files exist, uploads them
 * first, so the create or update call is then made from the upload response. Either successful
 * save shows a confirmation dialog that leads to the user's slip list.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip;

import android.annotation.SuppressLint;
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
import com.brasaria.frame.AppManager;
import com.brasaria.frame.utils.DensityUtil;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.gson.GsonUtil;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.event.AllThingsEvent;
import com.zenlaria.tenement.manager.FullyGridLayoutManager;
import com.zenlaria.tenement.ui.base.BaseAty;
import com.zenlaria.tenement.ui.offices.adapter.GlidImagAdapter;
import com.zenlaria.tenement.ui.offices.aty.exitslip.adapter.EditExitSlipGoodsAdapter;
import com.zenlaria.tenement.ui.offices.aty.livingpayment.RentalHousingListAty;
import com.zenlaria.tenement.ui.offices.bean.BaseBean;
import com.zenlaria.tenement.ui.offices.bean.ImgUploadBean;
import com.zenlaria.tenement.ui.offices.bean.OfficeUserRoomsBean;
import com.zenlaria.tenement.ui.offices.bean.ReleasePassBean;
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
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 出门条编辑
 *
 */

public class EditExitSlipEditAty extends BaseAty implements View.OnClickListener {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_exit_slip_layout;
    }

    private TextView centerTv1, rightTv1;
    private TimePickerView timePv;//时间选择
    private TextView houseTv, timeTv, addTv;
    private RecyclerView goodsRv, picRv;
    private Button submitBtn;

    private EditExitSlipGoodsAdapter goodsAdapter;//出门的物件
    private ListBottomDialog listBottomDialog;//房屋选择
    private GlidImagAdapter glideImageAdapter; //图片适配器
    /**
     * The picture grid's list: kept server images as Simple entries first, then newly picked
     * LocalMedia. The adapter is given this same list, so a grid position indexes it directly.
     */
    private List<Object> mlist = new ArrayList<>();//图片列表
    /**
     * Server images still attached to the slip, each a Simple with the path as name and the image
     * id as id. Their ids are sent back as they are; only picked local files get uploaded.
     */
    private List<Simple> list1 = new ArrayList<>();//图片返回信息
    private String mid = "";//ID
    /**
     * Kept in yyyy-MM-dd HH:mm:ss form for the server, while the label shows minutes only. submit
     * stops while it is empty.
     */
    private String mtime = "";//出门时间
    private String project_id = "";//项目id
    private String room_id = "";//房屋ID
    /**
     * goods_list and image are fields rather than locals because, when files must be uploaded
     * first, submission finishes in onResultSuccess, which reads them.
     */
    private String goods_list = "[]";//出门的物件
    private String image = "";//图片


    private OfficesPresenter mPresenter;
    /**
     * The slip being edited. Only the detail response sets it, and setMyData reads it.
     */
    private ReleasePassBean.DataBean info;

    @Override
    protected void initializeData() {
        setBarStyle(2131296356);
        mPresenter = new OfficesPresenter(this);
        // A missing "id" extra leaves mid empty, which marks the screen as creating a new slip
        // everywhere below.
        if (getIntent().getExtras() != null) {
            mid = getIntent().getExtras().getString("id", "");
        }
        // Views must be bound before the picker, adapters and dialogs below use them.
        setViewId();
        timePv = new TimePickerUtils().getBirthdayPickerNew(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // Two formats from one date: the full form with seconds goes to mtime for
                // submission, and the shorter form is only displayed.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                mtime = format.format(date);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                timeTv.setText(dateFormat.format(date));
            }
        });
        goodsAdapter = new EditExitSlipGoodsAdapter();
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        goodsRv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (OnClickUtil.isTooFast()) return;
                // Passing the tapped position opens the goods dialog in edit mode for that row.
                setMyGoodsMessage(position, goodsAdapter.getData().get(position));
            }
        });

        // Cell width for three columns is the screen width minus 48dp, divided by 3. For example,
        // on a 1080 px screen where 48dp is 144 px, each cell is (1080 - 144) / 3 = 312 px.
        glideImageAdapter = new GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this,
                48)) / 3);
        picRv.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL,
                false));
        picRv.setHasFixedSize(true);
        picRv.setAdapter(glideImageAdapter);
        glideImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (OnClickUtil.isTooFast()) return;
                switch (view.getId()) {
                    case R.id.delete_iv:
                        Object o = glideImageAdapter.getData().get(position);
                        // The entry type tells where the image came from. A picked LocalMedia is
                        // also dropped from the picker selection, so submit will not upload it. A
                        // server Simple is dropped from list1, which frees one picker slot.
                        if (o instanceof LocalMedia) {
                            getSelectList().remove(o);
                        } else if (o instanceof Simple) {
                            list1.remove(o);
                            // The picker may add only as many images as the kept server images
                            // leave free under 9. With 4 kept, 5 can be picked.
                            setMaxSelectNum(9 - list1.size());
                        }
                        mlist.remove(position);
                        glideImageAdapter.setNewData(mlist);

                        break;
                    case R.id.item_add_pic:
                        getPermissions();
                        break;
                }
            }
        });
        setListBottomDialog();
    }

    @Override
    protected void requestData() {
        // Editing loads the detail first, and its handler loads the rooms afterwards. Creating
        // goes to the rooms directly.
        if (!TextUtils.isEmpty(mid)) {
            mPresenter.exitNoteDetail(application.getUserInfo().get("uid"), mid, Config.getProjectId());
        } else {

            mPresenter.officeUserRooms(application.getUserInfo().get("uid"), Config.getProjectId());
        }
    }

    public void setViewId() {
        centerTv1 = (TextView) findViewById(R.id.center_tv);
        rightTv1 = (TextView) findViewById(R.id.right_tv);
        centerTv1.setText("出门条");
        // The link to the user's slip list is only labelled when creating.
        rightTv1.setText(TextUtils.isEmpty(mid) ? "我的出门条" : "");
        houseTv = (TextView) findViewById(R.id.house_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        addTv = (TextView) findViewById(R.id.add_tv);
        goodsRv = (RecyclerView) findViewById(R.id.goods_rv);
        picRv = (RecyclerView) findViewById(R.id.pic_rv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        rightTv1.setOnClickListener(this);
        houseTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (OnClickUtil.isTooFast()) return;
        switch (v.getId()) {
            case R.id.right_tv:
                startActivity(MyExitTicketAty.class, null);
                break;
            case R.id.house_tv:
                //房屋
                resetBundle();
                // The room list is opened with type "2". A room chosen elsewhere comes back
                // through the RentalHousingListBean.DataBean subscriber at the end of this class.
                bundle.putString("type", "2");
                startActivity(RentalHousingListAty.class, bundle);
                break;
            case R.id.time_tv:
                if (timePv != null) {
                    timePv.show();
                }
                break;
            case R.id.add_tv:
                // Position -1 opens the goods dialog in add mode with no preset values.
                setMyGoodsMessage(-1, null);
                break;

            case R.id.submit_btn:
                submit();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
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
    public void allThingsEvent(@NotNull AllThingsEvent event) {
        super.allThingsEvent(event);
        if (event.isRoom()) {
            houseTv.setText(event.getRoom_info());
            event.getRoomId();
            event.getService_phone();

        }
    }

    public void submit() {
        // Validation order matters: room first, then time. Each failure shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(project_id) || TextUtils.isEmpty(room_id)) {
            mToast("请选择房屋");
            return;
        }
        if (TextUtils.isEmpty(mtime)) {
            mToast("请选择出门时间");
            return;
        }
        List<SlipGoodsInfo> list = new ArrayList<>();
        for (Simple simple : goodsAdapter.getData()) {
            // Each goods count is held as text in the Simple id and must parse as an integer here.
            list.add(new SlipGoodsInfo(simple.getName(), Integer.valueOf(simple.getId())));
        }
        goods_list = GsonUtil.gsonString(list);
        Log.e("lxm", "goods_list=" + goods_list);
        // image is rebuilt from the kept server image ids joined by commas. For example, ids "5"
        // and "8" give "5,8".
        image = "";
        for (Simple imageBean : list1) {
            image = image + (TextUtils.isEmpty(image) ? "" : ",") + imageBean.getId();
        }
        // With new local files, only the upload is sent now; the upload branch of onResultSuccess
        // appends their ids and then creates or updates. Without them, the slip is saved at once.
        if (getSelectList() != null && getSelectList().size() > 0) {
            ArrayList<File> file = DataUtli.getFile(getSelectList());
            mPresenter.uploadList(RetrofitFile.setData(Config.getToken()), RetrofitFile.notOneKeyList("file", file));
        } else {
            if (TextUtils.isEmpty(mid)) {
                mPresenter.exitNoteCreate(goods_list, image, mtime, project_id, room_id, application.getUserInfo().get("uid"));
            } else {
                mPresenter.exitNoteUpdate(mid, application.getUserInfo().get("uid"), project_id, room_id, goods_list,
                        image, mtime);
            }
        }
    }

    //设置物件
    public void setMyGoodsMessage(int position, Simple simple) {
        AddGoodsDialog addGoodsDialog = new AddGoodsDialog(EditExitSlipEditAty.this);
        addGoodsDialog.setSimelp(simple);
        addGoodsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickUtil.isTooFast()) return;
                Simple simelp = addGoodsDialog.getSimelp();
                // A null or fully blank result removes the edited row. In add mode it just closes
                // the dialog. The bounds check skips removal if the row no longer exists.
                if (simelp == null) {
                    if (-1 != position) {
                        //修改数据
                        if (position >= 0 && goodsAdapter.getData().size() > position) {
                            goodsAdapter.getData().remove(position);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                    addGoodsDialog.dismiss();
                    return;
                }
                if (TextUtils.isEmpty(simelp.getName()) && TextUtils.isEmpty(simelp.getId())) {
                    if (-1 != position) {
                        //修改数据
                        if (position >= 0 && goodsAdapter.getData().size() > position) {
                            goodsAdapter.getData().remove(position);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                    addGoodsDialog.dismiss();
                    return;
                }
                // With only one of the two fields filled, a toast names the missing one and the
                // dialog stays open for correction.
                if (TextUtils.isEmpty(simelp.getName())) {
                    Toast.makeText(EditExitSlipEditAty.this, "请输入出门物件", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(simelp.getId())) {
                    Toast.makeText(EditExitSlipEditAty.this, "请输入物件数量", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(simelp.getName()) && !TextUtils.isEmpty(simelp.getId())) {
                    if (-1 == position) {
                        // New rows are appended. Edits replace the row in place and refresh only
                        // that item.
                        goodsAdapter.addData(simelp);
                    } else {
                        //修改数据
                        if (position >= 0 && goodsAdapter.getData().size() > position) {
                            goodsAdapter.getData().set(position, simelp);
                            goodsAdapter.notifyItemChanged(position);
                        }
                    }
                    addGoodsDialog.dismiss();
                }
            }
        });
        addGoodsDialog.show();
    }

    public void setConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitlem("已提交，等待管理员审核");
        confirmDialog.setContentm("预计一个工作日内审核完毕，审核结果将以短信发送到您的手机上。");
        confirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickUtil.isTooFast()) return;
                // Confirming opens the user's slip list and then leaves this screen.
                confirmDialog.dismiss();
                startActivity(MyExitTicketAty.class, null);
                onBackPressed();

            }
        });
        confirmDialog.show();
    }

    //    选择房屋
    public void setListBottomDialog() {
        listBottomDialog = new ListBottomDialog(EditExitSlipEditAty.this);
        listBottomDialog.setTitlem("请选择房屋");
        listBottomDialog.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Room entries carry the room id as id and the project id as note, as built from
                // the rooms response.
                Simple object = (Simple) adapter.getItem(position);
                houseTv.setText(object.getName());
                project_id = object.getNote();
                room_id = object.getId();
                listBottomDialog.dismiss();
            }
        });
    }

    public void setMyData() {
        mtime = info.getDate();
        // The project comes from the current config rather than from the detail.
        project_id = Config.getProjectId();
        room_id = info.getRoom_id();
        houseTv.setText(info.getRoom_name());
        timeTv.setText(StringToDate(mtime));
        List<Simple> list = new ArrayList<>();
        if (info.getGoods_list() != null && info.getGoods_list().size() > 0) {
            for (ReleasePassBean.DataBean.GoodsListBean goodsListBean : info.getGoods_list()) {
                // Goods come back as Simple entries with the name and the count in the id slot,
                // the same shape the goods dialog edits and submit reads.
                list.add(new Simple(goodsListBean.getGoods_name(), goodsListBean.getNum()));
            }
        }
        goodsAdapter.setNewData(list);
        list1.clear();
        if (info.getImage() != null && info.getImage().size() > 0) {
            for (ReleasePassBean.DataBean.ImageBean imageBean : info.getImage()) {
                list1.add(new Simple(imageBean.getPath(), imageBean.getId()));
            }
        }
        // Server images fill the grid and shrink the picker limit, so kept plus picked images stay
        // within 9.
        mlist.addAll(list1);
        glideImageAdapter.setNewData(mlist);
        setMaxSelectNum(9 - list1.size());
        // Rooms are loaded only after the detail. Because mid is set, the rooms response fills the
        // dialog without replacing the slip's room.
        mPresenter.officeUserRooms(application.getUserInfo().get("uid"), Config.getProjectId());

    }

    @SuppressLint("SimpleDateFormat")
    private String StringToDate(String dateTime) {
        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        String time = "";
        try {
            d = sdt.parse(dateTime);
            time = dateFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    @Override
    public void onResultSuccess(@NotNull String url, @NotNull String result) {
        super.onResultSuccess(url, result);
        // Responses are routed by a substring of the request url, so each branch handles one
        // endpoint's reply.
        if (url.contains("office_user/rooms")) {
            OfficeUserRoomsBean officeUserRoomsBean = GsonUtil.gsonToBean(result, OfficeUserRoomsBean.class);
            if (officeUserRoomsBean.getData() != null) {
                List<Simple> list = new ArrayList<>();
                for (OfficeUserRoomsBean.DataBean dataBean : officeUserRoomsBean.getData()) {
                    list.add(new Simple(dataBean.getName(), dataBean.getRoom_id(), dataBean.getProject_id()));
                }
                listBottomDialog.setDataList(list);
                // Only a new slip takes the first room as its default; an edited slip keeps the
                // room from its detail.
                if (list.size() > 0) {
                    if (TextUtils.isEmpty(mid)) {
                        houseTv.setText(list.get(0).getName());
                        project_id = list.get(0).getNote();
                        room_id = list.get(0).getId();
                    }
                }
            }
        } else if (url.contains("common/upload")) {
            ImgUploadBean imgUploadBean = GsonUtil.gsonToBean(result, ImgUploadBean.class);
            // If the upload returns no data, image is left unchanged and no create or update is
            // sent.
            if (imgUploadBean.getData() != null && imgUploadBean.getData().size() > 0) {
                image = "";
                // The image string joins, with commas, the ids of kept server images,
                // then the ids of the newly uploaded files.
                if (list1 != null && list1.size() > 0) {
                    for (Simple imageBean : list1) {
                        image = image + (TextUtils.isEmpty(image) ? "" : ",") + imageBean.getId();
                    }
                }
                for (ImgUploadBean.DataBean dataBean : imgUploadBean.getData()) {
                    image = image + (TextUtils.isEmpty(image) ? "" : ",") + dataBean.getId();
                }
                if (TextUtils.isEmpty(mid)) {
                    mPresenter.exitNoteCreate(goods_list, image, mtime, project_id, room_id, application.getUserInfo().get("uid"));
                } else {
                    mPresenter.exitNoteUpdate(mid, application.getUserInfo().get("uid"), project_id, room_id, goods_list,
                            image, mtime);
                }
            }
        } else if (url.contains("exit_note/create")) {
            BaseBean baseBean = GsonUtil.gsonToBean(result, BaseBean.class);
            setConfirmDialog();
        } else if (url.contains("exit_note/detail")) {
            ReleasePassBean releasePassBean = GsonUtil.gsonToBean(result, ReleasePassBean.class);
            // A detail without an id is ignored and leaves the form empty.
            if (releasePassBean.getData() != null && !TextUtils.isEmpty(releasePassBean.getData().getId())) {
                info = releasePassBean.getData();
                setMyData();
            }
        } else if (url.contains("exit_note/update")) {
            BaseBean baseBean = GsonUtil.gsonToBean(result, BaseBean.class);
            // After an update, any open ReleasePassAty is finished before the confirmation dialog
            // shows.
            if (AppManager.getInstance().isAddActivity(ReleasePassAty.class)) {
                AppManager.getInstance().finishActivity(ReleasePassAty.class);
            }
            setConfirmDialog();
        }
    }

    /**
     * Runs on the main thread because it writes to houseTv. A null event is ignored; otherwise it
     * sets both ids used by submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allThingsEvent(RentalHousingListBean.DataBean dataBean) {
        if (dataBean != null) {
            houseTv.setText(dataBean.getRoom_info());
            project_id = dataBean.getProject_id();
            room_id = dataBean.getRoom_id();
        }

    }
}
