package kankan.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Stand-in for android-wheel's text adapter (not served): items and their texts; notifyDataChangedEvent() tells the wheel the data changed. */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private final DataSetObservable observers = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The text the wheel shows for an item. */
    public final CharSequence getItemLabel(int index) {
        return getItemText(index);
    }

    /** Data changed. */
    protected void notifyDataChangedEvent() {
        observers.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
