/*
 * Looks up the factories: the domain model factory is a GSPN factory whose nets start named and
 * empty, while the Petri net factory gives an SWN factory for "SWN", which makes no net, and null
 * for an unknown kind.
 */
package edu.dalmevia.performance.modelprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.PetriNetFactory;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNFactory;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.swn.SWNFactory;

import org.junit.Test;

public class FactoriesTest {

    @Test
    public void theDomainModelFactoryGivesEmptyGSPNs() {
        DomainModelFactory factory = DomainModelFactory.getDomainModelFactory();

        assertTrue(factory instanceof GSPNFactory);
        // The factory is cast to PetriNetFactory to reach getPetriNet.
        GSPNPetriNet net = (GSPNPetriNet) ((PetriNetFactory) factory).getPetriNet("model", null);
        assertEquals("model", net.getName());
        assertEquals(0, net.getNumPlaces());
        assertEquals(0, net.getNumTransitions());
    }

    @Test
    public void thePetriNetFactoryGivesTheSWNFactoryOrNothing() {
        DomainModelFactory swn = PetriNetFactory.getFactory("SWN");

        assertTrue(swn instanceof SWNFactory);
        assertNull(((PetriNetFactory) swn).getPetriNet("model", null));
        // CPN has no factory, so null comes back.
        assertNull(PetriNetFactory.getFactory("CPN"));
    }
}
