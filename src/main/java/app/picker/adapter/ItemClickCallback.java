/*
 * Row click callback that the raffle, sector and song adapters call through their click listeners.
 */
package app.picker.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickCallback {
    void onItemClick2(RecyclerView recyclerView, View itemView, int position, Object object);
}
