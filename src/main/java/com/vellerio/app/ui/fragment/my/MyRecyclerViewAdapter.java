/*
 * Binds a list of Item, each a drawable resource id and a name, to rows inflated from
 * adapter_item_my. The adapter keeps the caller's list by reference, so the caller changes that
 * list and calls notifyDataSetChanged to refresh. A click on a row passes the current MyFragment
 * and the row's name to FragmentManager.natigation, and the divider is hidden on the last row
 * only.
 */
package com.vellerio.app.ui.fragment.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.FragmentManager;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Item> datas;

    public MyRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_item_my, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = datas.get(position);
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textViewName.setText(item.name);
        viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(item.icon));
        // The listener is set again on every bind because holders are recycled; each listener
        // captures the item of its own bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInstance is read at click time, so it returns whichever MyFragment is
                // attached then, or null if none is.
                FragmentManager.natigation(MyFragment.getInstance(), item.name);
            }
        });

        // With five items, position 4 hides the divider and positions 0 to 3 show it. The else
        // branch is needed because a recycled holder may still have its divider hidden from an
        // earlier last-row bind.
        if (position == datas.size() - 1) {
            viewHolder.viewLine.setVisibility(View.GONE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewLogo;
        private TextView textViewName;
        private ImageView imageViewEnter;
        private View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewLogo = itemView.findViewById(R.id.imageViewLogo);
            textViewName = itemView.findViewById(R.id.textViewName);
            imageViewEnter = itemView.findViewById(R.id.imageViewEnter);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    public static class Item {

        /**
         * Drawable resource id passed to context.getDrawable when binding.
         */
        public int icon;
        public String name;

        public Item(int icon, String name) {
            this.icon = icon;
            this.name = name;
        }
    }
}
