/*
 * Checks the helpers in Common for price grouping and number parsing. Also checks how the trip
 * filter dialog's "all" box stays in step with its four status boxes.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import ir.solvoria.driver.utils.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RulesTest extends AppTest {

    @Test
    public void pricesAreGroupedByThousandsAndOnlyNumbersAreTouched() {
        assertEquals("1,234,567", Common.splitPrice("1234567"));
        // The fraction is dropped before grouping, so "1234.56" becomes "1,234".
        assertEquals("1,234", Common.splitPrice("1234.56"));
        assertEquals("", Common.splitPrice(null));
        // An already grouped string is not numeric, so it comes back unchanged.
        assertEquals("1,000", Common.splitPrice("1,000"));
        assertTrue(Common.isNumeric("-3.5"));
        assertFalse(Common.isNumeric("1."));
    }

    @Test
    public void theFiltersAllBoxFollowsTheFourStatusBoxes() {
        loginAs("driver1", "1234");
        DriverTripActivity trips = TripsTest.trips();
        trips.findViewById(R.id.imgFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        CheckBox all = filter.findViewById(R.id.chk_all);
        all.performClick();
        for (int box : new int[]{R.id.chk_pen_book, R.id.chk_acp_book, R.id.chk_drv_can, R.id.chk_com_book}) {
            assertTrue(((CheckBox) filter.findViewById(box)).isChecked());
        }
        // Clicking this row clears chk_drv_can. That is why the click on chk_drv_can two lines
        // below sets it back and checks "all" again.
        filter.findViewById(R.id.layout_drv_reject_check).performClick();
        assertFalse(all.isChecked());
        filter.findViewById(R.id.chk_drv_can).performClick();
        assertTrue(all.isChecked());
        all.performClick();
        assertFalse(((CheckBox) filter.findViewById(R.id.chk_com_book)).isChecked());
    }
}
