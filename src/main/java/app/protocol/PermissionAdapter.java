/*
 * RecyclerView adapter that renders one row per PermissionItem with its title, description and a
 * granted or not-granted label. Each row shows a manual-grant button, a helper-grant button, both
 * or neither according to the item's flags, and a tap passes the item's permission ids to the
 * listener. When neither button applies, the row shows a no-solution note instead. The adapter
 * keeps the list reference it was given, so a caller that changes that list must notify the
 * adapter.
 */
package app.protocol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ep.taiji.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    private List<PermissionItem> permissions;
    private LayoutInflater inflater;
    private Context context;
    private PermissionActionListener listener;

    public PermissionAdapter(Context context, PermissionActionListener listener, List<PermissionItem> list) {
        this.context = context;
        this.listener = listener;
        this.permissions = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return new PermissionViewHolder(inflater.inflate(R.layout.layout_permission_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int pos) {
        // final so the click listeners below can capture this row's item.
        final PermissionItem item = permissions.get(pos);
        holder.titleText.setText(item.title);
        holder.descriptionText.setText(item.description);
        // Label text and color both follow item.granted: the accent color when granted, black
        // otherwise.
        holder.grantStateText.setText(item.granted ? "已开启" : "未开启");
        holder.grantStateText.setTextColor(item.granted ? androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent) : Color.BLACK);
        // Holders are recycled, so both branches set visibility and the listener; clearing it
        // stops a reused holder from keeping a click handler for an earlier row's item.
        if (item.showManualGrant) {
            holder.grantManualButton.setVisibility(View.VISIBLE);
            holder.grantManualButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the whole id array; e.g. the grouped item with six ids sends all six.
                    listener.onManualGrant(item.permissionIds);
                }
            });
        } else {
            holder.grantManualButton.setVisibility(View.GONE);
            holder.grantManualButton.setOnClickListener(null);
        }

        if (item.showHelperGrant) {
            holder.grantHelperButton.setVisibility(View.VISIBLE);
            holder.grantHelperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHelperGrant(item.permissionIds);
                }
            });
        } else {
            holder.grantHelperButton.setVisibility(View.GONE);
            holder.grantHelperButton.setOnClickListener(null);
        }

        // Shown only when both flags are false, e.g. for a status that enables neither grant type.
        if (!item.showHelperGrant && !item.showManualGrant) {
            holder.noSolutionText.setVisibility(View.VISIBLE);
        } else {
            holder.noSolutionText.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return permissions == null ? 0 : permissions.size();
    }

    /**
     * Looks up the row's six views once when the holder is created, so binding does no
     * findViewById calls.
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descriptionText;
        public TextView grantStateText;
        public TextView noSolutionText;
        public Button grantManualButton;
        public Button grantHelperButton;

        public PermissionViewHolder(View holder) {
            super(holder);
            titleText = holder.findViewById(R.id.txt_tittle);
            descriptionText = holder.findViewById(R.id.txt_description);
            grantStateText = holder.findViewById(R.id.txt_grant_state);
            noSolutionText = holder.findViewById(R.id.txt_no_solution);
            grantHelperButton = holder.findViewById(R.id.btn_grant_helper);
            grantManualButton = holder.findViewById(R.id.btn_grant_manual);
        }
    }

    /**
     * Callbacks for the two grant buttons, each receiving the tapped item's permissionIds.
     */
    public interface PermissionActionListener {
        void onManualGrant(int[] permissions);

        void onHelperGrant(int[] permissions);
    }
}
