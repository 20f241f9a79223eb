package com.melviria.hunter.utils;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The invoice OCR result that fills the receipt number, VIN and price on the deal-proof and
 * verification screens (their tests read a labelled invoice): an answer without entries gives none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiptUtilsTest {

    @Test
    public void givesNoReceiptWithoutWordsResult() {
        assertNull(ReceiptUtils.getInstance().parse("{\"error_code\":216201}"));
        assertNull(ReceiptUtils.getInstance().parse("{}"));
    }
}
