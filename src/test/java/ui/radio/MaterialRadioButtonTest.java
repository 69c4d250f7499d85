/*
 * Checks, with Robolectric, how MaterialRadioButton's button tint follows
 * setUseMaterialThemeColors. The button is built with a buttonTint attribute of #ff00ff00, so
 * while theme colors are off the tint's default color must be 0xff00ff00. Turning theme colors on
 * must swap in a state list whose checked color is the theme's colorControlActivated. Turning them
 * off must leave no tint at all, rather than bring back the attribute's color.
 */
package ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {

    @Test
    public void themeTintFollowsCheckedAndEnabledStates() {
        MaterialRadioButton button = new MaterialRadioButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.qualedex.mp3.music.audio.trimmer.R.style.Theme_MaterialComponents_Light),
                Robolectric.buildAttributeSet().addAttribute(androidx.appcompat.R.attr.buttonTint, "#ff00ff00").build());
        assertEquals(0xff00ff00, CompoundButtonCompat.getButtonTintList(button).getDefaultColor());
        // The theme's radio button style gives the indicator.
        assertNotNull(CompoundButtonCompat.getButtonDrawable(button));

        button.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        // Resolved from the button's own themed context, so the expected color comes from
        // Theme_MaterialComponents_Light rather than from a fixed value.
        int activated = MaterialColors.getColor(button, androidx.appcompat.R.attr.colorControlActivated);
        int checked = tint.getColorForState(MaterialRadioButton.STATE_LIST[0], 0);
        int unchecked = tint.getColorForState(MaterialRadioButton.STATE_LIST[1], 0);
        assertEquals(activated, checked);
        assertNotEquals(unchecked, checked);
        // STATE_LIST[3] must also map to a color other than the unchecked one, so the list tells
        // apart more than checked and unchecked.
        assertNotEquals(unchecked, tint.getColorForState(MaterialRadioButton.STATE_LIST[3], 0));

        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));
    }
}
