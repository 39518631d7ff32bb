/*
 * Probes GSPNPetriNet on a one-transition net: which arcs each lookup returns, that clone_net
 * copies the elements and rewires the arcs to the copies, and what showPNInfo logs. The logger
 * stores info messages in a list on the test instance; JUnit makes a fresh instance per test, so
 * each test starts with an empty list.
 */
package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;
import edu.dalmevia.performance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GSPNPetriNetTest {

    private final List<String> messages = new ArrayList<String>();

    /** P_in -> T -> P_out, and P_out inhibits T. */
    private GSPNPetriNet net() {
        Logger logger = new Logger() {
            public void debugMessage(String m, int level) { }
            public void debugMessage(String m) { }
            public void infoMessage(String m) { messages.add(m); }
            public void errorMessage(String m) { }
        };
        GSPNPetriNet net = new GSPNPetriNet("net", logger);
        GSPNPlace in = new GSPNPlace("P_in", 1, 0, 0, 0, 0);
        GSPNPlace out = new GSPNPlace("P_out", 0, 0, 0, 0, 0);
        GSPNTransition t = new GSPNTransition("T", new RealExpression(1), 0, 1, 0, 0, 0, 0, 0, 0, 0, 0);
        net.addPlace(in);
        net.addPlace(out);
        net.addTransition(t);
        net.createArc("in", in, t, 1, true, false);
        net.createArc("out", out, t, 1, false, false);
        // Same place and transition as out, but an inhibitor towards T.
        net.createArc("inh", out, t, 1, true, true);
        return net;
    }

    @Test
    public void findsTheArcsOfAPlaceAndOfATransition() {
        GSPNPetriNet net = net();
        GSPNPlace in = net.getPlace("P_in");
        GSPNPlace out = net.getPlace("P_out");
        GSPNTransition t = net.getTransition("T");

        // A place's incoming arcs come from transitions and its outgoing arcs go to them; an
        // inhibitor is reported only by the inhibited lookups, so P_out has no outgoing arc.
        assertEquals("[out]", net.getIncomingArcs(out).toString());
        assertEquals("[]", net.getIncomingArcs(in).toString());
        assertEquals("[in]", net.getOutgoingArcs(in).toString());
        assertEquals("[]", net.getOutgoingArcs(out).toString());
        assertEquals("[inh]", net.getInhibitedArcs(out).toString());
        assertEquals("[in]", net.getIncomingArcs(t).toString());
        assertEquals("[out]", net.getOutgoingArcs(t).toString());
        assertEquals("[inh]", net.getInhibitedArcs(t).toString());
        // Normal and inhibitor arcs split the three between them.
        assertEquals("[in, out]", net.getNormalArcs().toString());
        assertEquals("[inh]", net.getAllInhibitedArcs().toString());
    }

    @Test
    public void aClonedNetHasItsOwnElements() {
        GSPNPetriNet net = net();
        GSPNPetriNet copy = new GSPNPetriNet("copy", null);
        copy.clone_net(net);

        assertEquals(3, copy.getArcs().size());
        for (GSPNArc arc : copy.getArcs()) {
            // Every arc of the copy points at the copy's own place and transition.
            assertSame(copy.getPlace(arc.getPlace().getName()), arc.getPlace());
            assertSame(copy.getTransition("T"), arc.getTransition());
        }
        // The elements are new objects but keep their data, such as the initial marking of 1.
        assertNotSame(net.getTransition("T"), copy.getTransition("T"));
        assertNotSame(net.getPlace("P_in"), copy.getPlace("P_in"));
        assertEquals(1, copy.getPlace("P_in").getInitialMarks());
    }

    @Test
    public void showsTheNetThroughItsLogger() {
        net().showPNInfo();

        // Each info message is prefixed with "GSPNPetriNet.[GSPNPetriNet] ", and the transition
        // count comes first.
        assertEquals("GSPNPetriNet.[GSPNPetriNet] There are 1 transitions:", messages.get(0));
        // Arcs are numbered from 1 in creation order, so inh is 3.
        assertTrue(messages.contains("GSPNPetriNet.[GSPNPetriNet] \t3) inh: is an inhibited arc"));
        assertTrue(messages.contains("GSPNPetriNet.[GSPNPetriNet] \t\t goes from T to P_out"));
    }
}
