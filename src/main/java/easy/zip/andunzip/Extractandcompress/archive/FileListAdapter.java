/*
 * Lists FileItem entries in a RecyclerView with a name, a path and an icon chosen by a static mode
 * value on MainActivity rather than by each item. Rows are inflated from the shared item layout
 * and bound by position. Taps and long presses go to the listener set through setListener. Because
 * the listener is read from the adapter at the moment of the gesture, it can be replaced or
 * cleared at any time.
 */
package easy.zip.andunzip.Extractandcompress.archive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import easy.zip.andunzip.Extractandcompress.MainActivity;
import easy.zip.andunzip.R;

import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter {

    private FileItemListener listener;
    private LayoutInflater inflater;
    private ArrayList<FileItem> items;

    public FileListAdapter(Context context, ArrayList<FileItem> files) {
        this.inflater = LayoutInflater.from(context);
        this.items = files;
    }

    public interface FileItemListener {
        void onItemClick(FileViewHolder h, int index);

        /**
         * Receives the layout position and the pressed row view, in the reverse argument order
         * from onItemClick.
         */
        void onItemLongClick(int index, View h);
    }

    public void bindItem(FileViewHolder holder, int index) {
        // The icon depends only on MainActivity.pendingMode, so all rows show the same icon: the
        // archive icon when the mode is 0 and the full-folder icon for any other value. A mode
        // change shows only on rows bound after it.
        if (MainActivity.pendingMode == 0) {
            holder.icon.setImageResource(R.drawable.icon_file_archive);
        } else {
            holder.icon.setImageResource(R.drawable.icon_folder_full);
        }
        holder.nameView.setText(items.get(index).getName());
        holder.pathView.setText(items.get(index).getPath());
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView icon;
        private FileListAdapter adapter;
        private TextView nameView;
        private TextView pathView;

        /**
         * One holder handles both click and long click for the whole row view and keeps its
         * adapter so it can look up the current listener.
         */
        public FileViewHolder(View view, FileListAdapter fileListAdapter) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.adapter = fileListAdapter;
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.pathView = (TextView) view.findViewById(R.id.tv_path);
        }

        @Override
        public void onClick(View v) {
            FileItemListener listener = adapter.getListener();
            if (listener != null) {
                listener.onItemClick(this, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            FileItemListener listener = adapter.getListener();
            if (listener != null) {
                // A long press passes the layout position, which matches what is drawn on screen,
                // while a click passes the adapter position, which matches the data set; the two
                // can differ while an update is pending.
                listener.onItemLongClick(getLayoutPosition(), v);
            }
            // Returning true consumes the long press even when there is no listener, so no
            // ordinary click fires when the finger lifts.
            return true;
        }
    }

    public void setListener(FileItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((FileViewHolder) viewHolder, i);
    }

    public FileViewHolder createHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(this.inflater.inflate(R.layout.layout_itemsadapter, parent, false), this);
    }

    public FileItemListener getListener() {
        return this.listener;
    }
}
