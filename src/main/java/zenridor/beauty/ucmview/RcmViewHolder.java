package zenridor.beauty.ucmview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RcmViewFactory 가 만드는 항목 뷰 홀더. 항목을 누르면 factory 의 클릭 리스너로 알린다.
 */
public class RcmViewHolder extends RecyclerView.ViewHolder {

    public RcmViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
