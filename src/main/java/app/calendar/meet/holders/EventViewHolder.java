/*
 * Holds one row of a home list and keeps its root view, so adapters can find the row's child views
 * later.
 */
package app.calendar.meet.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the home lists; the adapters look up the row's views through view.
 */
public final class EventViewHolder extends RecyclerView.ViewHolder {

    public final View view;

    public EventViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
