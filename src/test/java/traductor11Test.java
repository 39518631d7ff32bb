/*
 * Runs the model-to-net translation on models other than the README example and checks the
 * resulting lines through ExampleTranslationTest's helpers. Each model is read from a resource or
 * written as an edited copy into a temporary folder. One test compares an edited model's net with
 * the original's. Another translates two models in sequence.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Translations of models other than the README's example, several in one run. */
public class traductor11Test {

    /**
     * JUnit creates a fresh folder for each test, so names given to write never collide across
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path write(String name, String model) throws Exception {
        // The name gets a .csm suffix, so "first" becomes first.csm.
        Path path = folder.getRoot().toPath().resolve(name + ".csm");
        Files.writeString(path, model);
        return path;
    }

    @Test
    public void eachScenarioKeepsItsOwnHostsThroughAForkAfterARelease() throws Exception {
        List<String> net = ExampleTranslationTest.translate(Paths.get("src/test/resources/fork.csm"));

        // s2 follows the release of c1 in the first scenario: no host
        int free = ExampleTranslationTest.line(net, "T_s2_hwacq| ");
        assertEquals("1", net.get(free + 2));
        // the branches of the fork and the step after the join still hold c3's host, cpu2
        String cpu2 = "1 " + ExampleTranslationTest.place(net, "P_cpu2|") + " 0 0";
        for (String step : List.of("s4", "s5", "s6")) {
            int held = ExampleTranslationTest.line(net, "T_" + step + "_hwacq| ");
            assertEquals(cpu2, net.get(held + 2));
        }
    }

    @Test
    public void aComponentListedBeforeTheScenarioIsComposed() throws Exception {
        String example = Files.readString(Paths.get("examples", "example.csm"));
        String component = "  <Component id=\"c1\" name=\"Server\" host=\"cpu1\" multiplicity=\"2\"/>\n";
        // Moves the c1 declaration to just after the CSM opening tag, so the net must not depend
        // on where components are listed.
        String first = example.replace(component, "").replace("<CSM name=\"shop\">\n", "<CSM name=\"shop\">\n" + component);

        List<String> net = ExampleTranslationTest.translate(write("first", first));

        assertEquals(ExampleTranslationTest.translate(Paths.get("examples", "example.csm")), net);
    }

    @Test
    public void aSecondModelWithoutSpacesIsReadFromItsFirstElement() throws Exception {
        // The example is translated first, so the pool model is the second translation in this
        // test.
        ExampleTranslationTest.translate(Paths.get("examples", "example.csm"));
        // Drops whitespace between adjacent tags, so each element, including the first, directly
        // follows the preceding markup.
        String pool = Files.readString(Paths.get("src/test/resources/pool.csm")).replaceAll(">\\s+<", "><");

        List<String> net = ExampleTranslationTest.translate(write("tight", pool));

        ExampleTranslationTest.line(net, "P_h1|sc1_sceStart 2 ");
        ExampleTranslationTest.line(net, "P_db| 4 ");
    }
}
