/*
 * Shows a menu dialog with a title, a four-column grid of MenuItem3 entries spaced by 50 pixels,
 * and a cancel button. Item clicks go through ItemClickForwarder, which calls the caller's
 * listener and then dismisses the dialog. The cancel button only calls the listener registered
 * with setCancelButton and does not close the dialog itself.
 */
package app.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ep.module.webview.R;

import java.util.List;

public class WebMenuDialog extends Dialog implements View.OnClickListener {
    private final List<MenuItem3> menuItems;
    private String titleText;
    private String cancelText;
    private RecyclerView menuRecycler;
    private Activity activity;
    private TextView cancelButton;
    private View.OnClickListener cancelListener;
    private final ItemClickForwarder adapterListener;

    /**
     * listener must be non-null, because ItemClickForwarder calls it without a check. All views
     * are built here, so setDialogTitle and setCancelButton work at any time after construction.
     */
    public WebMenuDialog(Activity activity, List<MenuItem3> menuItems, WebMenuAdapter.OnItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.menuItems = menuItems;
        this.adapterListener = new ItemClickForwarder(this, listener);
        this.setupViews();
    }

    public void setDialogTitle(String title) {
        this.titleText = title;
        TextView titleTextView = (TextView)this.findViewById(R.id.account_dialog_title);
        titleTextView.setText(this.titleText);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        this.cancelText = text;
        this.cancelButton.setText(this.cancelText);
        this.cancelListener = listener;
    }

    private void setupViews() {
        // 1 is Window.FEATURE_NO_TITLE, requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(LayoutInflater.from(this.activity).inflate(R.layout.layout_acc_edu_web_menu, null));

        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = this.getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);
        this.setCanceledOnTouchOutside(false);
        //创建一个关闭按钮
        this.setDialogTitle(this.activity.getResources().getString(R.string.more));
        this.cancelButton = (TextView)this.findViewById(R.id.dialog_btn_cancel);
        // cancelText is still null here, so the button shows no text until setCancelButton is
        // called.
        this.cancelButton.setText(this.cancelText);
        this.cancelButton.setOnClickListener(this);
        this.cancelButton.setVisibility(View.VISIBLE);
        //创建标题
        TextView titleView = (TextView)this.findViewById(R.id.account_dialog_title);
        // Sets the same text that setDialogTitle already applied above.
        titleView.setText(this.titleText);

        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.menuRecycler = (RecyclerView)this.findViewById(R.id.web_menu_item_container);
        // The 4 columns here match the spanCount of 4 given to GridSpacingDecoration, which
        // derives each cell's column from it.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 4, LinearLayoutManager.VERTICAL, false);
        this.menuRecycler.setLayoutManager(layoutManager);
        WebMenuAdapter adapter = new WebMenuAdapter(this.getContext(), this.menuItems);
        adapter.setItemClickListener(this.adapterListener);
        this.menuRecycler.addItemDecoration(new GridSpacingDecoration(4, 50, true));
        this.menuRecycler.setAdapter(adapter);
    }

    public static class ItemClickForwarder implements WebMenuAdapter.OnItemClickListener {
        final Dialog dialog;
        final WebMenuAdapter.OnItemClickListener listener;

        public ItemClickForwarder(Dialog d, WebMenuAdapter.OnItemClickListener listener) {
            this.dialog = d;
            this.listener = listener;
        }

        @Override
        public void onItemClick(View v, int position) {
            this.listener.onItemClick(v, position);
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // With no cancelListener set, the cancel button does nothing, since this handler never
        // dismisses the dialog.
        if (v == this.cancelButton && this.cancelListener != null) {
            this.cancelListener.onClick(v);
        }
    }
}
