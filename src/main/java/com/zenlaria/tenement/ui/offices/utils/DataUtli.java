package com.zenlaria.tenement.ui.offices.utils;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenlaria.tenement.ui.offices.bean.Simple;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataUtli {
    /** Status filter of the office repair list: "-1" shows all; the others are the state codes. */
    public static List<Simple> getRepairsNewTypeList() {
        List<Simple> list = new ArrayList<>();
        list.add(new Simple("全部", "-1"));
        list.add(new Simple("待受理", "1"));
        list.add(new Simple("处理中", "2"));
        list.add(new Simple("待确认完成", "3"));
        list.add(new Simple("待评价", "4"));
        list.add(new Simple("已完成", "5"));
        list.add(new Simple("待确认费用", "6"));
        return list;
    }

    /** Files of the pictures picked on this device; other items (images already uploaded) are skipped. */
    public static ArrayList<File> getFile(List<?> list) {
        ArrayList<File> files = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof LocalMedia) files.add(new File(getImagePath(item)));
        }
        return files;
    }

    /** Local path of a picked picture (compressed, else cropped, else original), or the address of an uploaded one. */
    public static String getImagePath(Object item) {
        if (item instanceof LocalMedia) {
            LocalMedia media = (LocalMedia) item;
            if (media.isCompressed()) return media.getCompressPath();
            if (media.isCut()) return media.getCutPath();
            return media.getPath();
        }
        return ((Simple) item).getName();
    }
}
