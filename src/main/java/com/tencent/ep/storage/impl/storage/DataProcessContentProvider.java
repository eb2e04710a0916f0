package com.tencent.ep.storage.impl.storage;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.protocol.AppContextHolder;
import app.protocol.ProviderHolder;
import app.protocol.StorageLog;

/**
 * ContentProvider that forwards requests to the registered providers
 */
public class DataProcessContentProvider extends ContentProvider {
    // disable flag
    public static boolean disabled = false;

    public static Uri prefixUri(Uri uri) {
        if (!disabled) {
            String uriString = uri.toString();
            if (uriString.startsWith("content://")) {
                String newUriString =
                        "content://" + StorageManager.getInstance().
                                getAuthority() + "/" + uriString.substring(10);
                uri = Uri.parse(newUriString);
                return uri;
            }
        }
        return null;
    }

    /**
     * Reads the authority from StorageManager on each call, so it follows whatever configuration
     * is current.
     */
    public static String getUriPrefix() {
        return "content://" + StorageManager.getInstance().getAuthority
                () + "/";
    }

    @Override public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws
            OperationApplicationException {
        ContentProviderResult[] results = null;
        if (!disabled && operations.size() > 0) {
            ContentProviderOperation cpo = operations.get(0);
            List<String> pathSegs = cpo.getUri().getPathSegments();
            String authority = pathSegs.get(0);
            StorageLog.log("BasePiContentProvider", "applyBatch auth = " + authority + ", cpo" +
                    ".mUri = " + cpo.getUri().toString());
            android.content.ContentProvider contentProvider = findProvider(authority);
            if (contentProvider != null) {
                results = contentProvider.applyBatch(operations);
            }
        }
        return results;
    }

    protected Uri unprefixUri(Uri uri) {
        if (!disabled) {
            String uriString = uri.toString();
            if (uriString.startsWith(getUriPrefix())) {
                uri = Uri.parse("content://" + uriString.substring
                        (getUriPrefix().length()));
                return uri;
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        // 0 rows is the answer whenever the URI cannot be routed; the same unprefix, authority
        // check and provider lookup repeat in each single-URI method below.
        int res = 0;
        if (!disabled) {
            uri = unprefixUri(uri);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (authority != null) {
                    android.content.ContentProvider contentProvider = findProvider(authority);
                    if (contentProvider != null) {
                        return contentProvider.delete(uri, s, strings);
                    }
                }
            }
        }
        return res;
    }

    @Override
    public String getType(Uri uri) {
        if (!disabled) {
            uri = unprefixUri(uri);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (authority != null) {
                    android.content.ContentProvider contentProvider = findProvider(authority);
                    if (contentProvider != null) {
                        return contentProvider.getType(uri);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (!disabled) {
            uri = unprefixUri(uri);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (authority != null) {
                    android.content.ContentProvider contentProvider = findProvider(authority);
                    if (contentProvider != null) {
                        // The inner provider answers with a row URI in inner form; it is
                        // re-prefixed so it points back through this provider.
                        Uri insert = contentProvider.insert(uri,
                                contentValues);
                        if (insert == null) {
                            return null;
                        }
                        return prefixResultUri(insert);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Keeps any context already set and otherwise uses this provider's own.
        if (AppContextHolder.appContext == null) {
            AppContextHolder.appContext = getContext();
        }
        // create every registered provider
        Map<String, ProviderHolder> providers = ProviderRegistry.getProviders();
        // Touching ProviderRegistry ensures its static setup has run, so at least the default
        // database and SpProvider entries exist; each provider in the map at this moment gets
        // onCreate, and its result is not checked.
        for (ProviderHolder info : providers.values()) {
            android.content.ContentProvider contentProvider = info.provider;
            contentProvider.onCreate();
        }
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        if (!disabled) {
            uri = unprefixUri(uri);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (authority != null) {
                    android.content.ContentProvider contentProvider = findProvider(authority);
                    if (contentProvider != null) {
                        try {
                            AssetFileDescriptor descriptor = contentProvider.openAssetFile(uri,
                                    mode);
                            return descriptor;
                        } catch (FileNotFoundException e) {
                            // A missing file is logged and reported as null rather than rethrown.
                            StorageLog.error("BasePiContentProvider", "open asset file, err: " + e
                                    .getMessage
                                            (), e);
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (!disabled) {
            uri = unprefixUri(uri);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (authority != null) {
                    android.content.ContentProvider contentProvider = findProvider(authority);
                    if (contentProvider != null) {
                        return contentProvider.query(uri, strings, s, strings1, s1);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        int res = 0;
        if (!disabled) {
            uri = unprefixUri(uri);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (authority != null) {
                    android.content.ContentProvider contentProvider = findProvider(authority);
                    if (contentProvider != null) {
                        return contentProvider.update(uri, contentValues, s, strings);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Subclasses can change how insert results are rewritten; by default this is prefixUri, which
     * yields null when disabled.
     */
    protected Uri prefixResultUri(Uri insert) {
        return prefixUri(insert);
    }

    /**
     * The lookup also creates the optional SD-card and encrypted providers on first use, through
     * ProviderRegistry.getProvider.
     */
    protected android.content.ContentProvider findProvider(String authority) {
        ProviderHolder info = ProviderRegistry.getProvider(authority);
        if (info != null) {
            return info.provider;
        }
        return null;
    }
}
