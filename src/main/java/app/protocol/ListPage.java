/*
 * Builds a page around a PushDownListView. createView calls buildView, which asks overridable
 * hooks for the adapter and an optional header and footer, then applies the adapter and the
 * elasticity settings. Subclasses supply the rows through getItems, and onDestroy releases the
 * list view if one was built.
 */
package app.protocol;

import android.content.Context;
import android.view.View;

import java.util.List;

import uilib.components.list.ItemListAdapter;
import uilib.components.list.ItemViewFactory;
import uilib.components.list.PushDownListView;

public abstract class ListPage extends BasePage {
    private ItemListAdapter adapter;
    private boolean elasticityEnabled;
    private PushDownListView.ElasticityScrollerListener elasticityListener;
    protected View footerView;
    protected View headerView;
    protected PushDownListView listView;

    /**
     * The default null configuration is passed straight to ItemListAdapter by createAdapter.
     */
    protected ItemViewFactory createListConfig() {
        return null;
    }

    public ListPage(Context context) {
        super(context);
        this.elasticityEnabled = true;
    }

    /**
     * Final so subclasses change the list only through the create hooks. Headers and footers are
     * added before the adapter is set.
     */
    protected final View buildView() {
        this.listView = new PushDownListView(this.context);
        this.adapter = createAdapter();
        this.headerView = createHeaderView();
        View view = this.headerView;
        if (view != null) {
            this.listView.addHeaderView(view);
        }
        this.footerView = createFooterView();
        View view2 = this.footerView;
        if (view2 != null) {
            this.listView.addFooterView(view2);
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setEnableElasticityScroll(this.elasticityEnabled);
        this.listView.setElasticityScrollerListener(this.elasticityListener);
        return this.listView;
    }

    protected View createHeaderView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    /**
     * getItems is called once here, when the view is built.
     */
    protected ItemListAdapter createAdapter() {
        return new ItemListAdapter(this.context, getItems(), createListConfig());
    }

    protected abstract List<ItemModel> getItems();

    @Override
    public void onDestroy() {
        PushDownListView pushDownListView = this.listView;
        // listView is null if createView never ran, so the release is skipped.
        if (pushDownListView != null) {
            pushDownListView.release();
        }
        super.onDestroy();
    }

    @Override
    protected View createView() {
        return buildView();
    }
}
