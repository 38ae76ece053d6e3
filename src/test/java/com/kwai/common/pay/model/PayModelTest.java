/*
 * Checks PayModel.check and getErrorMsg. A model with a notify URL, order id, product name,
 * merchant name and positive price passes with an empty message. Otherwise each failing field is
 * named between "[ " and " ]" in a fixed order. Checking again after a fix clears the earlier
 * message, so check rebuilds the message on every call.
 */
package com.kwai.common.pay.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayModelTest {

    private static PayModel complete() {
        PayModel model = new PayModel();
        model.setPayNotifyUrl("https://pay.example/notify");
        model.setOrderId("order-1");
        model.setProductName("gems");
        model.setMerchantName("shop");
        model.setPrice(600);
        return model;
    }

    @Test
    public void completeOrderPasses() {
        PayModel model = complete();
        assertTrue(model.check());
        assertEquals("", model.getErrorMsg());
    }

    @Test
    public void eachMissingFieldIsNamed() {
        PayModel model = new PayModel();
        assertFalse(model.check());
        // Names are separated by two spaces, with one space inside each bracket.
        assertEquals("[ payNotifyUrl  orderId  productName  merchantName  price ]", model.getErrorMsg());
    }

    @Test
    public void nonPositivePriceFailsUntilTheOrderIsMended() {
        PayModel model = complete();
        // Only price is wrong, so only price is named. A price of -1 fails and a price of 1
        // passes.
        model.setPrice(-1);
        assertFalse(model.check());
        assertEquals("[ price ]", model.getErrorMsg());
        model.setPrice(1);
        assertTrue(model.check());
        assertEquals("", model.getErrorMsg());
    }
}
