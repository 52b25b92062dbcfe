/*
 * Shows a list of SessionInfo entries in a RecyclerView, each row with a picture decoded from the
 * path that getAccessToken returns, plus two text fields from getUserId and getDeviceId. Rows are
 * inflated from tak_row_bucket_list in onCreateViewHolder and filled in onBindViewHolder, which
 * decodes the bitmap synchronously inside the bind call. The list passed to the constructor is
 * held by reference, so its size at each getItemCount call decides how many rows exist.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

import java.util.ArrayList;

public class BucketBitmapAdapter extends RecyclerView.Adapter<BucketBitmapAdapter.BucketListViewHolder> {
    private Activity activity;
    private ArrayList<SessionInfo> buckets;
    private BucketListViewHolder currentHolder;

    public BucketBitmapAdapter(Activity activity, ArrayList<SessionInfo> buckets) {
        this.activity = activity;
        this.buckets = buckets;
    }

    public class BucketListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView countBucket;
        public ImageView imageBucket;
        public TextView titleBucket;

        public BucketListViewHolder(View v) {
            super(v);
            this.imageBucket = (ImageView) v.findViewById(R.id.image_tak_bucket_list);
            this.titleBucket = (TextView) v.findViewById(R.id.text_tak_title_bucket_list);
            this.countBucket = (TextView) v.findViewById(R.id.text_tak_count_bucket_list);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BucketListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tak_row_bucket_list, parent, false);
        BucketListViewHolder bucketListViewHolder = new BucketListViewHolder(view);
        // currentHolder is overwritten on each inflation, so it refers to the most recently
        // created row, which is not necessarily one that has been bound.
        this.currentHolder = bucketListViewHolder;
        return bucketListViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The list must not be null; a null list throws here.
        return this.buckets.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BucketListViewHolder holder, int position) {
        // The position is stored as the image view's tag so code holding only the view can read
        // back which entry it shows.
        holder.imageBucket.setTag(Integer.valueOf(position));
        // 재사용된 행에 앞 항목의 그림과 글이 남지 않도록 비운다
        holder.imageBucket.setImageDrawable(null);
        holder.titleBucket.setText("");
        holder.countBucket.setText("");
        // A null entry, or an entry without a path, leaves the row in the cleared state set above.
        SessionInfo bucket = this.buckets.get(position);
        if (bucket != null) {
            String path = bucket.getAccessToken();
            if (AndroidUiUtils.isNullOrEmpty(path)) {
                path = bucket.getAccessToken();
            }
            if (AndroidUiUtils.isNullOrEmpty(path)) {
                return;
            }
            // Decoding runs inside the bind call, so a large file delays that row; a null bitmap
            // falls back to the item_none background.
            Bitmap bitmap = ImageFileUtils.decodeSampledBitmap(path);
            if (bitmap != null) {
                holder.imageBucket.setImageBitmap(bitmap);
            } else {
                // This sets the background, not the image drawable, which was cleared above, so
                // the placeholder shows behind an empty image.
                holder.imageBucket.setBackgroundResource(zenridor.beauty.R.drawable.item_none);
            }
            String bucketTitle = bucket.getUserId();
            // An empty title or count leaves the blank text set above instead of text from an
            // earlier item.
            if (!AndroidUiUtils.isNullOrEmpty(bucketTitle)) {
                holder.titleBucket.setText(bucketTitle);
            }
            String bucketCount = bucket.getDeviceId();
            if (!AndroidUiUtils.isNullOrEmpty(bucketCount)) {
                holder.countBucket.setText(bucketCount);
            }
        }
    }
}
