/*
 * Merges two GSPNs: both are copied into a new net, then for each label every first-net element
 * carrying it is paired with every second-net element carrying it, and each pair becomes one fused
 * element holding the arcs of both. The lists captured before the second net is copied in tell the
 * two sides apart. Fused elements join those lists, so a later label can fuse them again. All
 * place labels run before any transition label.
 */
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNArc;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPlace;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNTransition;

import java.util.ArrayList;

/*
 * Composition of two labelled GSPNs by superposition of the places and of the
 * transitions that carry the same label. The label of an element is a list of
 * labels joined by '|'.
 */
public class composer5
{
		public composer5 ()
		{
		}

		/**
		 * The label lists must not be null, since both are walked with for-each; the result is
		 * named after the first net.
		 */
		public GSPNPetriNet compose_both (GSPNPetriNet first, GSPNPetriNet second, ArrayList<String> labels_place, ArrayList<String> labels_trans)
		{
			GSPNPetriNet net = new GSPNPetriNet (first.getName(), null);
			net.clone_net(first);
			// the elements made by fusion count as elements of the first net
			ArrayList<GSPNPlace> first_places = new ArrayList<GSPNPlace>(net.getPlaces());
			// Copied before the second net is cloned in, so they hold only the first net's
			// elements.
			ArrayList<GSPNTransition> first_trans = new ArrayList<GSPNTransition>(net.getTransitions());
			net.clone_net(second);
			
			for (String label : labels_place)
			{
				fuse_places(net, first_places, label);
			}
			// Runs after place fusion, so the arcs it copies already point to fused places.
			for (String label : labels_trans)
			{
				fuse_transitions(net, first_trans, label);
			}
			return net;
		}
		
		private void fuse_places (GSPNPetriNet net, ArrayList<GSPNPlace> first_places, String label)
		{
			ArrayList<GSPNPlace> places_1 = new ArrayList<GSPNPlace>();
			ArrayList<GSPNPlace> places_2 = new ArrayList<GSPNPlace>();
			for (GSPNPlace place : net.getPlaces())
			{
				if (carries(place.getLabel(), label))
					(first_places.contains(place) ? places_1 : places_2).add(place);
			}
			// A label found on one side only fuses nothing and leaves those places as they are.
			if (places_1.isEmpty() || places_2.isEmpty())
				return;
			
			// Two matching places against three give six fused places.
			for (GSPNPlace p1 : places_1)
			{
				for (GSPNPlace p2 : places_2)
				{
					GSPNPlace place = p1.clone();
					place.setName(p1.getName() + "_" + p2.getName());
					place.setLabel(join_labels(p1.getLabel(), p2.getLabel()));
					place.setInfo(p1.getInfo() != null ? p1.getInfo() : p2.getInfo());
					// The larger initial marking wins, e.g. 0 and 2 give 2, and the current
					// marking is reset to it.
					place.setInitialMarks(Math.max(p1.getInitialMarks(), p2.getInitialMarks()));
					place.setMarks(place.getInitialMarks());
					net.addPlace(place);
					first_places.add(place);
					
					// Copied arcs keep their name, transition, weight, direction and inhibitor
					// flag, now on the fused place.
					ArrayList<GSPNArc> arcs = arcs_of(net, p1);
					arcs.addAll(arcs_of(net, p2));
					for (GSPNArc arc : arcs)
						net.createArc(arc.getName(), place, arc.getTransition(), arc.getWeight(), arc.goesToTransition(), arc.isInhibited());
				}
			}
			
			// Originals are removed only after all pairs are built, as each one is in several
			// pairs; their arcs go first so none points at a removed place.
			places_1.addAll(places_2);
			for (GSPNPlace place : places_1)
			{
				remove_arcs(net, arcs_of(net, place));
				net.removePlace(place);
				first_places.remove(place);
			}
		}
		
		private void fuse_transitions (GSPNPetriNet net, ArrayList<GSPNTransition> first_trans, String label)
		{
			ArrayList<GSPNTransition> trans_1 = new ArrayList<GSPNTransition>();
			ArrayList<GSPNTransition> trans_2 = new ArrayList<GSPNTransition>();
			for (GSPNTransition trans : net.getTransitions())
			{
				if (carries(trans.getLabel(), label))
					(first_trans.contains(trans) ? trans_1 : trans_2).add(trans);
			}
			if (trans_1.isEmpty() || trans_2.isEmpty())
				return;
			
			for (GSPNTransition t1 : trans_1)
			{
				for (GSPNTransition t2 : trans_2)
				{
					// rate, type and priority of the timed one (type 0), else of the first
					GSPNTransition trans = ((t2.getType() == 0) && (t1.getType() != 0)) ? t2.clone() : t1.clone();
					trans.setName(t1.getName() + "_" + t2.getName());
					trans.setLabel(join_labels(t1.getLabel(), t2.getLabel()));
					// Unlike a fused place, which keeps one info, a fused transition's info is the
					// union of both.
					trans.setInfo(join_labels(t1.getInfo(), t2.getInfo()));
					net.addTransition(trans);
					first_trans.add(trans);
					
					ArrayList<GSPNArc> arcs = arcs_of(net, t1);
					arcs.addAll(arcs_of(net, t2));
					for (GSPNArc arc : arcs)
						net.createArc(arc.getName(), arc.getPlace(), trans, arc.getWeight(), arc.goesToTransition(), arc.isInhibited());
				}
			}
			
			trans_1.addAll(trans_2);
			for (GSPNTransition trans : trans_1)
			{
				remove_arcs(net, arcs_of(net, trans));
				net.removeTransition(trans);
				first_trans.remove(trans);
			}
		}
		
		private ArrayList<GSPNArc> arcs_of (GSPNPetriNet net, GSPNPlace place)
		{
			ArrayList<GSPNArc> arcs = net.getIncomingArcs(place);
			arcs.addAll(net.getOutgoingArcs(place));
			arcs.addAll(net.getInhibitedArcs(place));
			return arcs;
		}
		
		private ArrayList<GSPNArc> arcs_of (GSPNPetriNet net, GSPNTransition trans)
		{
			ArrayList<GSPNArc> arcs = net.getIncomingArcs(trans);
			arcs.addAll(net.getOutgoingArcs(trans));
			arcs.addAll(net.getInhibitedArcs(trans));
			return arcs;
		}
		
		// removes the arcs themselves: several arcs may have the same name
		private void remove_arcs (GSPNPetriNet net, ArrayList<GSPNArc> arcs)
		{
			for (GSPNArc arc : arcs)
			{
				for (int i = 0; i < net.getArcs().size(); i++)
				{
					if (net.getArcs().get(i) == arc)
						net.getArcs().remove(i);
				}
			}
		}
		
		/**
		 * True only if label equals a whole '|'-separated part: "s1" is in "s1|sc1_sceEnd" but not
		 * in "s10"; a null element label or an empty label gives false.
		 */
		private boolean carries (String all_label, String label)
		{
			if ((all_label == null) || (label.equals("")))
				return false;
			for (String part : all_label.split("\\|"))
			{
				if (part.equals(label))
					return true;
			}
			return false;
		}
		
		/**
		 * Merges two label sets in first-seen order without empty parts or repeats: "x" and "x|z"
		 * give "x|z", two nulls give the empty string.
		 */
		private String join_labels (String label_1, String label_2)
		{
			String label = "";
			String all_labels = (label_1 == null ? "" : label_1) + "|" + (label_2 == null ? "" : label_2);
			for (String part : all_labels.split("\\|"))
			{
				if ((!part.equals("")) && (!carries(label, part)))
					label = label.equals("") ? part : label + "|" + part;
			}
			return label;
		}
}
