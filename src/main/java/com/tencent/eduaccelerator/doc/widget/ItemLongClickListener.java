/*
 * Lets a list row pass a long click and its BrowseModel onward.
 */
package com.tencent.eduaccelerator.doc.widget;

import android.view.View;

import com.tencent.ep.module.mbase.doc.BrowseModel;

public interface ItemLongClickListener {

    void onLongClick(View view, BrowseModel bm);
}
