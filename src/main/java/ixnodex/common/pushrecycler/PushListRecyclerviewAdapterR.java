/*
 * Shows a list of received push messages, binding each PushVO held by BaseRecyclerviewAdapter to
 * an item_push_notified row with its title, its message and a badge for pushes not yet opened. A
 * click on a row goes to the inherited onItemClickListener with that row's adapter position.
 */
package ixnodex.common.pushrecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.ixnodex.R;

import java.util.List;

import ixnodex.common.retrofit.vo.PushVO;

/**
 * 수신 푸시 목록 어댑터: 제목, 내용, 아직 열지 않은 푸시의 배지.
 */
public class PushListRecyclerviewAdapterR extends BaseRecyclerviewAdapter<PushVO, PushListRecyclerviewAdapterR.PushViewHolder> {

    // 열람한 푸시 (openYN): 그 밖에는 배지를 보인다
    private static final String OPENED = "Y";

    public PushListRecyclerviewAdapterR(Context context, List<PushVO> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public PushViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_push_notified, parent, false);
        return new PushViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PushViewHolder holder, int position) {
        // The click listener is set again on every bind, and it reads getAdapterPosition() when
        // the click happens, so a row that has moved reports its current index; a row that is
        // being removed can report RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            // Clicks do nothing until a listener has been set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        PushVO item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.message.setText(item.getMessage());
        // Both visibilities are set because holders are reused. Any openYN other than "Y" shows
        // the badge: "N" gives VISIBLE and "Y" gives GONE, and a null openYN also shows the badge
        // because equals is called on the constant.
        holder.badge.setVisibility(OPENED.equals(item.getOpenYN()) ? View.GONE : View.VISIBLE);
    }

    static class PushViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final View badge;

        /**
         * The three views are looked up once, when the holder is created, not on each bind.
         */
        PushViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.push_title);
            message = itemView.findViewById(R.id.push_message);
            badge = itemView.findViewById(R.id.push_badge);
        }
    }
}
