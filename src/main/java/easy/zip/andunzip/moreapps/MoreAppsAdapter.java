/*
 * Shows a list of AppInfo entries in a RecyclerView, one row per app, each with its title and an
 * icon fetched from its URL. Holders are created from the more-app layout and bound by position.
 * Binding marks the title as selected, has Picasso load the icon into the image view and starts a
 * shake animation on that image.
 */
package easy.zip.andunzip.moreapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import easy.zip.andunzip.R;
import easy.zip.andunzip.models.AppInfo;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter {

    private List<AppInfo> apps;
    private Context context;

    public MoreAppsAdapter(Context context, List<AppInfo> apps) {
        this.apps = apps;
        this.context = context;
    }

    /**
     * Being an inner, non-static class, each holder keeps a reference to the adapter instance; it
     * only caches the three views found by id.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public RelativeLayout container;

        public AppViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.adstitle);
            this.imageView = (ImageView) view.findViewById(R.id.imgmore);
            this.container = (RelativeLayout) view.findViewById(R.id.relmore);
        }
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AppViewHolder) viewHolder, i);
    }

    public void bindItem(AppViewHolder holder, int pos) {
        holder.titleView.setText(this.apps.get(pos).getTitle());
        // A TextView that uses marquee ellipsizing scrolls its text only while it is selected, and
        // this call turns that on for long titles.
        holder.titleView.setSelected(true);
        // Picasso.get() returns the shared instance, and the load runs asynchronously into the
        // image view, so when a recycled holder starts a newer request, Picasso cancels the older
        // pending one for the same view.
        Picasso.get().load(this.apps.get(pos).getIconUrl()).into(holder.imageView);
        holder.imageView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
        System.gc();
    }

    public AppViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_more_app, viewGroup, false);
        return new AppViewHolder(view);
    }
}
