package com.tencent.eduaccelerator;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.BasePage;
import app.protocol.ContentPage;
import app.protocol.EducationDataManager;
import app.protocol.EducationGroup;
import app.protocol.EducationItem;
import app.protocol.SearchTask;
import app.protocol.TemplatePage;

/**
 * The "more" list of the catalogue search (InnerSearchMoreActivity): every item of the group of
 * type edu_group_type in SearchTask's last result; a tap opens the item. With no such group the
 * list shows the empty text.
 */
public class SearchMorePage extends BasePage {
    private final Activity activity;

    public SearchMorePage(Activity activity) {
        super(activity, R.layout.layout_edu_search_more);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView.findViewById(R.id.back_btn).setOnClickListener(v -> activity.finish());
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.result_list);
        EducationGroup group = SearchTask.getInstance()
                .getResult(activity.getIntent().getIntExtra("edu_group_type", -1));
        if (group == null || group.getItems() == null || group.getItems().isEmpty()) {
            rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            return;
        }
        titleView.setText(group.getGroupName());
        for (EducationItem item : group.getItems()) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_inner_search, list, false);
            ((TextView) row.findViewById(R.id.name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.boot_bt)).setText(
                    item.isBootApp() ? R.string.boot_app_acc : R.string.jump_url_acc);
            row.setOnClickListener(v -> EducationDataManager.getInstance().openItem(item));
            list.addView(row);
        }
    }

    @Override
    public TemplatePage createTemplatePage() {
        ContentPage templatePage = new ContentPage(context);
        templatePage.setSpacerVisible(false);
        return templatePage;
    }
}
