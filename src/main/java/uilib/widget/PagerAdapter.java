/*
 * Abstract adapter that supplies pages to a pager container. Subclasses give the page count, match
 * views to their item objects and override instantiateItem and destroyItem. Each ViewGroup
 * overload casts its container and forwards to the View overload, so a subclass may override
 * either form.
 */
package uilib.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	private final DataSetObservable observable = new DataSetObservable();
    /**
     * Set only through setDataSetObserver, under the adapter's own lock.
     */
    private DataSetObserver observer;
    
    public abstract int getCount();
    
    public abstract boolean isViewFromObject(View view, Object obj);
    
    public void startUpdate(ViewGroup container) {
    	startUpdate((View)container);
    }
    
    public void startUpdate(View container) {
    	
    }
    
    public Object instantiateItem(ViewGroup container, int position) {
    	return instantiateItem((View)container, position);
    }
    
    public Object instantiateItem(View container, int position) {
    	// Reached when a subclass overrides neither the ViewGroup form nor the View form.
    	throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }
    
    public void destroyItem(ViewGroup container, int position, Object object) {
    	destroyItem((View)container, position, object);
    }
    
    public void destroyItem(View container, int position, Object object) {
    	// Like instantiateItem, a subclass must override one of the two forms or this throws.
    	throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
    
    public void finishUpdate(ViewGroup container) {
    	finishUpdate((View)container);
    }
    
    public void finishUpdate(View container) {
    	
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View)container, position, object);
    }

    public void setPrimaryItem(View container, int position, Object object) {
        // no default implementation.
    }

    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    public float getPageWidth(int position) {
        // Each page gets a width factor of 1 by default.
        return 1.f;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
     
     /**
      * Package-private, so only classes in uilib.widget can install the observer. Each call
      * replaces the previous one.
      */
     void setDataSetObserver(DataSetObserver observer) {
     	synchronized (this) {
       	 this.observer = observer;
		}
     }
}
