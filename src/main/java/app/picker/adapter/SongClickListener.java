/*
 * Forwards a song row click to the adapter's listener via onItemClick2 with the list, the row
 * view, the bind-time position and the Song. The listener is read at click time, and nothing
 * happens while it is null.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.Song;

public class SongClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongAdapter.SongViewHolder holder;
    public final int position;
    public final Song song;

    public SongClickListener(SongAdapter adapter, SongAdapter.SongViewHolder holder, int position, Song song) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick2(adapter.recyclerView, holder.itemView, position, song);
        }
    }
}
