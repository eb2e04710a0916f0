package com.tencent.ep.module.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.tencent.ep.router.annotation.RoutePage;

import java.io.File;
import java.io.IOException;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.DensityUtils;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

/**
 * The local document viewer (/docview): shows the file at key_url under the title key_title. A
 * PDF is drawn page by page; any other document, or a PDF that can't be drawn, shows its name and
 * size with a button that opens it in another app.
 */
@RoutePage(group = "docview", path = "/docview")
public class DocViewActivity extends BasePageActivity {

    @Override
    public BasePage createDelegate() {
        Intent intent = getIntent();
        return new DocViewPage(this, intent.getStringExtra("key_url"), intent.getStringExtra("key_title"));
    }

    static class DocViewPage extends BasePage {
        private final String path;
        private final String title;

        DocViewPage(Context context, String path, String title) {
            super(context);
            this.path = path;
            this.title = title;
        }

        @Override
        public TemplatePage createTemplatePage() {
            File file = path == null ? null : new File(path);
            String name = title != null ? title : file != null ? file.getName() : "";
            return new WhiteTitlePage(context, name);
        }

        @Override
        protected View createView() {
            ScrollView scroll = new ScrollView(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dpToPx(context, 16);
            list.setPadding(padding, padding, padding, padding);
            scroll.addView(list);

            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                list.addView(label(context.getString(R.string.docview_not_found)));
            } else if (!path.toLowerCase().endsWith(".pdf") || !addPdfPages(list, file)) {
                list.addView(label(file.getName() + "\n" + Formatter.formatFileSize(context, file.length())));
                Button open = new Button(context);
                open.setId(R.id.docview_open_with);
                open.setText(R.string.docview_open_with);
                open.setOnClickListener(v -> openWithOtherApp(file));
                list.addView(open);
            }
            return scroll;
        }

        private TextView label(String text) {
            TextView view = new TextView(context);
            view.setId(R.id.docview_message);
            view.setTextColor(Color.DKGRAY);
            view.setText(text);
            return view;
        }

        /** Adds a picture of each page; false, with nothing added, where the host can't render it. */
        private boolean addPdfPages(LinearLayout list, File file) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = width * page.getHeight() / Math.max(1, page.getWidth());
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(context);
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        list.addView(image);
                    }
                }
            } catch (IOException | RuntimeException | LinkageError | OutOfMemoryError e) {
                list.removeAllViews();
                return false;
            }
            return true;
        }

        private void openWithOtherApp(File file) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
            String ext = file.getName().lastIndexOf('.') < 0 ? "" : file.getName().substring(file.getName().lastIndexOf('.') + 1);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime != null ? mime : "*/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(Intent.createChooser(view, context.getString(R.string.docview_open_with)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
