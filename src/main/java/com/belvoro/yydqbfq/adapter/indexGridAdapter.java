/*
 * Binds IndexGridBean items into cells of the item_index_grid layout, each showing a title and an
 * icon set from the bean's image resource id; the adapter holds no state of its own.
 */
package com.belvoro.yydqbfq.adapter;

import com.belvoro.yydqbfq.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.belvoro.yydqbfq.bean.IndexGridBean;

public final class indexGridAdapter extends BaseQuickAdapter<IndexGridBean, QuickViewHolder> {

    public indexGridAdapter() {
        super();
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_index_grid, viewGroup);
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder quickViewHolder, int position, IndexGridBean indexGridBean) {
        // A null bean yields null title text and, on the next line, icon resource id 0 instead of
        // a value read from the bean.
        quickViewHolder.setText(R.id.grid_title, indexGridBean != null ? indexGridBean.getTitle() : null);
        ((ImageView) quickViewHolder.getView(R.id.grid_icon)).setImageResource(indexGridBean != null ? indexGridBean.getImg() : 0);

    }
}
