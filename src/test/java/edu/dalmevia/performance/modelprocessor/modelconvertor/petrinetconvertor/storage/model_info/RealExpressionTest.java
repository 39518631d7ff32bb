/*
 * Tests RealExpression arithmetic, where an infinite expression absorbs sums and products, zero
 * and infinity are each other's inverses, and an infinite one has no value or ID to read. Max and
 * min also mix finite and infinite sides.
 */
package edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalmevia.performance.errors.ProgramError;

import org.junit.Test;

public class RealExpressionTest {

    private static RealExpression re(float value) {
        return new RealExpression(value);
    }

    private static RealExpression inf() {
        return RealExpression.getInfiniteExpression();
    }

    @Test
    public void addsMultipliesAndDivides() throws Exception {
        RealExpression e = re(2);
        // In place: (2 + 3) * 4 = 20; the static forms return the result instead.
        e.add(re(3));
        e.times(re(4));
        assertEquals(20, e.value(), 0);
        assertEquals(5, RealExpression.add(re(2), re(3)).value(), 0);
        assertEquals(2.5f, RealExpression.divide(re(5), re(2)).value(), 0);
        assertTrue(RealExpression.times(re(2), inf()).isInfinite());
        e.add(inf());
        assertTrue(e.isInfinite());
    }

    @Test
    public void theInverseOfZeroIsInfiniteAndOfInfinityZero() throws Exception {
        // 1/0 is infinite either way, and the inverse of infinity is 0.
        assertTrue(re(0).getInverse().isInfinite());
        assertTrue(RealExpression.divide(re(1), re(0)).isInfinite());
        assertEquals(0, inf().getInverse().value(), 0);
    }

    @Test
    public void anInfiniteExpressionHasNoValueNorId() {
        try {
            // Reading value() of an infinite expression throws ProgramError, and getID() does too.
            inf().value();
            fail();
        } catch (ProgramError expected) {
        }
        try {
            inf().getID();
            fail();
        } catch (ProgramError expected) {
        }
    }

    @Test
    public void maxAndMinWithFiniteAndInfiniteSides() throws Exception {
        RealExpression max = re(1);
        max.setToMaxWith(re(3));
        assertEquals(3, max.value(), 0);
        // An infinite side wins a max but never a min.
        max.setToMaxWith(inf());
        assertTrue(max.isInfinite());

        RealExpression min = inf();
        min.setToMinWith(re(5));
        assertEquals(5, min.value(), 0);
        min.setToMinWith(re(2));
        assertEquals(2, min.value(), 0);
        min.setToMinWith(inf());
        assertEquals(2, min.value(), 0);

        RealExpression minAdd = inf();
        // Keeps the smaller of itself and the sum: 3 + 4 = 7 beats infinity, 1 + 2 = 3 beats 7,
        // and 0 + infinity leaves 3.
        minAdd.setToMinWithAddOf(re(3), re(4));
        assertEquals(7, minAdd.value(), 0);
        minAdd.setToMinWithAddOf(re(1), re(2));
        assertEquals(3, minAdd.value(), 0);
        minAdd.setToMinWithAddOf(re(0), inf());
        assertEquals(3, minAdd.value(), 0);
    }
}
