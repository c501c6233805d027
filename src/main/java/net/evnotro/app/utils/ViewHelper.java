/*
 * Small static helpers for views: hiding the keyboard through the input method service, reading
 * trimmed text from a field, and giving a RecyclerView coloured gaps by adding two divider
 * decorations that share one drawable.
 */
package net.evnotro.app.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHelper {

    /**
     * Hides the soft keyboard of the view's window.
     */
    public static void closeKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The text typed, without surrounding blanks.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Gaps of spaceDp between the items, across and down, in the colour colorRes.
     */
    public static void addItemHorizontalVerticalDecoration(RecyclerView rv, int spaceDp, int colorRes) {
        // Dp become pixels through the screen density, truncated: 1 dp at density 2.75 gives 2 px.
        int space = (int) (spaceDp * rv.getResources().getDisplayMetrics().density);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(ContextCompat.getColor(rv.getContext(), colorRes));
        // The drawable's size sets the gap thickness, since DividerItemDecoration sizes each gap
        // from the drawable's intrinsic width or height.
        divider.setSize(space, space);
        // Each call adds two more decorations, so calling it twice on one list doubles the gaps.
        for (int orientation : new int[]{DividerItemDecoration.HORIZONTAL, DividerItemDecoration.VERTICAL}) {
            DividerItemDecoration decoration = new DividerItemDecoration(rv.getContext(), orientation);
            decoration.setDrawable(divider);
            rv.addItemDecoration(decoration);
        }
    }
}
