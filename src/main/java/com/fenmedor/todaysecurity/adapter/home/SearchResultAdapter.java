/*
 * A RecyclerView adapter that always shows exactly one item. The item is inflated from
 * search_result, and its holder looks up the ListView inside that item.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenmedor.todaysecurity.R;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder>{
    private Context context;
    private int index;

    public SearchResultAdapter(Context context, int index) {
        this.context = context;
        this.index = index;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at one, because that single row hosts the search_lv ListView.
        return 1;
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        private ListView searchLv;
        public ResultViewHolder(View itemView) {
            super(itemView);
            // The cast needs search_lv in search_result to be a ListView. Any other widget type
            // there throws ClassCastException when each holder is created.
            searchLv = (ListView) itemView.findViewById(R.id.search_lv);

        }
    }
}
