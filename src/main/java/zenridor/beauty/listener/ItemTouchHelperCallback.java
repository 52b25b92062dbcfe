/*
 * Passes RecyclerView drag gestures to a ListOrderFactory for reordering. Only up and down drags
 * are allowed, swipes are off, and each move goes to factory.onItemMove with adapter positions.
 */
package zenridor.beauty.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import zenridor.beauty.adapter.ListOrderFactory;

/**
 * 순서 바꾸기 목록의 끌기 (위아래만, 밀어 지우기 없음).
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ListOrderFactory factory;

    public ItemTouchHelperCallback(ListOrderFactory factory) {
        this.factory = factory;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() { return false; }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // The factory's boolean decides whether the move is accepted; positions are passed
        // unchecked, even when one is NO_POSITION (-1).
        return factory.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
