/*
 * Robolectric tests of SearchActivity as it is reached from the lobby: openSearch starts from
 * HomeActivityTest.lobby() and taps R.id.a9a, and search() submits a word. Results are read from
 * the screen's texts, and remembered keywords are read from the MMKV key "save_search_dolls_list".
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The lobby's search entry opens the search, which lists the machines whose names match. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void forgetAccount() {
        App.myAccount = null;
    }

    private static Activity openSearch() throws Exception {
        Activity home = HomeActivityTest.lobby();
        home.findViewById(R.id.a9a).performClick();
        Activity search = AppRun.top(home);
        assertEquals(SearchActivity.class, search.getClass());
        return search;
    }

    private static void search(Activity search, String word) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(word);
        // Submits through onEditorAction with IME_ACTION_SEARCH, the path the keyboard's search
        // key takes, rather than through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordListsMatchingMachinesAndIsRemembered() throws Exception {
        Activity search = openSearch();
        search(search, "小");
        // The result list and the saved history can each lag behind the submit, so the test waits
        // for each one separately.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search).stream().anyMatch(t -> t.contains("棕色小熊"))));
        assertTrue(AppRun.waitFor(() -> MMKV.defaultMMKV().decodeString("save_search_dolls_list", "").contains("小")));
        List<String> texts = AppRun.texts(search);
        assertTrue(texts.stream().anyMatch(t -> t.contains("粉色小兔")));
        assertFalse(texts.stream().anyMatch(t -> t.contains("宇航员手办")));
        // The history is stored as a JSON array string: one search for "小" gives exactly ["小"].
        assertEquals("[\"小\"]", MMKV.defaultMMKV().decodeString("save_search_dolls_list", ""));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        Activity search = openSearch();
        // Input made only of spaces counts as empty: a toast is shown and nothing is saved, so the
        // key still reads as "".
        search(search, "  ");
        assertTrue(AppRun.waitFor(() -> "请输入搜索内容哦".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", MMKV.defaultMMKV().decodeString("save_search_dolls_list", ""));
    }
}
