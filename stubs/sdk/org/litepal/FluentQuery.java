// Stand-in for LitePal's FluentQuery: where (the last one given counts) + order, then find.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.tableFor(modelClass).query(LitePal.quote(modelClass.getSimpleName()), null,
                LitePal.clause(modelClass, conditions), LitePal.args(conditions), null, null,
                orderBy == null ? null : LitePal.clause(modelClass, orderBy))) {
            while (cursor.moveToNext()) list.add(LitePal.read(cursor, modelClass));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
