/*
 * Checks TextHelper's small builders: appending an int and text, a length plus an amount, summing
 * an Offset with two ints, and a label listing a RecyclerView with its adapter, layout and
 * context.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

    @Test
    public void buildersAppendToWhatTheyHold() {
        StringBuilder builder = TextHelper.newBuilder("code ");
        assertEquals("code 404x", TextHelper.appendIntAndText(builder, 404, "x"));
        assertEquals(5, TextHelper.lengthPlus(null, 1));
        // The Offset lambda gives 3, so the sum is 3 + 10 + 4 = 17.
        assertEquals(17, TextHelper.addOffset(() -> 3, 10, 4));

        Context context = RuntimeEnvironment.getApplication();
        RecyclerView view = new RecyclerView(context);
        assertEquals("label " + view + ", adapter:null, layout:null, context:" + context,
                TextHelper.appendLabel(view, new StringBuilder("label")));
    }
}
