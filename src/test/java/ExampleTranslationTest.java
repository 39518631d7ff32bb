import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/* The translation of the README's example, as tst runs it. */
public class ExampleTranslationTest {

    /** Runs tst on a copy of the model in target/NAME/ and gives the lines of the .net file. */
    static List<String> translate(Path model) throws Exception {
        // Outputs go to target/NAME/NAME.net and beside it, since tst writes next to the .csm it
        // is given.
        String name = model.getFileName().toString().replace(".csm", "");
        Files.createDirectories(Paths.get("target", name));
        Files.copy(model, Paths.get("target", name, name + ".csm"), StandardCopyOption.REPLACE_EXISTING);
        tst.main(new String[] {"target/" + name + "/" + name + ".csm"});
        return Files.readAllLines(Paths.get("target", name, name + ".net"));
    }

    /** The 1-based index of the place of that name, as the arcs of the .net file give it. */
    static int place(List<String> net, String name) {
        for (int i = 3; i < net.size(); i++) {
            // The trailing space stops a name from matching a longer name that begins with it.
            if (net.get(i).startsWith(name + " "))
                return i - 2;
        }
        throw new AssertionError("no place " + name);
    }

    /**
     * Gives the 0-based index of the first line with that prefix and fails the test when there is
     * none.
     */
    static int line(List<String> net, String prefix) {
        for (int i = 0; i < net.size(); i++) {
            if (net.get(i).startsWith(prefix))
                return i;
        }
        throw new AssertionError("no line " + prefix);
    }

    @Test
    public void translatesTheExampleIntoTheFourFiles() throws Exception {
        List<String> net = translate(Paths.get("examples", "example.csm"));

        assertEquals(List.of("|0|", "|", "f 0 20 0 19 1 0 0"), net.subList(0, 3));
        line(net, "P_h1|sc1_sceStart 3 ");      // the workload
        line(net, "P_b1_P_s3_P_s4|s3|s4 ");    // the branch is one place
        List<String> timedRates = new ArrayList<String>();
        for (String l : net) {
            String[] f = l.split(" ");
            // Field 3 is the type, and type 0 is timed, so this collects the rates of the timed
            // transitions in file order.
            if (l.startsWith("T_") && f[3].equals("0"))
                timedRates.add(f[1]);
        }
        assertEquals(List.of("0.5", "2.0", "1.0"), timedRates);

        // the closed workload: the end gives the token back to the start place
        int end = line(net, "T_e1_T_h1_end|sc1_sceEnd ");
        // These are the end transition's lines: its input from P_e1, a count line, and then its
        // output back to the start place.
        assertEquals(List.of("1 " + place(net, "P_e1|e1") + " 0 0", "1", "1 " + place(net, "P_h1|sc1_sceStart") + " 0 0"),
                net.subList(end + 1, end + 4));
        // s2, between the acquisition and the release of c1 on cpu1, holds the host
        String cpu = "1 " + place(net, "P_cpu1|") + " 0 0";
        int acq = line(net, "T_s2_hwacq| ");
        // The acquisition of s2 takes both the step place and the cpu place.
        assertEquals(List.of("1 " + place(net, "P_q2_P_s2|s2") + " 0 0", cpu), net.subList(acq + 1, acq + 3));
        int timed = line(net, "T_q3_T_s2|s2 ");
        // Two outputs follow: the release place, and the cpu returned.
        assertEquals(List.of("2", "1 " + place(net, "P_rr1_P_q3|rr1") + " 0 0", cpu), net.subList(timed + 2, timed + 5));
        // s3 and s4 come after the release, which the branch transition carries: they take no host
        for (String step : List.of("s3", "s4")) {
            int free = line(net, "T_" + step + "_hwacq| ");
            // Only one input arc is listed here, and none of them is the cpu.
            assertEquals(List.of("1 " + place(net, "P_" + step + "_prob|") + " 0 0", "1"), net.subList(free + 1, free + 3));
        }

        assertTrue(Files.exists(Paths.get("target/example/example.def")));
        assertTrue(Files.exists(Paths.get("target/example/example.eti")));
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse("target/example/example.xml");
        // The XML must list the same 20 places as the .net header.
        assertEquals(20, xml.getElementsByTagName("place").getLength());
    }
}
