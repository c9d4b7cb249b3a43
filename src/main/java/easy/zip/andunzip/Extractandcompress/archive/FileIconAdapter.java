/*
 * Shows a list of FileItem entries as RecyclerView rows, each with an icon picked from the item's
 * FileType and with the item's name and path. RecyclerView calls onCreateViewHolder, which
 * inflates the shared item layout and ties the new holder back to this adapter. It then calls
 * onBindViewHolder, which fills the row from the list entry at that position. A tap on a row goes
 * through the holder to whatever listener the adapter returns, along with the holder and its
 * adapter position.
 */
package easy.zip.andunzip.Extractandcompress.archive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import easy.zip.andunzip.R;

import java.util.ArrayList;

public class FileIconAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private IconItemListener listener;
    /**
     * The caller's list is stored without copying and read directly for the item count and for
     * binding, so any index passed in must be below its size.
     */
    private ArrayList<FileItem> itemList;

    public FileIconAdapter(Context context, ArrayList<FileItem> files) {
        this.inflater = LayoutInflater.from(context);
        this.itemList = files;
    }

    public interface IconItemListener {
        /**
         * The position can be RecyclerView.NO_POSITION (-1) when the tapped row is being removed
         * or the data changed since the last layout pass.
         */
        void onItemClick(IconViewHolder h, int index);
    }

    /**
     * filearchive, fileunknown and null types show the archive icon, as a new row does.
     */
    public void bindItem(IconViewHolder holder, int index) {
        if (itemList.get(index).getType() == FileType.fileImage) {
            holder.icon.setImageResource(R.drawable.icon_file_image);
        } else if (itemList.get(index).getType() == FileType.fileAudio) {
            holder.icon.setImageResource(R.drawable.icon_file_audio);
        } else if (itemList.get(index).getType() == FileType.folderFull) {
            holder.icon.setImageResource(R.drawable.icon_folder_full);
        } else if (itemList.get(index).getType() == FileType.folderEmpty) {
            holder.icon.setImageResource(R.drawable.icon_folder_empty);
        } else {
            holder.icon.setImageResource(R.drawable.icon_file_archive);
        }
        // Name and path are set on every bind because holders are reused, so a recycled row can't
        // keep an earlier item's text.
        holder.nameView.setText(itemList.get(index).getName());
        holder.pathView.setText(itemList.get(index).getPath());
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private FileIconAdapter adapter;
        private TextView nameView;
        private TextView pathView;

        /**
         * The holder registers itself as the click handler for the whole row view and caches the
         * icon and the two text views, looked up by id in the inflated layout.
         */
        public IconViewHolder(View view, FileIconAdapter fileIconAdapter) {
            super(view);
            view.setOnClickListener(this);
            this.adapter = fileIconAdapter;
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.pathView = (TextView) view.findViewById(R.id.tv_path);
        }

        @Override
        public void onClick(View v) {
            // The listener is fetched from the adapter on each click instead of being cached in
            // the holder; when it is null the click is ignored.
            IconItemListener listener = adapter.getListener();
            if (listener != null) {
                listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((IconViewHolder) viewHolder, i);
    }

    public IconViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to add the view itself.
        return new IconViewHolder(this.inflater.inflate(R.layout.layout_itemsadapter, parent, false), this);
    }

    public IconItemListener getListener() {
        return this.listener;
    }
}
