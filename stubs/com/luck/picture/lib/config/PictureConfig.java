// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the request code the image picker answers with by default.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
