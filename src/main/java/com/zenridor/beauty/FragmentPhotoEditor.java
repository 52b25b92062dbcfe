/*
 * Photo editing screen that takes photos from its arguments, shows the current one and sends it to
 * FragmentPhotoCrop for cropping. The first argument holding a PhotoDataVO or an ArrayList
 * supplies both the photos and the extra key and value returned on Next. The photos list holds the
 * very objects stored in extraValue, so a local path set after cropping changes what Next returns.
 * The crop handoff goes through the TagRepository singleton's back bitmap in both directions,
 * matched by request code 6.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagRepository;

/**
 * 사진 편집: 고른 사진(한 장 또는 여러 장)을 보여 주고 자르기(FragmentPhotoCrop)를 연다.
 * 편집한 파일을 localPath 에 담아 받은 것과 같은 이름의 extra 로 돌려준다.
 */
public class FragmentPhotoEditor extends FragmentBaseBeauty implements View.OnClickListener {

    public static final String TAG = FragmentPhotoEditor.class.getSimpleName();

    private String extraKey;
    private Serializable extraValue;
    private final List<PhotoDataVO> photos = new ArrayList<>();
    private int current = 0;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_photoeditor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLayoutCreate() {
        super.onLayoutCreate();
        Bundle bundle = getArguments();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only the first key whose value is a PhotoDataVO or an ArrayList is used, and
                // values of other types are skipped by continue. The ArrayList cast is unchecked,
                // so its elements are taken to be PhotoDataVO.
                if (value instanceof PhotoDataVO) photos.add((PhotoDataVO) value);
                else if (value instanceof ArrayList) photos.addAll((ArrayList<PhotoDataVO>) value);
                else continue;
                extraKey = key;
                extraValue = (Serializable) value;
                break;
            }
        }
        // With no photo found the screen closes at once, before showPhoto, which would throw on
        // photos.get(0) for an empty list.
        if (photos.isEmpty()) {
            finishFragment();
            return;
        }
        // A photo with no local path yet starts from its original image path, because showPhoto
        // and the crop step read localPath only.
        for (PhotoDataVO vo : photos) {
            if (CmStr.isEmpty(vo.getLocalPath())) vo.setLocalPath(vo.getOrgImagePath());
        }
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
        findViewById(R.id.btn_bf_posting_next).setOnClickListener(this);
        findViewById(R.id.btn_bf_crop1).setOnClickListener(this);
        showPhoto();
    }

    private void showPhoto() {
        ImageView image = findViewById(R.id.pts_image);
        // The file is decoded at full size on each call; if decodeFile cannot decode the path it
        // returns null, and the image view is cleared.
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current).getLocalPath()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bf_posting_back) {
            setResult(Activity.RESULT_CANCELED);
            finishFragment();
        } else if (id == R.id.btn_bf_posting_next) {
            Intent data = new Intent();
            // The value goes back under the same key it arrived with, so the caller reads the
            // result the way it passed the photos in.
            data.putExtra(extraKey, extraValue);
            setResult(Activity.RESULT_OK, data);
            finishFragment();
        } else if (id == R.id.btn_bf_crop1) {
            // The crop screen gets the image from the shared TagRepository back bitmap, not from
            // the Intent, and onFragmentResult reads the cropped image back from the same place.
            TagRepository.getInstance().setBackBitmap(BitmapFactory.decodeFile(photos.get(current).getLocalPath()));
            startFragmentForResult(new Intent(getContext(), FragmentPhotoCrop.class), 6);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result from the crop request (6) is handled; a cancelled crop leaves the
        // current photo as it was.
        if (requestCode != 6 || resultCode != Activity.RESULT_OK) return;
        Bitmap cropped = TagRepository.getInstance().getBackBitmap();
        BfcFile bfcFile = BfcFile.getInstance();
        if (cropped == null || bfcFile == null) return;
        // The crop is saved to a new temp file named with the current time in ms, e.g.
        // edit_1000.jpg. Only when the write succeeds is the photo repointed to that file and
        // redrawn.
        File file = bfcFile.getTempFile("edit_" + System.currentTimeMillis() + ".jpg");
        if (BfcFile.write(cropped, file)) {
            photos.get(current).setLocalPath(file.getAbsolutePath());
            showPhoto();
        }
    }
}
