/*
 * RecyclerView adapter that shows one row per SessionInfo in the caller's list. Each row gets a
 * micro video thumbnail made from the path returned by getAccessToken, a title from getUserId and
 * a count text from getDeviceId. The adapter keeps the caller's list object, so changes to that
 * list show once the caller notifies the adapter.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

import java.util.ArrayList;

public class BucketListAdapter extends RecyclerView.Adapter<BucketListAdapter.BucketListViewHolder> {

	private Activity activity;
	private ArrayList<SessionInfo> buckets;
	/**
	 * Overwritten by every onCreateViewHolder call. It holds the most recently created holder, not
	 * the most recently bound one.
	 */
	private BucketListViewHolder lastViewHolder;

	public BucketListAdapter(Activity context, ArrayList<SessionInfo> bucketList) {
		this.activity = context;
		this.buckets = bucketList;
	}

	@Override
	public BucketListViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.tak_row_bucket_list_v, parent, false);

		lastViewHolder = new BucketListViewHolder(itemView);
		return lastViewHolder;
	}

	@Override
	public int getItemCount() {
		return buckets.size();
	}

	@Override
	public void onBindViewHolder(BucketListViewHolder holder, int position) {
		// The tag is set before the null check, so even a row for a null entry carries its current
		// position.
		holder.imageBucket.setTag(position);

		SessionInfo photoLibrary = buckets.get(position);

		if (photoLibrary == null)
			return;

		String coverImagePath = photoLibrary.getAccessToken();

		if(!AndroidUiUtils.isNullOrEmpty((CharSequence) coverImagePath)) {
			// Decodes a frame from the file path synchronously during binding, which runs on the
			// UI thread. A null result, such as from an unreadable file, leaves the image view
			// unchanged.
			Bitmap origin = ThumbnailUtils.createVideoThumbnail(coverImagePath, MediaStore.Images.Thumbnails.MICRO_KIND);

			if (origin != null)
				holder.imageBucket.setImageBitmap(origin);
		}

		// Bucket Name
		String coverTitle = photoLibrary.getUserId();
		// A null or empty title leaves the text view as it was. The count below follows the same
		// rule.
		if(!AndroidUiUtils.isNullOrEmpty((CharSequence) coverTitle))
			holder.titleBucket.setText(coverTitle);

		// Contents Counts in Bucket
		String countsBucket = photoLibrary.getDeviceId();
		if(!AndroidUiUtils.isNullOrEmpty((CharSequence) countsBucket))
			holder.countBucket.setText(countsBucket);
	}

	public class BucketListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView imageBucket;
		public TextView titleBucket, countBucket;

		public BucketListViewHolder(View itemView) {
			super(itemView);

			imageBucket = (ImageView) itemView.findViewById(R.id.image_tak_bucket_list);
			titleBucket = (TextView) itemView.findViewById(R.id.text_tak_title_bucket_list);
			countBucket = (TextView) itemView.findViewById(R.id.text_tak_count_bucket_list);
		}

		@Override
		public void onClick(View v) {

		}

	}
}
