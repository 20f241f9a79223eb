package com.melviria.hunter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The invoice OCR result that fills the receipt number, VIN and price on the deal-proof screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiptUtilsTest {

    @Test
    public void readsNumberVinAndPriceFromTheLabelledEntries() {
        String ocr = "{\"words_result\":["
                + "{\"words\":\"机打号码No.0123 45\"},"
                + "{\"words\":\"车辆识别代号LSVAB12C3DE456789\"},"
                + "{\"words\":\"价税合计小写￥1234.50\"},"
                + "{\"words\":\"销货单位名称某某4S店\"}]}";

        ReceiptUtils.Receipt receipt = ReceiptUtils.getInstance().parse(ocr);

        assertEquals("012345", receipt.getReceiptId());
        assertEquals("LSVAB12C3DE456789", receipt.getVin());
        assertEquals("1234.50", receipt.getPrice());
    }

    @Test
    public void givesNoReceiptWithoutWordsResult() {
        assertNull(ReceiptUtils.getInstance().parse("{\"error_code\":216201}"));
        assertNull(ReceiptUtils.getInstance().parse("{}"));
    }
}
