/*
 * The Function parsers accept a value written as 'value unit', (value,'unit') or value unit and
 * convert it to a base unit: seconds, kilobytes or kilobytes per second. The unit read is kept on
 * the result; unknown units, a unit on a probability or non-numeric text raise
 * IncoherentModelError.
 */
package edu.dalmevia.performance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.errors.IncoherentModelError;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;

import org.junit.Test;

public class FunctionTest {

    /**
     * Compares within 1e-6 and checks the unit text kept.
     */
    private static void assertValue(float value, String units, RealExpression expression) throws Exception {
        assertEquals(value, expression.value(), 1e-6);
        assertEquals(units, expression.getUnits());
    }

    @Test
    public void durationsAreInSeconds() throws Exception {
        // 5 ms is 0.005 s, 2 m is 120 s and 3 h is 10800 s; with no unit the number stays and the
        // unit is null.
        assertValue(0.005f, "ms", Function._getDurationValue("'5 ms'"));
        assertValue(120, "m", Function._getDurationValue("(2,'m')"));
        assertValue(10800, "h", Function._getDurationValue("3 h"));
        assertValue(7, null, Function._getDurationValue("'7'"));
    }

    @Test
    public void sizesAreInKilobytes() throws Exception {
        assertValue(0.5f, "B", Function._getSizeValue("'512 B'"));
        assertValue(2048, "MB", Function._getSizeValue("(2, 'MB')"));
        // Lowercase b is bits: 3 Mb = 3 * 1024 / 8 = 384 KB.
        assertValue(384, "Mb", Function._getSizeValue("3 Mb"));
    }

    @Test
    public void transmissionSpeedsAreInKilobytesPerSecond() throws Exception {
        // 8 Kbps is 1 KB/s, and 1024 Bps is 1.
        assertValue(1, "Kbps", Function._getTransmissionSpeedValue("'8 Kbps'"));
        assertValue(2048, "MBps", Function._getTransmissionSpeedValue("(2,'MBps')"));
        assertValue(1, "Bps", Function._getTransmissionSpeedValue("1024 Bps"));
    }

    @Test
    public void probabilitiesHaveNoUnits() throws Exception {
        assertValue(0.3f, null, Function._getProbabilityValue("'0.3'"));
        assertValue(0.7f, null, Function._getProbabilityValue("0.7"));
        assertNull(Function._getProbabilityValue(null));
    }

    /**
     * An own interface rather than Supplier, since the parsers throw checked exceptions.
     */
    private interface Parse {
        RealExpression run() throws Exception;
    }

    private static void assertIncoherent(Parse parse) throws Exception {
        try {
            parse.run();
            fail();
        } catch (IncoherentModelError expected) {
        }
    }

    @Test
    public void malformedValuesAreIncoherent() throws Exception {
        assertIncoherent(() -> Function._getProbabilityValue("(0.5,'s')"));
        // days, GB and Gbps are not among the accepted units.
        assertIncoherent(() -> Function._getDurationValue("(2,'days')"));
        assertIncoherent(() -> Function._getSizeValue("(2,'GB')"));
        assertIncoherent(() -> Function._getTransmissionSpeedValue("(2,'Gbps')"));
        assertIncoherent(() -> Function._getDurationValue("'fast'"));
        assertIncoherent(() -> Function._getProbabilityValue("likely"));
    }
}
