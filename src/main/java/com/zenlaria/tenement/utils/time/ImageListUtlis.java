package com.zenlaria.tenement.utils.time;

import java.util.ArrayList;
import java.util.List;

/** Holds the image addresses handed to the image pager. */
public class ImageListUtlis {
    private static final ImageListUtlis INSTANCE = new ImageListUtlis();
    private final List<String> list = new ArrayList<>();

    public static ImageListUtlis setImageListUtlis() {
        return INSTANCE;
    }

    public List<String> getList() {
        return list;
    }
}
