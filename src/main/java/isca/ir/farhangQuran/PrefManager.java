/*
 * Wraps a private preferences file, named by PREF_NAME, that records which bundled database
 * version is installed. Writes go through updateValue, which picks the typed put for the boxed
 * value and commits at once. The version getter defaults to 1 when nothing is stored, and Splash
 * treats 1 as the not-yet-updated state.
 */
package isca.ir.farhangQuran;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String PREF_NAME = "test";
    private static final String DB_VERSION = "db_ver";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context mContext;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    public PrefManager(Context mContext) {
        this.mContext = mContext;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * A null value matches no branch and fails in getClass() with NullPointerException, and any
     * other unlisted type raises IllegalArgumentException. commit blocks until the write finishes,
     * so a read right after sees the new value.
     */
    private void updateValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass().getSimpleName());
        }
        editor.commit();
    }

    public void setMuslemDbVersion(int version) {
        updateValue(DB_VERSION, version);
    }

    public int getMuslemDbVersion() {
        return pref.getInt(DB_VERSION, 1);
    }
}
