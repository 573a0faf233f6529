/*
 * Feeds a list of strings to a RecyclerView, one row per element in list order. Each row is
 * inflated from history_item, and its holder caches the row's TextView so binding only sets text.
 */
package com.sylario.squaremetercalculator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private final LinkedList<String> history;

    public HistoryAdapter(LinkedList<String> history) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.history = history != null ? history : new LinkedList<>();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // LinkedList.get walks from the nearer end, so each bind costs time proportional to the
        // list length.
        String historyItem = history.get(position);
        holder.tvHistoryItem.setText(historyItem);
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvHistoryItem;

        HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused across every rebind.
            tvHistoryItem = itemView.findViewById(R.id.tvHistoryItem);
        }
    }
}
