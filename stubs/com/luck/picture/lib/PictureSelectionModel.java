// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker's option chain. Only the media kind, the number of pictures and the
// ones already picked matter to the system picker; the other options have nothing to act on.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector 2.x, which opens its own gallery with camera, preview, cropping and
 * compression, forResult only starts the system ACTION_GET_CONTENT picker, and every setter but
 * maxSelectNum, selectionMode and selectionMedia ignores its value.
 */
public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final String mimeType;
    private int maxSelectNum = 9, selectionMode = 2;
    private List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, String mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> list) { selected = list != null ? list : new ArrayList<LocalMedia>(); return this; }
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel previewImage(boolean b) { return this; }
    public PictureSelectionModel previewVideo(boolean b) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel imageFormat(String suffix) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel sizeMultiplier(float f) { return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { return this; }
    public PictureSelectionModel enableCrop(boolean b) { return this; }
    public PictureSelectionModel compress(boolean b) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { return this; }
    public PictureSelectionModel isGif(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel openClickSound(boolean b) { return this; }
    public PictureSelectionModel previewEggs(boolean b) { return this; }
    public PictureSelectionModel cropCompressQuality(int q) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { return this; }
    public PictureSelectionModel videoQuality(int q) { return this; }
    public PictureSelectionModel videoMaxSecond(int s) { return this; }
    public PictureSelectionModel videoMinSecond(int s) { return this; }
    public PictureSelectionModel recordVideoSecond(int s) { return this; }
    public PictureSelectionModel isDragFrame(boolean b) { return this; }

    /** Starts the system picker; the answer comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        PictureSelector.sSelected = selectionMode == 2 ? new ArrayList<>(selected) : new ArrayList<LocalMedia>();
        PictureSelector.sMaxSelectNum = selectionMode == 2 ? maxSelectNum : 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker sets no upper limit, unlike the library's gallery, so surplus picks
        // are dropped later in obtainMultipleResult; with max 9 and 8 chosen, 9 - 8 = 1 and only
        // one item is asked for.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectNum - selected.size() > 1);
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
