// Stand-in for LitePal's UpdateOrDeleteCallback: told the number of rows an async update/delete touched.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
