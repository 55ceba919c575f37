/*
 * Click callback taking the list, the row view, its position and an untyped data object.
 */
package app.picker.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemActionListener {
    void onItemClick(RecyclerView recyclerView, View itemView, int position, Object object);
}
