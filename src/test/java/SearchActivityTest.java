/*
 * Robolectric tests for SearchActivity, run against the local store server that ServerTest starts
 * on port 8080. Each test gets a freshly resumed activity. The tests cover the toolbar, a keyboard
 * search that opens ProductListActivity and its fetched rows, the cart icon and badge driven by a
 * shared preference on resume, and the toolbar buttons.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitor.storeapp.R;
import com.obvitor.storeapp.activities.ProductListActivity;
import com.obvitor.storeapp.activities.ProductShoppingCartActivity;
import com.obvitor.storeapp.activities.SearchActivity;
import com.obvitor.storeapp.utilities.AppController;
import com.obvitor.storeapp.utilities.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    /**
     * JUnit makes a new instance for each test, so these initialisers give every test its own
     * activity; setup() drives it through create, start and resume.
     */
    private ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
    private SearchActivity activity = controller.get();

    @Test
    public void opensWithTitleColourAndNoSearchIcon() {
        assertEquals(activity.getString(R.string.search), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarSearch).getVisibility());
        // This matches what AppController.changeStatusBarColor_ToolbarColor sets from color1.
        assertEquals(Color.parseColor(AppController.settingModel.getColor1()), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void keyboardSearchListsTheMatchingProducts() throws Exception {
        TextView editText = activity.findViewById(R.id.searchEditText);
        editText.setText("کیف چرمی");
        // This simulates pressing the keyboard's search key on the field.
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        // Absent extras read as -1, so the sum is 0 when both are 0 and -2 when both are missing.
        assertEquals(0, next.getIntExtra(Constants.LIST_TYPE, -1) + next.getIntExtra(Constants.MAX_NUMBER, -1));
        // The list screen is built from the very intent the search started, so its title and link
        // extras flow through.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        assertEquals(activity.getString(R.string.search), list.getTitle().toString());
        // ProductListActivity sets a bare ListView as its content, so it is the first child of
        // android.R.id.content.
        ListView listView = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Volley answers off the main thread and posts the result to the main looper; idleUntil
        // keeps running that looper until the adapter is set.
        idleUntil(() -> listView.getAdapter() != null);
        // Of the server's five product names, exactly two contain the searched text.
        assertEquals(2, listView.getCount());
        for (int i = 0; i < 2; i++) {
            // The pattern mirrors ProductModel.toString: the search text, one more word, " - ",
            // the digits of the price and the unit word.
            assertTrue(listView.getItemAtPosition(i).toString().matches("کیف چرمی \\S+ - \\d+ تومان"));
        }
    }

    @Test
    public void cartBadgeFollowsTheCartSizeOnResume() {
        // Writing null removes the key, so getSP returns "false" and the cart shows empty; "0"
        // must also show empty, and "3" shows the full icon with the badge text.
        cartShows(null, R.drawable.toolbar_shopping_cart_empty_white, View.GONE);
        cartShows("3", R.drawable.toolbar_shopping_cart_w, View.VISIBLE);
        assertEquals("3", ((TextView) activity.findViewById(R.id.toolbarShoppingCartBadge)).getText().toString());
        cartShows("0", R.drawable.toolbar_shopping_cart_empty_white, View.GONE);
    }

    /**
     * commit writes synchronously, so the value is stored before pause and resume make the
     * activity read it again in onResume.
     */
    private void cartShows(String size, int icon, int badge) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(Constants.SP_SHOPPING_CART_SIZE, size).commit();
        controller.pause().resume();
        // Robolectric's drawable shadow reports which resource id the icon was created from.
        assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.toolbarShoppingCart)).getDrawable()).getCreatedFromResId());
        assertEquals(badge, activity.findViewById(R.id.toolbarShoppingCartBadge).getVisibility());
    }

    @Test
    public void cartIconOpensTheCart() {
        activity.findViewById(R.id.toolbarShoppingCart).performClick();
        assertEquals(ProductShoppingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeFinishes() {
        activity.findViewById(R.id.toolbarClose).performClick();
        // The close button must call finish, which sets isFinishing.
        assertTrue(activity.isFinishing());
    }
}
