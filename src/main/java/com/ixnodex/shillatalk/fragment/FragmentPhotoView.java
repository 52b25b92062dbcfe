/*
 * Shows one image in full view and lets the user save it. onLayoutCreate reads the image path and
 * sender id from the fragment arguments, loads the image with Glide and wires the back and save
 * buttons. A save click builds a file name under the shared FragmentWebView.mLocalPath folder and
 * starts TakDialogDownloader for result with request code 60. onFragmentResult then hands the
 * saved file to MediaScanNotifier and sends a broadcast carrying the returned url. The save path
 * reads imagePath, so it depends on onLayoutCreate having run first.
 */
package com.ixnodex.shillatalk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.shillatalk.common.TakDialogDownloader;
import com.ixnodex.shillatalk.webview.TakWebView;

import java.io.File;

import util.ExtraKeyDecoder;
import app.core.MediaScanNotifier;
import util.StringDecoder;
import util.UrlUtil;

public class FragmentPhotoView extends SHBaseFragment implements View.OnClickListener {

    private TakWebView webView;
    private String senderId;
    /**
     * Set from the arguments in onLayoutCreate and read again when building the save file name.
     */
    private String imagePath;
    @Override
    public boolean onBackPressed() {
        finishFragment();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if ( view.getId() == R.id.btn_talk_back ) {
            finishFragment();

        } else if ( view.getId() == R.id.btn_tak_photo_save ) {
            // mLocalPath is a static shared with FragmentWebView; mkdir creates only the last
            // folder, so a missing parent leaves the folder absent.
            String local_path = FragmentWebView.mLocalPath;
            File file = new File(local_path);
            if (!file.exists()) {
                file.mkdir();
            }


            // The file name is the current time in milliseconds plus the extension taken from
            // imagePath, so saves in different milliseconds get different names.
            String path = local_path + StringDecoder.decode("") +
                    System.currentTimeMillis() + UrlUtil.getFileExtension(imagePath);

            Intent intent = new Intent(getActivity(), TakDialogDownloader.class);
            intent.putExtra(ExtraKeyDecoder.decode(""), path);
            intent.putExtra(StringDecoder.decode(""), imagePath);
            intent.putExtra(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));

            intent.putExtra(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
            // Request code 60 must match the case handled in onFragmentResult.
            startFragmentForResult(intent, 60);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {

            case 60:
                // With no result data there is no url or file to scan or report.
                if( data == null )
                    return;
                String url = data.getStringExtra(StringDecoder.decode(""));
                String local_path = data.getStringExtra(ExtraKeyDecoder.decode(""));

                File filUtil = new File(local_path);
                // The notifier is built for the saved file and not kept; only its construction is
                // used.
                new MediaScanNotifier(getContext(), filUtil);
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.putExtra(ExtraKeyDecoder.decode(""), url);
                intent.putExtra(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
                sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tak_frag_photoview;
    }


    /**
     * fragment Layout 생성시 호출
     */
    @Override
    public void onLayoutCreate() {

        Bundle bundle = getArguments();
        // Without arguments there is no image path to show, so the user is told and the fragment
        // closes.
        if( bundle == null ) {
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            finishFragment();
            return;
        }

        imagePath = bundle.getString(ExtraKeyDecoder.decode(""));
        senderId = bundle.getString(StringDecoder.decode(""));

        ImageView photo = (ImageView) findViewById(R.id.photo_view);

        Button btn_download = (Button)findViewById(R.id.btn_tak_photo_save);
        btn_download.setOnClickListener(this);
        // The save button shows only when senderId equals the decoded value; a null senderId hides
        // it, because equals returns false for null.
        btn_download.setVisibility(ExtraKeyDecoder.decode("").equals(senderId)?
                View.VISIBLE:View.GONE);

        Glide.with(getContext()).load(imagePath).fitCenter().into(photo);

        findViewById(R.id.btn_talk_back).setOnClickListener(this);
    }

    /**
     * fragment Layout 해제시 호출
     */
    @Override
    public void onLayoutDestroy() {

    }
}
