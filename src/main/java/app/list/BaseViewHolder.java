package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one picker row; the row's own holders look up their views.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
