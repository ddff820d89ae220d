package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the pickers: rows are made from the list they are shown in, and refresh() redraws
 * them all after a list or a selection tag changed.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView recyclerView);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent RecyclerView hands itself in.
        return onCreateViewHolder((RecyclerView) parent);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
