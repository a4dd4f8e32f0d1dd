/*
 * Tests the factory search screen: typed text, the keyboard's search action and the search icon
 * each query factories by name, and the results fill search_RecyclerView through AreaAdapter. Row
 * counts and row texts come from the AreaFragmentTest helpers. Blank text gives a toast asking for
 * a keyword, and no rows are expected from it.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.AreaAdapter;
import com.dalreno.huanmeng.ui.fragment.AreaFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SearchFactoryActivityTest extends AppTest {

    private SearchFactoryActivity open() throws Exception {
        loginAs("seed-token-1");
        return launch(SearchFactoryActivity.class);
    }

    private static int rows(SearchFactoryActivity screen) {
        // Shares AreaFragmentTest's row counting, used on this screen's list.
        return AreaFragmentTest.rows(screen, R.id.search_RecyclerView);
    }

    private static String firstName(SearchFactoryActivity screen) {
        RecyclerView list = screen.findViewById(R.id.search_RecyclerView);
        // Reads the name of the first row the RecyclerView has laid out.
        return AreaFragmentTest.text(list.getChildAt(0), R.id.name_TextView);
    }

    @Test
    public void typingSearchesFactoriesByName() throws Exception {
        SearchFactoryActivity screen = open();
        ((EditText) screen.findViewById(R.id.search_editText)).setText("热电");
        waitFor(() -> rows(screen) == 1);
        assertEquals("天府热电站", firstName(screen));
    }

    @Test
    public void theSearchActionAndTheIconSearchAgain() throws Exception {
        SearchFactoryActivity screen = open();
        EditText edit = screen.findViewById(R.id.search_editText);
        edit.setText("水厂");
        waitFor(() -> rows(screen) == 1);
        AreaAdapter adapter = (AreaAdapter) ((RecyclerView) screen.findViewById(R.id.search_RecyclerView)).getAdapter();

        // Clears the adapter's results by hand, so the next wait for one row shows that the action
        // ran a new search.
        adapter.getMyResults().clear();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(screen) == 1);

        adapter.getMyResults().clear();
        AreaFragmentTest.click(screen.findViewById(R.id.search_ImageView));
        waitFor(() -> rows(screen) == 1);
        assertEquals("高新区第一水厂", firstName(screen));
    }

    @Test
    public void emptyTextAsksForAKeyword() throws Exception {
        SearchFactoryActivity screen = open();
        EditText edit = screen.findViewById(R.id.search_editText);
        edit.setText("水厂");
        // Text of only spaces counts as empty. The toast is checked with no wait, so it is shown
        // while setText runs.
        edit.setText("  ");
        assertEquals("请输入搜索关键字", lastToast());
        // Reset so the next check sees only the toast the icon raises.
        ShadowToast.reset();
        AreaFragmentTest.click(screen.findViewById(R.id.search_ImageView));
        assertEquals("请输入搜索关键字", lastToast());
    }

    @Test
    public void aNameWithNoMatchEmptiesTheList() throws Exception {
        SearchFactoryActivity screen = open();
        EditText edit = screen.findViewById(R.id.search_editText);
        edit.setText("水厂");
        waitFor(() -> rows(screen) == 1);
        // A name with no match leaves zero rows, not the last match.
        edit.setText("没有这个工厂");
        waitFor(() -> rows(screen) == 0);
    }

    @Test
    public void repliesToSearchesSentWhileTypingDoNotPileUp() throws Exception {
        SearchFactoryActivity screen = open();
        EditText edit = screen.findViewById(R.id.search_editText);
        edit.setText("水厂");
        // Two searches go out almost together. After the first rows appear, one more second of
        // looper time lets late replies land, and the list must still hold just the one match.
        edit.append(" ");
        waitFor(() -> rows(screen) > 0);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, rows(screen));
        assertEquals("高新区第一水厂", firstName(screen));
    }
}
