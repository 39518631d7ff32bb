/*
 * Builds a three-arc net by hand and writes it with both file writers, then reads the GreatSPN
 * .net, .def and .eti files and the TimeNet XML back as text. A last test gives a transition no
 * rate and expects each writer to throw TranslatorInternalError, the GreatSPN one after logging an
 * error that names the transition.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPlace;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNTransition;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.RateParameters;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.errors.TranslatorInternalError;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;
import edu.dalmevia.performance.utils.Logger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WritersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** P_in -> T_timed (rate: the 2nd parameter) -> P_out, with a weight of 2 and an inhibitor arc from P_out. */
    private static GSPNPetriNet net() {
        GSPNPetriNet net = new GSPNPetriNet("net", null);
        GSPNPlace in = new GSPNPlace("P_in", 1, 0, 0, 0, 0);
        GSPNPlace out = new GSPNPlace("P_out", 0, 0, 0, 0, 0);
        GSPNTransition timed = new GSPNTransition("T_timed", new RealExpression(-2), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        net.addPlace(in);
        net.addPlace(out);
        net.addTransition(timed);
        net.createArc("a_in", in, timed, 1, true, false);
        net.createArc("a_out", out, timed, 2, false, false);
        // Same place and transition as a_out, but an inhibitor input arc of weight 1.
        net.createArc("a_inh", out, timed, 1, true, true);
        return net;
    }

    private static ArrayList<RateParameters> parameters() {
        ArrayList<RateParameters> parameters = new ArrayList<RateParameters>();
        // Written to .net as name, value and the two numbers as floats, then 0; TimeNet defines
        // each as the inverse of the value: 1/4 = 0.25 and 1/2.5 = 0.4.
        parameters.add(new RateParameters("lambda", new RealExpression(4), 1, 2, "e1", null, null, null, null));
        parameters.add(new RateParameters("mu", new RealExpression(2.5f), 3, 4, "e2", null, null, null, null));
        return parameters;
    }

    @Test
    public void greatSPNWriterCountsAndWritesTheRateParameters() throws Exception {
        // The name vectors come out in the .eti file, joined with '|'.
        new GreatSPNFileWriter(folder.getRoot(), null, net()).writeFiles(parameters(),
                new Vector<String>(List.of("P_in", "P_out")), new Vector<String>(List.of("T_timed")));

        List<String> lines = Files.readAllLines(new File(folder.getRoot(), "net.net").toPath());
        // Third line: the header, whose counts take in the two rate parameters.
        assertEquals("f 0 2 2 1 1 0 0", lines.get(2));
        assertEquals(List.of("lambda 4.0 1.0 2.0 0", "mu 2.5 3.0 4.0 0"), lines.subList(5, 7));
        // Arc lines of T_timed give weight then 1-based place index, P_in being 1 and P_out 2:
        // a_in, then a_out of weight 2, then a_inh.
        assertEquals(List.of("1 1 0 0", "1", "2 2 0 0", "1", "1 2 0 0"), lines.subList(9, 14));
        assertTrue(new File(folder.getRoot(), "net.def").exists());
        assertEquals(List.of("place={P_in|P_out}", "transition={T_timed}"),
                Files.readAllLines(new File(folder.getRoot(), "net.eti").toPath()));
    }

    @Test
    public void timeNetWriterNamesTheParameterOfARateAndWritesWeightsAndInhibitors() throws Exception {
        // The TimeNet writer is given null name vectors.
        new TimeNetFileWriter(folder.getRoot(), null, net()).writeFiles(parameters(), null, null);

        File file = new File(folder.getRoot(), "net.xml");
        // Parsing first makes the test fail on malformed XML before the text checks.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        String xml = Files.readString(file.toPath());
        assertTrue(xml.contains("<exponentialTransition DTSPNpriority=\"0\" delay=\"mu\""));
        assertTrue(xml.contains("<definition defType=\"real\" expression=\"0.25\" id=\"lambda\""));
        assertTrue(xml.contains("<definition defType=\"real\" expression=\"0.4\" id=\"mu\""));
        // An arc inscription takes the arc name plus ".eti" as its id and the weight as its text.
        assertTrue(xml.contains("<inscription id=\"a_out.eti\" text=\"2\""));
        assertTrue(xml.contains("<inhibit fromNode=\"P_out\" id=\"a_inh\" toNode=\"T_timed\""));
    }

    @Test
    public void aTransitionWithNoRateIsAnInternalError() throws Exception {
        final List<String> errors = new ArrayList<String>();
        // Keeps every error message so the test can look for the transition's name.
        Logger logger = new Logger() {
            public void debugMessage(String m, int level) { }
            public void debugMessage(String m) { }
            public void infoMessage(String m) { }
            public void errorMessage(String m) { errors.add(m); }
        };
        GSPNPetriNet net = new GSPNPetriNet("norate", logger);
        // A transition made from a name alone has no rate.
        net.addTransition(new GSPNTransition("T_norate"));
        try {
            new GreatSPNFileWriter(folder.getRoot(), logger, net).writeFiles(null, null, null);
            fail();
        } catch (TranslatorInternalError expected) {
            assertTrue(errors.get(0).contains("T_norate"));
        }
        // Set to type 1 before the TimeNet writer runs; the transition still has no rate.
        net.getTransition("T_norate").setType(1);
        try {
            new TimeNetFileWriter(folder.getRoot(), logger, net).writeFiles(null, null, null);
            fail();
        } catch (TranslatorInternalError expected) {
        }
    }
}
