/*
 * Holds the request paths for the app's backend modules as string constants, grouped under feature
 * banners, along with a few account identifiers and the default list page size. Each entry is a
 * const val in an object, so callers read it as ApiUrl.NAME without an instance. The compiler
 * inlines the text at each use, so a changed value only reaches code compiled again against it.
 * Most paths have the form prefix/action, where the prefix names the server module and the casing
 * of every segment is kept exactly as written.
 */
package com.zenlaria.tenement.http

/**
 * 类说明：请求地址
 */

object ApiUrl {

    /**
     * Unlike the relative paths below, this one starts with a slash and carries an api segment,
     * and its tail is the same as PERIOD, so the two are different strings for the same route
     * tail.
     */
    const val API_PERIOD = "/api/project/period"

    const val SHARE_APP_ID = "YOUR_SHARE_APP_ID"
    const val SHARE_APP_SECRET = "YOUR_SHARE_APP_SECRET"

    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
    const val WX_XCX_ID = "YOUR_WX_XCX_ID"

    /**********************首页************************/
    const val HOME_VERSION = "home/version"//版本
    /**
     * The project lookups from here to ROOM are declared in the order period, project, region,
     * floor, layer, unit, room, and each is its own route under the shared project prefix, as is
     * SAFETY.
     */
    const val PERIOD = "project/period" //期数
    const val PROJECT = "project/project"//项目
    const val REFION = "project/region"//区域
    const val FLOOR = "project/floor"//楼栋
    const val LAYER = "project/layer"//楼层
    const val UNIT = "project/unit"//单元
    const val ROOM = "project/room"//房间
    const val SAFETY = "project/safety"//安全信号

    /**
     * INDEX, MY_TOOLS and TOOLS share the lowercase home prefix with HOME_VERSION, while
     * HOME_MODULESTATISTICS starts with a capital Home; because the strings are kept character for
     * character, changing that case yields a different path.
     */
    const val INDEX = "home/index"//首页
    const val MY_TOOLS = "home/myTools"//我的工具
    const val TOOLS = "home/tools"//替换工具
    const val HOME_MODULESTATISTICS = "Home/moduleStatistics"//首页模块统计 小红点

    /**********************app用户管理************************/
    const val LOGIN = "user/login"//登录
    /**
     * user/authlogin is written all in lowercase, unlike the camelCase edit routes that follow
     * under the same user prefix.
     */
    const val AUTH_LOGIN = "user/authlogin"//用户授权一键登录
    const val EDIT_NICK_NAME = "user/editNickname"//修改昵称
    /**
     * Sending the SMS code uses the sms prefix rather than user, although it is grouped with the
     * account routes.
     */
    const val SEND_CODE = "sms/send"//短信发送
    const val ME = "user/me"//获取用户信息
    /**
     * The three address routes form a list, save and delete set under their own address prefix.
     */
    const val ADDRESS_INDEX = "address/index"//用户地址列表
    const val ADDRESS_SAVE = "address/save"// 用户地址修改/新增
    const val ADDRESS_DELETE = "address/delete"// 用户地址删除
    const val USER_SHASE = "user/share"//分享
    const val AGREEMENT = "user/agreement"//协议
    const val USER_PRIVACY = "user/privacy"//用户隐私协议
    const val FEEDBACK = "user/feedback"//反馈
    /**
     * Each editable profile field has its own edit route under user, from avatar through mobile,
     * rather than one shared update route.
     */
    const val EDIT_AVATAR = "user/editAvatar"//修改头像
    const val EDIT_SEX = "user/editSex"//编辑用户性别
    const val EDIT_USER_NAME = "user/editUsername"//修改用户名称
    const val EDIT_BIRTHDAY = "user/editBirthday"//修改生日
    const val EDIT_MOBILE = "user/editMobile"//修改手机号
    const val OWNER_REGISTER = "user/ownerRegister"//登记业主信息
    /**
     * Points balance and points rules are two separate routes; MALLS_JUDGE_INTEGRAL below checks
     * points again under the mall prefix.
     */
    const val INTEGRAL = "user/integral"//用户积分
    const val INTEGRAL_RULES = "user/integralRules"//用户积分规则

    /**********************人脸密码管理************************/
    const val USER_FACE = "user/face"//用户人脸信息获取
    /**
     * Face records are managed under user with faceUpload, faceDel, faceList and faceEdit, while
     * MONITOR_FACEDEL and MONITOR_FACEEDIT below use the same action names under monitor, so only
     * the prefix tells them apart.
     */
    const val USER_FACE_UPDATA = "user/faceUpload"//用户人脸添加
    const val USER_FACE_DELETE = "user/faceDel"//用户人脸删除
    const val USER_FICE_LIST = "user/faceList"//人脸列表
    const val USER_FICE_EDIT = "user/faceEdit"//人脸修改

    /**********************物业工具************************/
    //物业费
    const val PROPERTY_ROOMFEE="property/roomFee" //房间物业费同时生成物业费订单
    /**
     * This path ends in createOrders, while ARREARS_CREATE_ORDER below is property/createOrder;
     * the two differ only by the trailing s.
     */
    const val PROPERTY_CREATEORDERSE="property/createOrders" //房间物业费生成物业费支付订单
    //车位相关
    const val CRESTE_LONG_ORDER = "parking/createLongOrder"//购买车位确认订单
    /**
     * Binding and unbinding a purchased space's vehicle are the pair longVehicle and longDelete,
     * separate from BOUND_CAR further down.
     */
    const val LONG_VEHICLE = "parking/longVehicle"//购买车位绑定车辆
    const val LONG_DELETE = "parking/longDelete"//购买车位解绑车辆
    /**
     * monthRecord lists purchases and monthRecordDetail returns one of them; the same list and
     * detail pairing recurs for arrears, advance top-ups and temporary parking records.
     */
    const val MONTH_RECORD = "parking/monthRecord"//购买车位记录
    const val MONTH_RECORD_DETAILS = "parking/monthRecordDetail"//购买车位详情
    const val PARK_LIST = "parking/parkingList"//获取场库

    //房屋相关
    const val ARREARS = "property/arrears"//欠费总计
    const val ARREARS_CREATE_ORDER = "property/createOrder"//生成订单
    const val ARREARS_RECORD = "property/record"//缴费记录
    const val ARREARS_RECORD_DETAILS = "property/recordDetail"//缴费记录详情

    const val PROPERTY_COSTMANAGEMENT = "property/costManagement"//财务管理
    const val PROPERTY_PLAYAGREEMENT = "property/playAgreement"//签约/退约- 房+车
    const val PROPERTY_CERTIFICATELIST = "property/certificateList"//证件列表

    //车位代缴/房屋代缴
    const val PROPERTY_RECHARGE = "property/recharge"//房/车余额充值 钱包支付。代缴
    const val PROPERTY_WITHHOLDADD = "property/withholdAdd"//添加/修改代缴
    const val PROPERTY_WITHHOLDDEL = "property/withholdDel"//代缴/房车账户删除(传入id为房车才为删除该房车账户)


    const val PROPERTY_TOTALFEE="property/totalFee"//费用总计
    const val PROPERTY_RECHARGE_LIST="property/rechargeList"//获取充值金额列表
    const val PROPERTY_AGREEMENT="property/agreement"//车位/房屋协议
    /**
     * Advance top-ups have their own record and detail routes, distinct from PROPERTY_RECHARGE and
     * PROPERTY_RECHARGE_LIST.
     */
    const val PROPERTY_ADVANCE= "property/advance"//预存余额充值
    const val PROPERTY_ADVANCE_RECORD= "property/advanceRecord"//预存余额充值记录
    const val PROPERTY_ADVANCE_DETAILS= "property/advanceDetail"//预存余额充值详情
    /**
     * This parking-space list lives under the property prefix, while PARK_LIST above is the
     * parking-prefixed list.
     */
    const val PROPERTY_GET_PARK="property/getPark"//车位列表

    /**
     * Every payment route here shares the pay prefix, and CHECK_PAY is a distinct route from the
     * per-provider ones from WX_PAY through ICBC_PAY.
     */
    const val PAY_PAYTYPE = "pay/payType"//支付方式
    const val CHECK_PAY = "pay/checkPay"//支付验证
    const val WX_PAY = "pay/wxpay"//微信支付
    const val ALI_PAY = "pay/alipay"//支付宝支付
    const val UNION_PAY = "pay/unionPay"//银联支付
    const val CCB_PAY = "pay/ccbPay"//建行支付
    const val ICBC_PAY = "pay/icbcPay"//工行支付

    /**********************工单员工管理************************/
    const val REPAIR_INDEX = "repair/index"//获取员工维修单列表 用户维修单列表
    /**
     * The list and detail routes are shared by staff and residents, so the role is not carried in
     * these paths.
     */
    const val REPAIR_DETAILS = "repair/detail"//获取员工维修单详情   用户维修单详情
    /**
     * Cost confirm and refuse form a pair that is mirrored by OFFICE_REPAIR_COSTCONFIRM and
     * OFFICE_REPAIR_COSTREFUSE under office_repair.
     */
    const val REPAIR_COSTCONFIRM = "repair/costConfirm"//维修费用确认
    const val REPAIR_COSTREFUSE = "repair/costRefuse"//维修费用拒绝
    const val REPAIR_COMMENT = "repair/comment"//维修员发表评论，业主评论
    const val REPAIR_ADD = "repair/addRepair"//增加维修工单

    /**
     * These four sit under the work-order banner but all use the parking prefix, like the
     * purchased-space routes earlier.
     */
    const val TEMP_RECORD = "parking/tempRecord"//临停缴费记录
    const val TEMP_RECORD_DETAILS = "parking/tempRecordDetail"//临停缴费记录详情
    const val CREATE_TEMP_ORDER = "parking/createTempOrder"//生成停缴费订单
    const val PARK_GET_CAR_INFO = "parking/getCarInfo"//获得车牌号

    /**********************车辆管理************************/
    const val BOUND_CAR = "parking/boundCar"//绑定车辆

    /**********************房屋管理************************/
    const val BOUND = "project/bound"//绑定房门
    /**
     * Room routes use the room prefix, while BOUND above sits under project; DEFAULT_HOUSE reads
     * the default room and SET_DEFAULT_ROOM changes it through a different action.
     */
    const val ROOM_INDEX = "room/index"//房屋列表
    const val OWNER_ROOM = "room/ownerRoom"//认证房屋
    const val ROOM_MEMBER = "room/roomMember"//房屋成员列表
    const val DEFAULT_HOUSE = "room/defaultRoom" //获取默认房间
    const val SET_DEFAULT_ROOM = "room/setDefault"//设置默认房间
    /**
     * Member routes run memberInfo, addMember, editMember, delMember, and CHECK_MEMBER is a
     * separate validation route.
     */
    const val GET_MEMBER_INFO = "room/memberInfo"//人员信息
    const val ADD_MEMBER = "room/addMember"//添加成员
    const val EDIT_MEMBER = "room/editMember"//修改成员
    const val DEL_MEMBER = "room/delMember"//删除成员
    const val CHECK_MEMBER = "room/checkMember"//主要人员和租客人员验证
    const val ADD_ROOM = "room/addRoom"//添加房间

    /**********************投票表决********************/
    const val VOTE_LIST = "vote/lists"//投票表决列表
    const val I_CREATE = "vote//create_lists"//我发起的列表
    const val I_JOIN = "vote//join_lists"//我参与的列表
    const val BE_VOTE = "vote/vote"//参与投票
    const val VOTE_INFO = "vote/info"//发布或编辑时获取信息
    const val VOTE_SAVE = "vote/save"//投票保存
    const val VOTE_DETAILS = "vote/detail"//投票详情
    const val VOTE_DELETE = "vote/delete"//删除投票

    /**********************门禁管理************************/
    const val ENTRANCE_GUARD_OPENING = "entrance_guard/opening"//远程开门
    /**
     * The access-control routes share the entrance_guard prefix with mixed naming: visitTime is
     * camelCase, while qrcode and visitor are single words.
     */
    const val VISI_TIME = "entrance_guard/visitTime"//访问时间
    const val ENTRANCE_GUARD_QR_CODE = "entrance_guard/qrcode"//二维码（访客测）
    const val ENTRANCE_GUARD_VISITOR = "entrance_guard/visitor"//访客管理

    /**********************外出单、出门条************************/
    const val EXIT_NOTE_DETAIL = "exit_note/detail"//外出单详情
    /**
     * Exit-note and renovation routes use snake_case actions such as create_lists, unlike the
     * camelCase actions of the user and property routes.
     */
    const val EXIT_NOTE_UPDATE = "exit_note/update"//外出单修改
    const val EXIT_NOTE_CREATE = "exit_note/create"//外出单保存
    const val EXIT_NOTE_CREATE_LISTS = "exit_note/create_lists"//用户申请的外出单列表

    /**********************商城************************/
    const val MALLS_INDEX = "Malls/index"//商城首页
    const val MALLS_SHOPLIST = "Malls/shopList"//商品列表
    const val MALLS_SHOPDETAILS = "Malls/shopDetails"//商品详情
    /**
     * Mall routes start with a capital Malls, and the points check is a separate request from
     * MALLS_ADD_ORDE.
     */
    const val MALLS_JUDGE_INTEGRAL = "Malls/judgeIntegral"//立即兑换判断积分是否足够
    const val MALLS_ADD_ORDE = "Malls/addOrder"//添加商城订单
    const val MALLS_SELECT_GAUGE = "Malls/selectGauge"//查询订单可查询的车牌，房号
    const val MALLS_ORDERLIST = "Malls/orderList"//订单列表
    const val MALLS_ORDER_DETAIL = "Malls/orderDetail"//订单详情
    const val MALLS_CANCEL = "Malls/cancel"//取消订单
    const val MALLS_URGED = "Malls/urged"//催单
    const val MALLS_ACCEPTANCE = "Malls/acceptance"//确认收货

    /*********************家政工具********************/

    const val HOUSE_SEKEEPER = "housekeeper/index"//家政

    /**********************公告栏********************/
    const val NOTICE_INDEX = "notice/index"//公告栏列表
    const val NOTICE_DETAILS = "notice/detail"//公告栏详情

    /*********************装修登记********************/
    const val RENOVATION_APPLY = "renovation/apply"//装修登记
    const val RENOVATION_DETAIL = "renovation/detail"//装修登记详情
    /**
     * edit_detail is a separate route from detail, so the edit form and the read-only view load
     * from different paths.
     */
    const val RENOVATION_EDIT_DETAIL = "renovation/edit_detail"//装修登记修改的获取内容详情
    const val RENOVATION_TYPES = "renovation/types"//装修登记类型
    const val RENOVATION_UPDATE = "renovation/update"//装修登记修改
    const val RENOVATION_CREATE_LISTS = "renovation/create_lists"//装修登记列表

    /*********************装修审批********************/
    const val DECORATION_COMPLETED = "decoration/completed"//装修结束
    const val DECORATION_APPROACH = "decoration/approach"//装修进场
    /**
     * Decoration routes use the decoration prefix, distinct from the renovation routes above, with
     * one action per step of the process.
     */
    const val DECORATION_REVIEW = "decoration/review"//装修审核
    const val DECORATION_PROCESS = "decoration/process"//装修处理中
    const val DECORATION_APPLY = "decoration/apply"//装修放弃
    const val DECORATION_SCHEDULE = "decoration/schedule"//装修进度
    const val DECORATION_DESCRIPTION = "decoration/description"//装修说明
    const val DECORATION_LISTS = "decoration/lists"//装修列表
    const val DECORATION_DETAIL = "decoration/detail"//装修详情
    /**
     * twoCompleted is a separate action from DECORATION_COMPLETED under the same prefix.
     */
    const val DECORATION_TWO_COMPLETED = "decoration/twoCompleted"//装修两次验收

    /**********************特约服务*************************/
    const val SPECIAL_SERVICE_INDEX = "special_service/index"//特约服务首页
    const val SPECIAL_SERVICE_ORDER = "special_service/order"//特约服务立即支付
    const val SPECIAL_SERVICE_ORDERDETAIL = "special_service/orderdetail"//特约服务订单详情
    const val SPECIAL_SERVICE_CANCEL = "special_service/cancel"//特约服务订单取消
    const val SPECIAL_SERVICE_LISTS = "special_service/lists"//特约服务
    const val SPECIAL_SERVICE_RESERVE = "special_service/reserve"//特约服务预约
    const val SPECIAL_SERVICE_DETAIL = "special_service/detail"//特约服务详情
    const val SPECIAL_SERVICE_CLASSIF = "special_service/classify"//特约服务标签


    /**********************吐槽建议*************************/
    const val SUGGESTION_TYPE = "repair/suggestionsType"//联系方式和地址
    /**
     * Suggestion routes live under the repair prefix even though they have their own banner.
     */
    const val ADD_SUGGESTION = "repair/addSuggestions"//增加吐槽建御
    const val SUGGESTION_LIST = "repair/suggestions"//建议吐槽列表

    /*************************办公********************/
    //预购买
    const val OFFICE_HOME_INDEX = "office_home/index"//工单首页数据
    /**
     * Pre-purchase routes use office_rent with all-lowercase actions such as createorder and
     * getrent, while OFFICE_HOME_INDEX sits under office_home.
     */
    const val OFFICE_RENT_CREATEORDER = "office_rent/createorder"//确定预购买
    const val OFFICE_RENT_GETRENT = "office_rent/getrent"//获取是否预购买
    const val OFFICE_RENT_ROOMS = "office_rent/rooms"//可预购买房间列表
    const val OFFICE_RENT_RECORD = "office_rent/record"//预购买
    const val OFFICE_RENT_RECORDDETAIL = "office_rent/recordDetail"//预购买记录详情

    const val OFFICE_NOTICE_DETAIL = "office_notice/detail"//公告明细
    const val OFFICE_NOTICE_LISTS = "office_notice/lists"//公告列表

    const val OFFICE_REPAIR_ADD = "office_repair/add"//报修
    const val OFFICE_REPAIR_COMPLETE = "office_repair/complete"//完成服务
    const val OFFICE_REPAIR_COSTCONFIRM = "office_repair/costConfirm"//确认费用
    const val OFFICE_REPAIR_COSTREFUSE = "office_repair/costRefuse"//拒绝费用
    const val OFFICE_REPAIR_DETAIL = "office_repair/detail"//工单明细
    const val OFFICE_REPAIR_LISTS = "office_repair/lists"//工单列表
    const val OFFICE_REPAIR_EVALUATE = "office_repair/evaluate"//评价服务
    const val OFFICE_REPAIR_GETPLACE = "office_repair/getPlace"//获取报修地点
    const val OFFICE_REPAIR_GETTYPE = "office_repair/getType"//获取报修类型

    /**
     * Office room lists use office_user, separate from ROOM_INDEX and OWNER_ROOM under room.
     */
    const val OFFICE_USER_ROOMS = "office_user/rooms"//认证房间列表

    /**********************租售*************************/
    const val RENTAL_SALE_ADV = "rental_sale/adv"//精选推荐列表
    const val RENTAL_SALE_LISTE = "rental_sale/lists"//列表
    const val RENTAL_SALE_DETAIL = "rental_sale/detail"//详情
    const val RENTAL_SALE_DELETE = "rental_sale/delete"//删除列表
    const val RENTAL_SALE_CREATE_LISTE = "rental_sale/create_lists"//用户发布的列表
    const val RENTAL_SALE_TOGGLE_STATE = "rental_sale/toggle_state"//上下架操作
    const val RENTAL_SALE_SAVE = "rental_sale/save"//保存（发布/编辑）
    const val RENTAL_SALE_FILTER_CONFIG = "rental_sale/filter_config"//获取单元
    const val BASE_CONFIG = "rental_sale/base_config"//基本配置
    const val COMMUNITY_ACTIVITY_LISTS = "community_activity/lists"//社区活动
    const val COMMUNITY_ACTIVITY_DETAIL = "community_activity/detail"//社区活动详情

    /**********************服务*************************/
    const val CLASSIFY = "convenient_service/classify"//便民服务标签
    const val CONVENIENT_LISTS = "convenient_service/lists"//便民服务列表
    const val CONVENIENT_DETAILS = "convenient_service/detail"//便民服务详情
    /**
     * The upload route uses the common prefix, not convenient_service, although it is grouped with
     * the service routes.
     */
    const val COMMON_UPLOAD = "common/upload"//上传

    /**********************离场管理*************************/
    const val MONITOR_INDEX = "monitor/index"//离场识别
    const val MONITOR_LISTS = "monitor/lists"//离场识别列表
    const val MONITOR_DETAIL = "monitor/detail"//离场识别详情
    /**
     * detail and detail2 are two distinct detail routes under monitor.
     */
    const val MONITOR_DETAIL2 = "monitor/detail2" //离场能识别详情
    const val MONITOR_TRAJECTORY = "monitor/trajectory" //离场轨迹
    const val MONITOR_PERSONNEL = "monitor/personnel" //离场人员列表
    const val MONITOR_FACEDEL = "monitor/faceDel" //删除人脸
    const val MONITOR_FACEEDIT = "monitor/faceEdit" //修改人脸

    /**********************活动*************************/
    const val ACTIVITY_DETAILS = "activity/detail"//活动详情
    const val ACTIVITY_COMMENT = "activity/comment"//评论
    const val ACTIVITY_COLLECT = "activity/toggle_collect"//收藏
    const val ACTIVITY_APPLY = "activity/apply"//报名活动
    const val ACTIVITY_LIST = "activity/lists"//列表
    const val ACTIVITY_COLLECT_LIST = "activity/collect_lists"//收藏列表
    const val ACTIVITY_APPLY_LIST = "activity/apply_lists"//报名列表


    /**********************邻里*************************/
    const val ADJACENT_INDEX = "Adjacent/index"//首页
    /**
     * Neighbourhood routes start with a capital Adjacent, like Malls, unlike the lowercase
     * prefixes used elsewhere.
     */
    const val ADJACENT_ADDADJACENT = "Adjacent/addAdjacent"//发布邻里列表
    const val ADJACENT_DETAILS = "Adjacent/details"//发布邻里详情
    const val ADJACENT_PRAISE = "Adjacent/praise"//点赞
    const val ADJACENT_PARTICIPATE = "Adjacent/participate"//参与
    const val ADJACENT_POSTLABEL = "Adjacent/postLabel"//标签
    const val ADJACENT_DISCUSS = "Adjacent/discuss"//探讨
    const val ADJACENT_COMMENTBACK = "Adjacent/commentBack"//回复详情

    /**********************发票*************************/
    const val INVOICE_LISTS = "invoice/lists"//可开发票列表
    const val INVOICE_BILLING = "invoice/billing"//开票详情
    const val INVOICE_TYPE_NAME = "invoice/typeName"//发票类型
    const val INVOICE_ADD = "invoice/add"//开票抬头添加
    const val INVOICE_DELETE = "invoice/delete"//开票抬头删除
    const val INVOICE_RECORD = "invoice/record"//我的开票列表
    const val INVOICE_RECORD_DETAILS = "invoice/recordDetail"//我的开票详情
    /**
     * INVOICE_PROPERTY, INVOICE_TEMP_CAR and INVOICE_MONTH_CAR are three separate routes under
     * invoice, one per fee source.
     */
    const val INVOICE_PROPERTY = "invoice/property"//物业
    const val INVOICE_TEMP_CAR = "invoice/tempCar"//临时车
    const val INVOICE_MONTH_CAR = "invoice/monthCar"//月租车

    /**
     * These three use a capitalised Property prefix, unlike the lowercase property routes above,
     * and GetPayTransUnion also starts its action with a capital letter; the case must be kept as
     * written.
     */
    const val SET_SMS ="Property/writeSms" //设置短信
    const val GET_SMS ="Property/getWithholdSms" //查询短信
    const val GET_TRANSUNION ="Property/GetPayTransUnion" // 预存查询


    /**
     * This is a count, not a path: at 10 per page, a listing of 25 items splits into pages of 10,
     * 10 and 5.
     */
    const val LIST_PAGE_LIMIT = 10  //默认每页获取

}
