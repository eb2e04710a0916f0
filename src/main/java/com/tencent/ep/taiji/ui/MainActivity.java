/*
 * Lists permission items loaded by PermissionLoader in a pull-to-refresh RecyclerView and starts
 * grant requests through EngineFacade when the adapter reports a user action. The activity
 * registers with the shared TaijiCore for its lifetime and reloads status on every resume and
 * every swipe. The loader reports back through onLoadingChanged and onDataLoaded, which drive the
 * refresh spinner and the adapter.
 */
package com.tencent.ep.taiji.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.ep.router.annotation.RoutePage;
import com.tencent.ep.taiji.CoreHolder;
import com.tencent.ep.taiji.R;

import app.protocol.AccessibilityChecker;
import app.protocol.EngineFacade;
import app.protocol.PermissionAdapter;
import app.protocol.PermissionLoader;
import app.protocol.ResultCallback;

@RoutePage(group = "taiji", path = "/taiji")
public class MainActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        PermissionAdapter.PermissionActionListener,
        PermissionLoader.LoadListener {

    private SwipeRefreshLayout swipeLayout;
    private PermissionAdapter adapter;
    private PermissionLoader permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Paired with unregister in onDestroy, so each created instance registers once and
        // unregisters once.
        CoreHolder.getCore().register(this);

        permissionManager = new PermissionLoader(this);
        // The adapter gets the list object the loader's field refers to at this moment. For
        // notifyDataSetChanged to show new data, the loader must fill that same list rather than
        // assign a new one.
        adapter = new PermissionAdapter(this, this, permissionManager.permissionItems);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);

        findViewById(R.id.btn_local_scheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LocalSchemeActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first show, so this covers the initial load with no separate call
        // in onCreate, as well as every return to this screen.
        refreshStatus();
        // Stops the accessibility check started by onHelperGrant, if one is running, once this
        // screen is back in front.
        AccessibilityChecker.stopCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreHolder.getCore().unregister(this);
    }

    @Override
    public void onRefresh() {
        refreshStatus();
    }

    @Override
    public void onDataLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        swipeLayout.setRefreshing(isLoading);
    }

    @Override
    public void onHelperGrant(int[] permissions) {
        AccessibilityChecker.checkAccessibility(MainActivity.this, new AccessibilityChecker.Callback() {
            @Override
            public void onResult(boolean isActivated) {
                // Mode 1 is set only on this path. The request starts whether isActivated is true
                // or false.
                EngineFacade.createRequest(permissions)
                        .setMode(1)
                        .start(new ResultCallback() {
                            @Override
                            public void onResult(int[] permissions, int[] results) {
                                Toast.makeText(MainActivity.this,
                                        allGranted(results) ? "已开启" : "未开启",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    public void onManualGrant(int[] permissions) {
        EngineFacade.createRequest(permissions)
                .start(new ResultCallback() {
                    @Override
                    public void onResult(int[] permissions, int[] results) {
                        // The results passed in are replaced by a fresh EngineFacade.process call
                        // on the same permissions, so the toast reflects that check.
                        results = EngineFacade.process(permissions);
                        Toast.makeText(MainActivity.this,
                                allGranted(results) ? "已开启" : "未开启",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void refreshStatus() {
        permissionManager.load();
    }

    /**
     * Returns true only if every entry is 0, and true for an empty array: {0, 0} gives true, {0,
     * 2} gives false.
     */
    private boolean allGranted(int[] results) {
        boolean allGranted = true;
        for (int result : results) {
            allGranted = allGranted && result == 0;
        }
        return allGranted;
    }
}
