// Stand-in for LitePal's LitePalSupport: base of a model stored in the table named after its class; save() inserts or updates its row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public boolean save() {
        Class<?> type = getClass();
        SQLiteDatabase db = LitePal.tableFor(type);
        ContentValues values = LitePal.valuesOf(this);
        String table = LitePal.quote(type.getSimpleName());
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }
}
