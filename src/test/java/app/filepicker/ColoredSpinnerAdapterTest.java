/*
 * Checks that the spinner adapter styles its drop-down rows with the text colour, background
 * colour and padding given to its constructor.
 */
package app.filepicker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoredSpinnerAdapterTest {

    @Test
    public void dropDownRowsGetTheColoursAndPadding() {
        Context context = RuntimeEnvironment.getApplication();
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(context, new Object[] {"Internal", "SD card"}, Color.RED, Color.BLUE, 12);
        // Position 1 picks "SD card", and a null convertView makes the adapter build a new row
        // under the given parent, whose standard text1 view is then read.
        TextView row = (TextView) adapter.getDropDownView(1, null, new FrameLayout(context)).findViewById(android.R.id.text1);
        assertEquals("SD card", row.getText().toString());
        assertEquals(Color.RED, row.getCurrentTextColor());
        // The cast shows the row's background must be set as a plain ColorDrawable.
        assertEquals(Color.BLUE, ((ColorDrawable) row.getBackground()).getColor());
        // The padding figure 12 is checked as the top padding.
        assertEquals(12, row.getPaddingTop());
    }
}
