/*
 * RecyclerView adapter over StringTriple items that puts first, second and third into a row's
 * title, content and button label. The adapter itself is the click listener on every row's button.
 * Binding stores the row position in the button's tag, and onClick forwards that position with the
 * view to the OnItemClickListener supplied at construction.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

import java.util.List;

public class HotKeyAdapter extends RecyclerView.Adapter<HotKeyAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<StringTriple> hotKeyItems;
    private Context context;
    private static final String TAG = HotKeyAdapter.class.getSimpleName();
    private OnItemClickListener listener;

    private int selectedPosition;


    public HotKeyAdapter(Context context, List<StringTriple> hotKeyItems, OnItemClickListener listener) {
        this.context = context;
        this.hotKeyItems = hotKeyItems;
        this.listener = listener;

    }


    /**
     * Replaces only the list reference and makes no notify call, so the caller must notify the
     * adapter for the rows to refresh.
     */
    public void setItems(@NonNull List<StringTriple> items) {
        this.hotKeyItems = items;
    }
    @Override
    public int getItemCount() {
        return hotKeyItems != null ? hotKeyItems.size(): 0;
    }

    // 클릭된 버튼의 포지션으로 리스너를 실행해주는 onClick() 메소드입니다.
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Uses the button's tag when it is an Integer. Otherwise it falls back to
        // selectedPosition, the last bound position, which may differ from the clicked row. The
        // listener must be non-null.
        listener.onItemClick(v, tag instanceof Integer ? (Integer) tag : selectedPosition);
    }

    public List<StringTriple> getItems() {
        return this.hotKeyItems;
    }

    @NonNull
    @Override
    public HotKeyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lalatrip_hot_key_item,
                parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HotKeyAdapter.ViewHolder holder, int position) {
        holder.subTitle.setText(hotKeyItems.get(position).first);
        holder.subContent.setText(hotKeyItems.get(position).second);
        holder.subBtnText.setText(hotKeyItems.get(position).third);

        // 포지션 값을 멤버변수와 버튼 태그에 저장합니다.
        this.selectedPosition = position;
        holder.subButton.setTag(position);
        // The same adapter instance serves as the listener for every button. The tag set above
        // tells the rows apart.
        holder.subButton.setOnClickListener(this);
    }

    public interface OnItemClickListener {
        // 리스너 객체의 메서드를 선언하고 어답터 내부에서 실행하기 위한 메서드입니다.
        public void onItemClick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView subTitle;
        public TextView subContent;
        public TextView subBtnText;
        public ConstraintLayout subButton;

        public ViewHolder(View itemView) {
            super(itemView);
            subTitle = itemView.findViewById(R.id.tv_hot_key_sub_title);
            subContent = itemView.findViewById(R.id.tv_hot_key_sub_content);
            subBtnText = itemView.findViewById(R.id.btn_go_hot_key_item);
            subButton = itemView.findViewById(R.id.layout_go_hot_key_item);
        }
    }
}
