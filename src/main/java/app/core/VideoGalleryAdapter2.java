/*
 * A RecyclerView adapter that shows a list of ItemData as video thumbnails, with position 0
 * reserved for a camera tile. onBindViewHolder tags each row's layout with its position. On a
 * click, the holder reads that tag: position 0 asks the gallery activity to check permission and
 * capture, and any other position opens the player with the item's name as a file path.
 * setVideoItems swaps in a new list and redraws every row.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;

import java.util.ArrayList;

public class VideoGalleryAdapter2 extends RecyclerView.Adapter<VideoGalleryAdapter2.VideoGelleryViewHolder> {

    private ActivityTPVideoGallery gallery;
    private ArrayList<ItemData> videoItems;

    public VideoGalleryAdapter2(ActivityTPVideoGallery gallery, ArrayList<ItemData> videoItems) {
        this.gallery = gallery;
        this.videoItems = videoItems;
    }

    /**
     * The inner holder reaches the list through this accessor. It returns the live list, not a
     * copy, and its raw ArrayList type makes callers cast the elements.
     */
    public static ArrayList getVideoItems(VideoGalleryAdapter2 mainAdapter) {
        return mainAdapter.videoItems;
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so the constructor and setVideoItems need a non-null list.
        return this.videoItems.size();
    }

    @Override
    public VideoGelleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(gallery).inflate(
                R.layout.tp_row_video_gellery_info, parent, false);
        return new VideoGelleryViewHolder(gallery, v);
    }

    @Override
    public void onBindViewHolder(VideoGelleryViewHolder myView, int position) {
        // The tag is set before the null check, so even a row whose item is null reports its own
        // position when clicked.
        myView.layoutVideo.setTag(Integer.valueOf(position));
        ItemData item = videoItems.get(position);
        if (item == null) return;
        // Index 0 is always the camera tile, whatever its item holds. There, the thumbnail view is
        // INVISIBLE rather than GONE, so it keeps its space.
        if (position == 0) {
            myView.viewCamera.setVisibility(View.VISIBLE);
            myView.viewImage.setVisibility(View.INVISIBLE);
        } else {
            myView.viewCamera.setVisibility(View.GONE);
            myView.viewImage.setVisibility(View.VISIBLE);
            // createVideoThumbnail reads a frame from the file at item.getName() on the calling
            // thread, which here is the UI thread during binding. When it returns null, the view
            // keeps whatever bitmap it already had, which may come from a recycled row.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getName(), MediaStore.Images.Thumbnails.MICRO_KIND);
            if (bitmap != null) myView.viewImage.setImageBitmap(bitmap);
        }
    }

    public class VideoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ActivityTPVideoGallery activity;
        private ImageView viewImage;
        private ImageView viewCamera;
        private RelativeLayout layoutVideo;

        public VideoGelleryViewHolder(ActivityTPVideoGallery fooActivity, View view) {
            super(view);
            activity = fooActivity;
            layoutVideo = (RelativeLayout) view.findViewById(R.id.layout_tp_video_gellery_info);
            viewImage = (ImageView) view.findViewById(R.id.image_tp_video_gellery_info);
            viewCamera = (ImageView) view.findViewById(R.id.image_tp_video_gellery_camera);
            layoutVideo.setOnClickListener(this);
        }

        public void onClick(View v) {
            // The Integer tag is auto-unboxed. Position 0 calls refreshGallery; any other position
            // looks up its item through the outer adapter.
            int idx = (int) v.getTag();
            if (idx == 0) {
                refreshGallery();
            } else {
                ItemData item = (ItemData) getVideoItems(VideoGalleryAdapter2.this).get(idx);
                if (item == null) return;
                String vid_path = item.getName();
                // A null or empty path is dropped instead of being passed to the player.
                if (AndroidUiUtils.isNullOrEmpty((CharSequence) vid_path)) return;
                activity.openPlayer(vid_path);
            }
        }

    }


    public void setVideoItems(ArrayList<ItemData> items) {
        videoItems = items;
        // Rebinds every row, which also refreshes the position tags that onClick relies on.
        notifyDataSetChanged();
    }

    public void refreshGallery() {
        gallery.checkPermissionAndCapture();
    }

}
