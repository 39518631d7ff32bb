/*
 * Translates pool.csm with tst and reads the .net text: P_db's place line carries 4, and the fused
 * take and release transitions each have a weight-2 arc to P_db; the XML must hold exactly two
 * inscriptions of text 2.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/* A ResourceAcquire and ResourceRelease of a PassiveResource, which has no host. */
public class PassiveResourceTest {

    @Test
    public void translatesTheAcquisitionOfAPassiveResource() throws Exception {
        List<String> net = ExampleTranslationTest.translate(Paths.get("src/test/resources/pool.csm"));

        // Arc lines read weight, place index, 0, 0.
        String pool = " " + ExampleTranslationTest.place(net, "P_db|") + " 0 0";
        ExampleTranslationTest.line(net, "P_db| 4 ");
        int take = ExampleTranslationTest.line(net, "T_db_take_T_ra1_take|db_take ");
        assertEquals("2" + pool, net.get(take + 1));
        int rel = ExampleTranslationTest.line(net, "T_db_rel_T_rr1_rel|db_rel ");
        assertEquals("2" + pool, net.get(rel + 3));

        String xml = Files.readString(Paths.get("target/pool/pool.xml"));
        assertEquals(2, xml.split("text=\"2\"").length - 1);
    }
}
