/*
 * Holds one Context for the whole process in an eager singleton; getContext returns the last value
 * set, or null before any set.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import android.content.Context;

public class UniversalContext {
    private static UniversalContext ourInstance = new UniversalContext();
    private Context context;
    public static UniversalContext getInstance() {
        return ourInstance;
    }

    private UniversalContext() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
