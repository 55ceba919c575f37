/*
 * Shows a list of Song as rows with number, trimmed title, singer and an m:ss duration. Songs with
 * isCheck set are drawn in the color_3DC3F6 color and all others in black. Each bind attaches a
 * SongClickListener that forwards clicks to the public listener field.
 */
package app.picker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.Song;

import java.util.List;

import app.util.text.AppHelpers;

public class SongAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Song> songs;
    public RecyclerView recyclerView;
    public ItemClickCallback listener;

    public SongAdapter(Context context, RecyclerView recyclerView, List<Song> adapterList) {
        this.context = context;
        this.songs = adapterList;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SongViewHolder mHolder = (SongViewHolder) holder;
        final Song item = songs.get(position);


        // duration is treated as milliseconds and cut to whole seconds. For example, 125000 gives
        // 125 seconds, s = 5, and the text "2:05"; 190000 gives "3:10". Seconds under 10 get a
        // leading zero, while minutes are not padded.
        int MINUTE = 60;
        int SECOND = item.duration / 1000;
        int s = SECOND % MINUTE;
        String dateTime = "" + (s < 10 ? ((SECOND / MINUTE) + ":" + "0" + s) : ((SECOND / MINUTE) + ":" + s));

        // getSong must be non-null, since trim is called on it.
        mHolder.titleText.setText(item.getSong().trim());
        mHolder.artistText.setText(item.getSinger());
        mHolder.durationText.setText(dateTime);
        // Numbers are 1-based: position 0 shows "1".
        mHolder.numberText.setText("" + (position + 1));

        // Both branches set all four colors on every bind, so a reused row drops the highlight of
        // the song it showed before.
        if (item.isCheck) {
            mHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_3DC3F6));
            mHolder.artistText.setTextColor(context.getResources().getColor(R.color.color_3DC3F6));
            mHolder.durationText.setTextColor(context.getResources().getColor(R.color.color_3DC3F6));
            mHolder.numberText.setTextColor(context.getResources().getColor(R.color.color_3DC3F6));
        } else {
            mHolder.titleText.setTextColor(Color.BLACK);
            mHolder.artistText.setTextColor(Color.BLACK);
            mHolder.durationText.setTextColor(Color.BLACK);
            mHolder.numberText.setTextColor(Color.BLACK);
        }

        // The listener keeps the position and Song of this bind.
        mHolder.itemView.setOnClickListener(new SongClickListener(this, mHolder, position, item));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.row_song_item, parent, false);
        return new SongViewHolder(view);
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView titleText;
        public TextView artistText;
        public TextView durationText;


        public SongViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_song_num);
            titleText = itemView.findViewById(R.id.tv_song_name);
            artistText = itemView.findViewById(R.id.tv_artist);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }
}
