/*
 * Lists item kinds: the two faces of an identity card and of a qualification certificate, an
 * image, and the parts of a room entry form.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

enum class RoomType {
    CARD_POSITIVE,//证正面
    CAED_REVERSE,//证反面
    IMAGE_DRAWIN,//启动图
    APTITUDES_POSITIVE,//资质证正面
    APTITUDES_REVERSE,//资质证反面

    SELECT_ROOMTYPE,  //房间类型（儿童房，阳台，书房啊，等）
    DESCRIBE_TYPE,   //房间描述（可以输入文字）
    ADD_PIC_TYPE,  //添加图片
    ADD_DATA_INFOR,   //添加预计上报时间


}
