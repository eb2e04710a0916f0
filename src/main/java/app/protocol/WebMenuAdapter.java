/*
 * Binds a list of MenuItem3 entries to grid cells that show an icon and a label. Cell clicks are
 * reported, with the adapter position, to a listener set through setItemClickListener.
 * onCreateViewHolder and onBindViewHolder delegate to the typed inflateViewHolder and
 * bindViewHolder, so every holder must be a MenuViewHolder.
 */
package app.protocol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ep.module.webview.R;

import java.util.List;

public class WebMenuAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    /**
     * The caller's list is held by reference, so later changes to it show only after a
     * RecyclerView notify call.
     */
    private final List<MenuItem3> items;

    /**
     * Null until setItemClickListener is called, and clicks before then are ignored.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((MenuViewHolder) holder, i);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    WebMenuAdapter(Context ctx, List<MenuItem3> listitem) {
        this.inflater = LayoutInflater.from(ctx);
        this.items = listitem;
    }

    public MenuViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the view itself, but parent still
        // supplies the layout params.
        View itemView = this.inflater.inflate(R.layout.web_menu_recyclerview_item, parent, false);
        MenuViewHolder holder = new MenuViewHolder(itemView);
        return holder;
    }

    public void bindViewHolder(MenuViewHolder holder, int position) {
        // The icon is loaded through the text view's resources, so it comes from the context that
        // inflated the cell.
        Drawable drawable = holder.titleText.getResources().getDrawable(this.items.get(position).getIconRes());
        holder.titleText.setText(this.items.get(position).getLabel());
        holder.iconView.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    void setItemClickListener(WebMenuAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        ImageView iconView;

        MenuViewHolder(View v) {
            super(v);
            this.titleText = (TextView) v.findViewById(R.id.info_text);
            this.iconView = (ImageView) v.findViewById(R.id.menu_imageView);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (WebMenuAdapter.this.itemClickListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the item's
                // layout is pending, and that value is passed on as is.
                WebMenuAdapter.this.itemClickListener.onItemClick(v, this.getAdapterPosition());
            }

        }
    }
}
