/*
 * Builds small labelled nets by hand, composes them with composer5 and inspects the fused places
 * and transitions by name, label, info, marking, type, rate and arcs. The helpers create an
 * element and add it to a net; the transition helper passes the type, where 0 is timed and 1
 * immediate in these tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNArc;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPlace;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNTransition;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class composer5Test {

    private static GSPNPlace place(GSPNPetriNet net, String name, String label, int marks) {
        GSPNPlace place = new GSPNPlace(name, marks, 0, 0, 0, 0);
        place.setLabel(label);
        net.addPlace(place);
        return place;
    }

    private static GSPNTransition transition(GSPNPetriNet net, String name, String label, float rate, int type) {
        GSPNTransition trans = new GSPNTransition(name, new RealExpression(rate), 0, type, 0, 0, 0, 0, 0, 0, 0, 0);
        trans.setLabel(label);
        net.addTransition(trans);
        return trans;
    }

    private static ArrayList<String> labels(String... labels) {
        return new ArrayList<String>(List.of(labels));
    }

    @Test
    public void fusesPlacesOnALabelWithTheirArcsAndKeepsThoseWithNoPartner() {
        GSPNPetriNet first = new GSPNPetriNet("first", null);
        GSPNTransition t1 = transition(first, "T_1", "", 1, 1);
        GSPNPlace p1 = place(first, "P_1", "x", 0);
        p1.setInfo("Start");
        // Two arcs named "a" join P_1 and T_1: an output of T_1 into P_1 and an inhibitor of
        // weight 3.
        first.createArc("a", p1, t1, 1, false, false);
        first.createArc("a", p1, t1, 3, true, true);
        place(first, "P_alone", "y", 0);
        GSPNPetriNet second = new GSPNPetriNet("second", null);
        GSPNTransition t2 = transition(second, "T_2", "", 1, 1);
        GSPNPlace p2 = place(second, "P_2", "x|z", 2);
        p2.setInfo("RA");
        second.createArc("a", p2, t2, 1, true, false);

        // Only place labels are given; y has no partner in second, so P_alone is kept.
        GSPNPetriNet net = new composer5().compose_both(first, second, labels("x", "y"), labels());

        assertEquals("first", net.getName());
        // P_1 and P_2 are gone, leaving the fused place and P_alone.
        assertEquals(2, net.getNumPlaces());
        GSPNPlace fused = net.getPlace("P_1_P_2");
        // "x" joined with "x|z" is "x|z"; the info comes from P_1 as it is not null, and the
        // marking is max(0, 2).
        assertEquals("x|z", fused.getLabel());
        assertEquals("Start", fused.getInfo());
        assertEquals(2, fused.getInitialMarks());
        assertEquals(2, fused.getMarks());
        assertEquals("y", net.getPlace("P_alone").getLabel());
        // the three arcs, two of them with one name, now join the fused place to the result's own transitions
        assertEquals(3, net.getArcs().size());
        // The incoming arc is T_1's output, the outgoing one goes to T_2.
        assertEquals(1, net.getIncomingArcs(fused).size());
        assertEquals(1, net.getOutgoingArcs(fused).size());
        GSPNArc inhibitor = net.getInhibitedArcs(fused).get(0);
        assertEquals(3, inhibitor.getWeight());
        // The arc points at the result's own T_1.
        assertSame(net.getTransition("T_1"), inhibitor.getTransition());
        assertSame(net.getTransition("T_2"), net.getOutgoingArcs(fused).get(0).getTransition());
        // No arc is left on a removed place.
        for (GSPNArc arc : net.getArcs())
            assertSame(fused, arc.getPlace());
    }

    @Test
    public void fusesAPlaceWithTwoLabelsWithBothPartnersIntoOnePlace() {
        GSPNPetriNet first = new GSPNPetriNet("branch", null);
        place(first, "P_b1", "s3|s4", 0);
        GSPNPetriNet second = new GSPNPetriNet("steps", null);
        place(second, "P_s3", "s3", 0);
        place(second, "P_s4", "s4", 0);

        // s3 fuses P_b1 with P_s3 into P_b1_P_s3, labelled s3|s4; that place counts as first-net,
        // so s4 then fuses it with P_s4.
        GSPNPetriNet net = new composer5().compose_both(first, second, labels("s3", "s4"), labels());

        assertEquals(1, net.getNumPlaces());
        assertEquals("s3|s4", net.getPlace("P_b1_P_s3_P_s4").getLabel());
    }

    @Test
    public void fusesATimedAndAnImmediateTransitionIntoATimedOne() {
        GSPNPetriNet first = new GSPNPetriNet("sequence", null);
        GSPNTransition immediate = transition(first, "T_q1", "s1", 1, 1);
        immediate.setInfo("branch");
        GSPNPlace target = place(first, "P_q1", "ra1", 0);
        first.createArc("q1", target, immediate, 1, false, false);
        GSPNPetriNet second = new GSPNPetriNet("step", null);
        GSPNTransition timed = transition(second, "T_s1", "s1|sc1_sceEnd", 0.5f, 0);
        timed.setInfo("Browse");
        // A second immediate partner for s1, so T_q1 is fused twice.
        transition(second, "T_s9", "s1", 1, 1);

        GSPNPetriNet net = new composer5().compose_both(first, second, labels(), labels("s1"));

        // one transition for each pair, made with the rate and type of the timed one
        assertEquals(2, net.getNumTransitions());
        GSPNTransition fused = net.getTransition("T_q1_T_s1");
        // T_q1 is immediate and T_s1 timed, so the clone of T_s1 supplies type 0 and rate 0.5.
        assertEquals(0, fused.getType());
        assertEquals("0.5", fused.getRate().toString());
        // "s1" joined with "s1|sc1_sceEnd" gives "s1|sc1_sceEnd".
        assertEquals("s1|sc1_sceEnd", fused.getLabel());
        // the infos of both, joined as the labels are
        assertEquals("branch|Browse", fused.getInfo());
        // Both are immediate, so T_q1_T_s9 is a clone of T_q1 and keeps type 1.
        assertEquals(1, net.getTransition("T_q1_T_s9").getType());
        // T_q1's arc into P_q1 is copied to each fused transition.
        assertEquals(1, net.getOutgoingArcs(fused).size());
        assertSame(net.getPlace("P_q1"), net.getOutgoingArcs(fused).get(0).getPlace());
        assertEquals(1, net.getOutgoingArcs(net.getTransition("T_q1_T_s9")).size());
    }
}
