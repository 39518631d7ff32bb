/*
 * Builds small generalized stochastic Petri net fragments, one new GSPNPetriNet per call, for the
 * elements of a scenario model: steps, resource acquire and release, fork, branch, sequence, join,
 * merge, start, end and resource pools. Each method creates places and transitions, wires them
 * with createArc and returns the net; no instance state is kept and the static constants are only
 * read. Places are named P_<id>… and transitions T_<id>…, and labels are built from ids, scenario
 * names and suffixes such as _sceStart, _sceEnd, _take, _rel, _takehw and _relhw, so that the
 * strings produced by one builder equal those of another when the names agree. Probabilities,
 * repetition counts and host demand become transition weights or rates through RealExpression.
 */
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPlace;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNTransition;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;
import edu.dalmevia.performance.utils.Logger;

import java.util.ArrayList;

/**
 * Stateless: every method builds and returns a fresh net, so one instance can serve any number of
 * calls in any order.
 */
public class CSM2PN_3 {
	// Transform step of UseCase to GSPN 

	public CSM2PN_3() {
		super();
	}

	/**
	 * Passed as the fourth GSPNTransition argument for every transition except the rated one in
	 * step2PN, which passes 0 in that slot.
	 */
	private static final int NO_TIMED = 1; //Type of next transition
	/**
	 * Compared through Float.equals, which matches bit patterns: only exactly 0.0f and 1.0f hit
	 * the special cases, so 0.9999999f counts as a real probability and -0.0f is not treated as
	 * zero.
	 */
	private static Float ZERO = new Float(0.0); // constantes en runtime
	private static Float ONE = new Float(1.0);
	/**
	 * One RealExpression instance is shared as the weight of every transition that is given weight
	 * 1.
	 */
	private static RealExpression re_ONE = new RealExpression(ONE);
	/**
	 * Joins parts of a compound label; the other methods write the same | literal directly.
	 */
	static final String LABEL_SEPARATOR = "|";

	/**
	 * Builds the net for one step: entry place P_<id> and transition T_<id>, weighted 1 when
	 * host_demand is zero and otherwise carrying rate 1/host_demand. Around it the code may add a
	 * hardware-acquire or wait stage, a probabilistic skip and a repeat loop. host_demand, prob,
	 * rep_count and ref_s are each dereferenced by equals on every call, so none may be null;
	 * ref_s is the empty string when no scenario is referenced.
	 */
	public GSPNPetriNet step2PN(String id, String info, Logger log, String pred,
			String succ, Float prob, Float host_demand, Float rep_count,
			String ref_p, String ref_s) {
		// The net name gets a _step suffix, which keeps it apart from the PN_<id> names the other
		// builders use.
		GSPNPetriNet net = new GSPNPetriNet("PN_" + id+"_step", log);
		GSPNPlace init_place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());
		init_place.setInfo(info);
		init_place.setLabel(id); // Color/Anotación

		net.addPlace(init_place); // Inserta el lugar entrada
		GSPNTransition timed_trans;
		// Zero demand yields an untimed transition of weight 1, marked by NO_TIMED in the fourth
		// argument.
		if (host_demand.equals(ZERO)) {
			timed_trans = new GSPNTransition("T_" + id, re_ONE, 0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
		} else {
			// Demand becomes a rate: host_demand 0.5 gives 1.0F / 0.5 = 2.0, host_demand 4 gives
			// 0.25.
			RealExpression time = new RealExpression(1.0F / host_demand.floatValue());
			timed_trans = new GSPNTransition("T_" + id, time, 0, // transCode
					0, 0, 0, ZERO.floatValue(), // infin
					ZERO.floatValue(), // duracion
					ZERO.floatValue(), // esperando
					ZERO.floatValue(), // ocupacion
					ZERO.floatValue(), // scheduledTime
					ZERO.floatValue()); // priority
		}
		
		timed_trans.setInfo(info);

		// Plain interaction step: no demand, no referenced scenario, certain, not repeated. The
		// net is just P_<id> joined to T_<id>, labelled with the id, and nothing below runs.
		if ((host_demand.equals(ZERO))
				&& (ref_s.equals("")) && (prob.equals(ONE))
				&& (rep_count.equals(ZERO))) { 	//interaction Step without resource usage
			
			timed_trans.setLabel(id); //Color/annotation

			net.addTransition(timed_trans); //Insert the transition
			// Arc convention used throughout: the flag is true when linking a place to the
			// transition that follows it in the chain and false when linking it to the transition
			// before it, as the take and release chains below show.
			net.createArc(id + "ptt", init_place, timed_trans, 1, true,
					false);//create an arc between place an transiton. 
			return net;
		}

		// Label of T_<id>: with a referenced scenario and no repetition it is id|<ref_s>_sceEnd;
		// with repetition only <ref_s>_sceEnd; without a reference and without repetition just the
		// id; without a reference but with repetition no label is set.
		if (!(ref_s).equals("")) //referenced scenario is not empty
		{
			if (rep_count.equals(ZERO))
				timed_trans.setLabel(id + LABEL_SEPARATOR + ref_s
						+ "_" + "sceEnd");
			else
				timed_trans.setLabel(ref_s + "_" + "sceEnd");
		} else {
			if (rep_count.equals(ZERO))
				timed_trans.setLabel(id);
		}

		net.addTransition(timed_trans);

		// base_place marks the place the probability and repeat stages hang from; it starts as the
		// entry place and may move to P_<id>_ref or P_<id>_prob below.
		GSPNPlace base_place = init_place;

		//Initial Acquire Hardware and blocking
		if ((prob.equals(ONE))
				&& (rep_count.equals(ZERO))) {

			GSPNTransition to_wait_trans;
			GSPNPlace ref_place;
			GSPNPlace wait_place;
			// Without a referenced scenario the chain becomes P_<id>, T_<id>_hwacq, P_<id>_hwacq,
			// T_<id>; the new transition carries info _hwacq and both new elements get empty
			// labels.
			if ((ref_s).equals("")) {
				to_wait_trans = new GSPNTransition("T_" + id + "_hwacq",
						re_ONE,
						0, // transCode
						NO_TIMED, 0, 0, ZERO.floatValue(), // infin
						ZERO.floatValue(), // duracion
						ZERO.floatValue(), // esperando
						ZERO.floatValue(), // ocupacion
						ZERO.floatValue(), // scheduledTime
						ZERO.floatValue()); // priority

				ref_place = new GSPNPlace("P_" + id + "_hwacq", 0,
						ZERO.floatValue(), ZERO.floatValue(), ZERO
								.floatValue(), ZERO.floatValue());

				to_wait_trans.setInfo("_hwacq");
				to_wait_trans.setLabel("");
				ref_place.setLabel("");
				net.addPlace(ref_place);

				net.addTransition(to_wait_trans);

				net.createArc(id, init_place, to_wait_trans, 1, true, false);
				net.createArc(id, ref_place, to_wait_trans, 1, false, false);
				net.createArc(id, ref_place, timed_trans, 1, true, false);
			} else {
				// With a referenced scenario T_<id>_towait leads to two places: P_<id>_ref and
				// P_<id>_wait, and only P_<id>_wait goes on to T_<id>.
				to_wait_trans = new GSPNTransition("T_" + id + "_towait",
						re_ONE,
						0,
						NO_TIMED, 0, 0, ZERO.floatValue(),
						ZERO.floatValue(), ZERO.floatValue(),
						ZERO.floatValue(), ZERO.floatValue(),
						ZERO.floatValue());

				ref_place = new GSPNPlace("P_" + id + "_ref", 0, ZERO
						.floatValue(), ZERO.floatValue(), ZERO
						.floatValue(), ZERO.floatValue());
				// Moving the base here makes the sceStart label appended at the end land on
				// P_<id>_ref instead of the entry place.
				base_place = ref_place;
				wait_place = new GSPNPlace("P_" + id + "_wait", 0, ZERO
						.floatValue(), ZERO.floatValue(), ZERO
						.floatValue(), ZERO.floatValue());

				net.addTransition(to_wait_trans);

				net.addPlace(ref_place);
				net.addPlace(wait_place);

				net.createArc(id + "ipwt", init_place, to_wait_trans, 1,
						true, false);
				net.createArc(id + "wtrp", ref_place, to_wait_trans, 1,
						false, false);
				net.createArc(id + "wtwp", wait_place, to_wait_trans, 1,
						false, false);
				net.createArc(id + "wptt", wait_place, timed_trans, 1,
						true, false);
			}
		}

		GSPNTransition to_wait_trans;
		GSPNPlace wait_place;
		GSPNPlace prob_place = null;
		// Uncertain step: from P_<id>, T_<id>_p1 of weight prob leads to P_<id>_prob, and
		// T_<id>_p2 of weight 1 - prob, labelled with the id, has no place after it in this net.
		// With prob 0.8, p1 weighs 0.8 and p2 about 0.2, the difference being computed in double
		// and narrowed to float.
		if (!(prob.equals(ONE))) {
			GSPNTransition prob_trans = new GSPNTransition("T_" + id + "_p1",
					new RealExpression(prob.floatValue()),
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue());

			// Info keeps the probability as text, so 0.8 gives "0.8".
			prob_trans.setInfo(prob.toString());
			net.addTransition(prob_trans);
			GSPNTransition oneMinusProb_trans = new GSPNTransition("T_" + id
					+ "_p2", new RealExpression((float) (1.0D - prob.floatValue())),
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue());
			oneMinusProb_trans.setInfo(Float.toString((float) (1.0D - prob.floatValue())));
			oneMinusProb_trans.setLabel(id);

			net.addTransition(oneMinusProb_trans);

			net.createArc(id + "_p1", init_place, prob_trans, 1, true, false);
			net.createArc(id + "_p2", init_place, oneMinusProb_trans,
					1, true, false);

			prob_place = new GSPNPlace("P_" + id + "_prob", 0, ZERO
					.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			net.addPlace(prob_place);
			net.createArc(id + "_p11", prob_place, prob_trans, 1, false, false);

			// Only unrepeated steps wire the entry of T_<id> here; repeated ones get it in the
			// repeat stage below.
			if (rep_count.equals(ZERO))
				if (ref_s.equals("")) {
					// Same hardware-acquire chain as in the certain case, but starting from
					// P_<id>_prob instead of the entry place.
					to_wait_trans = new GSPNTransition("T_" + id + "_hwacq",
							re_ONE,
							0, // transCode
							NO_TIMED, 0, 0, ZERO.floatValue(), // infin
							ZERO.floatValue(), // duracion
							ZERO.floatValue(), // esperando
							ZERO.floatValue(), // ocupacion
							ZERO.floatValue(), // scheduledTime
							ZERO.floatValue()); // priority

					GSPNPlace ref_place = new GSPNPlace("P_" + id + "_hwacq",
							0, ZERO.floatValue(), ZERO.floatValue(), ZERO
									.floatValue(), ZERO.floatValue());

					to_wait_trans.setInfo("_hwacq");

					net.addPlace(ref_place);
					net.addTransition(to_wait_trans);

					net.createArc(id, prob_place, to_wait_trans, 1, true, false);
					net.createArc(id, ref_place, to_wait_trans, 1, false, false);
					net.createArc(id, ref_place, timed_trans, 1, true, false);
				} else {
					// With a reference, T_<id>_p1 also leads to P_<id>_wait, so it has two places
					// after it, P_<id>_prob and P_<id>_wait, and the latter goes on to T_<id>.
					wait_place = new GSPNPlace("P_" + id + "_wait", 0,
							ZERO.floatValue(), ZERO.floatValue(), ZERO
									.floatValue(), ZERO.floatValue());
					net.addPlace(wait_place);
					net.createArc(id + "_wait1", wait_place, prob_trans, 1,
							false, false);
					net.createArc(id + "_wait2", wait_place, timed_trans, 1,
							true, false);
				}

		}

		// From here base_place is P_<id>_prob for an uncertain step, P_<id>_ref for a certain
		// unrepeated step with a reference, and P_<id> otherwise.
		if (!(prob.equals(ONE)))
			base_place = prob_place;
		// Repeated step: from base_place, T_<id>_rep of weight r/(1+r) starts another pass and
		// T_<id>_endRep of weight 1/(1+r), labelled with the id, leaves. With rep_count 3 the
		// weights are 0.75 and 0.25, giving 0.75/0.25 = 3 extra passes on average. When rep_count
		// is zero and a scenario is referenced, the else branch instead appends |<ref_s>_sceStart
		// to the current label of base_place.
		if (!(rep_count.equals(ZERO))) {
			GSPNTransition endRep_trans = new GSPNTransition("T_" + id
					+ "_endRep", new RealExpression((float) (
					1.0 - rep_count.floatValue()
							/ (1.0 + rep_count.floatValue()))), 0,
					NO_TIMED, 0, 0, ZERO.floatValue(), // infin
					ZERO.floatValue(), // duracion
					ZERO.floatValue(), // esperando
					ZERO.floatValue(), // ocupacion
					ZERO.floatValue(), // scheduledTime
					ZERO.floatValue()); // priority

			endRep_trans.setLabel(id);

			net.addTransition(endRep_trans);
			GSPNTransition rep_trans = new GSPNTransition("T_" + id + "_rep",
					new RealExpression((float) (rep_count.floatValue()
							/ (1.0 + rep_count.floatValue()))), 0,
					NO_TIMED, 0, 0, ZERO.floatValue(), // infin
					ZERO.floatValue(), // duracion
					ZERO.floatValue(), // esperando
					ZERO.floatValue(), // ocupacion
					ZERO.floatValue(), // scheduledTime
					ZERO.floatValue()); // priority

			net.addTransition(rep_trans);

			net.createArc(id + "_endRep", base_place, endRep_trans, 1,
					true, false);
			net.createArc(id + "_rep", base_place, rep_trans, 1, true, false);

			// P_<id>_rep always follows T_<id>_rep; what comes after it depends on whether a
			// scenario is referenced.
			GSPNPlace rep_place = new GSPNPlace("P_" + id + "_rep", 0, ZERO
					.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());

			// With a reference, P_<id>_rep takes the <ref_s>_sceStart label and T_<id>_rep also
			// leads to P_<id>_wait, which goes on to T_<id>.
			if (!(ref_s).equals("")) {
				net.createArc(id + "_rtpp", rep_place, rep_trans, 1,
						false, false);
				rep_place.setLabel(ref_s + "_" + "sceStart");

				net.addPlace(rep_place);

				wait_place = new GSPNPlace("P_" + id + "_wait", 0, ZERO
						.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
						ZERO.floatValue());

				net.addPlace(wait_place);
				net.createArc(id + "_waitprt", wait_place, rep_trans,
						1, false, false);
				net.createArc(id + "_waitptt", wait_place, timed_trans,
						1, true, false);
			} else {
				// Without a reference each pass goes P_<id>_rep, T_<id>_hwacq, P_<id>_hwacq,
				// T_<id>.
				net.addPlace(rep_place);
				to_wait_trans = new GSPNTransition("T_" + id + "_hwacq",
						re_ONE,
						0, // transCode
						NO_TIMED, 0, 0, ZERO.floatValue(), // infin
						ZERO.floatValue(), // duracion
						ZERO.floatValue(), // esperando
						ZERO.floatValue(), // ocupacion
						ZERO.floatValue(), // scheduledTime
						ZERO.floatValue()); // priority

				GSPNPlace ref_place = new GSPNPlace("P_" + id + "_hwacq", 0,
						ZERO.floatValue(), ZERO.floatValue(), ZERO
								.floatValue(), ZERO.floatValue());

				to_wait_trans.setInfo("_hwacq");

				net.addPlace(ref_place);
				net.addTransition(to_wait_trans);

				net.createArc(id, rep_place, to_wait_trans, 1, true, false);
				net.createArc(id, ref_place, to_wait_trans, 1, false, false);
				net.createArc(id, ref_place, timed_trans, 1, true, false);

				net.createArc(id + "_rep1", rep_place, rep_trans, 1,
						false, false);
			}

			// T_<id> leads back into base_place, closing the loop so that every pass returns to
			// the rep/endRep choice.
			net.createArc(id, base_place, timed_trans, 1, false, false);
		} else if (!(ref_s).equals(""))
			base_place.setLabel(base_place.getLabel() + LABEL_SEPARATOR
					+ ref_s + "_" + "sceStart");

		return net;
	}

	/**
	 * Builds the acquire fragment as one chain: P_<id> with info RA, an optional probability
	 * stage, T_<id>_take labelled <place_take>_take, P_<id>_take, T_<id>_takehw labelled
	 * <host>_takehw, P_<id>_rel and T_<id>_relhw labelled <host>_relhw|<id>, which has no place
	 * after it in this net. probability and runits must be non-null.
	 */
	public GSPNPetriNet RA2PN(String id, String place_take, Logger log,
			Float probability, String pred, String succ, Float runits, String host) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);
		GSPNPlace init_place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());

		init_place.setInfo("RA");
		init_place.setLabel(id); // Color/Anotación

		net.addPlace(init_place); // Inserta el lugar entrada

		GSPNPlace base_place = init_place;

		// When probability is not exactly 1, T_<id>_p with that weight is inserted between the
		// entry place and a new P_<id>_p, which becomes the base of the chain; no complementary
		// transition is added.
		if (!(probability.equals(ONE))) {
			GSPNTransition prob_trans = new GSPNTransition("T_" + id + "_p",
					new RealExpression(probability.floatValue()),
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue());

			prob_trans.setInfo(probability.toString());
			net.addTransition(prob_trans);
			net.createArc(id + "_p", base_place, prob_trans, 1, true, false);

			GSPNPlace prob_place = new GSPNPlace("P_" + id + "_p", 0, ZERO
					.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			net.addPlace(prob_place);
			net.createArc(id + "_p2", prob_place, prob_trans, 1, false, false);

			base_place = prob_place;
		}

		//Resource Take and use
		GSPNTransition take_trans = new GSPNTransition("T_" + id + "_take",
				re_ONE,
				0, NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		take_trans.setLabel(place_take + "_" + "take");

		// The unit count travels in the info text via Float.toString, so runits 2 gives
		// pass_res_units_take=2.0.
		take_trans.setInfo("pass_res_units_take=" + runits.toString());

		net.addTransition(take_trans);

		net.createArc(id + "_take", base_place, take_trans, 1, true, false);

		GSPNPlace take_place = new GSPNPlace("P_" + id + "_take", 0, ZERO
				.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		net.addPlace(take_place);

		net.createArc(id + "_take2", take_place, take_trans, 1, false, false);

		//TakeHW and Rel with blockade
		GSPNTransition take_transhw = new GSPNTransition("T_" + id
				+ "_takehw",
				re_ONE,
				0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		// Equals the label PR2PN gives its take transition when host equals that pool's id.
		take_transhw.setLabel(host + "_" + "takehw");

		// Info packs host, _hwacq and the unit count, for example cpu_hwacq|2.0.
		take_transhw.setInfo(host + "_hwacq" + "|" + runits.toString());

		net.addTransition(take_transhw);

		net.createArc(id + "_takehw", take_place, take_transhw, 1, true, false);

		GSPNPlace relhw_place = new GSPNPlace("P_" + id + "_rel", 0, ZERO
				.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		net.addPlace(relhw_place);

		net.createArc(id + "_rel3", relhw_place, take_transhw, 1, false, false);

		GSPNTransition rel_transhw = new GSPNTransition("T_" + id + "_relhw",
				re_ONE,
				0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		rel_transhw.setLabel(host + "_" + "relhw" + "|" + id);
		rel_transhw.setInfo("RR");

		net.addTransition(rel_transhw);

		net.createArc(id + "_relhw", relhw_place, rel_transhw, 1, true, false);

		return net;
	}

	/**
	 * Builds the release fragment as a chain mirroring RA2PN: P_<id> with info RR, an optional
	 * probability stage, T_<id>_takehw labelled <host>_takehw, P_<id>_take, T_<id>_rel labelled
	 * <place_rel>_rel, P_<id>_rel and T_<id>_relhw labelled <host>_relhw|<id>. Here the hardware
	 * take comes before the release of the passive resource, and runits appears in two info
	 * strings.
	 */
	public GSPNPetriNet RR2PN(String id, String place_rel, Logger log,
			Float probability, String pred, String succ, Float runits, String host) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);
		GSPNPlace init_place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());

		init_place.setInfo("RR");
		init_place.setLabel(id); // Color/Aristas
		net.addPlace(init_place); // Inserta el lugar entrada

		GSPNPlace base_place = init_place;

		// Same optional probability stage as in RA2PN.
		if (!(probability.equals(ONE))) {
			GSPNTransition prob_trans = new GSPNTransition("T_" + id + "_p",
					new RealExpression(probability.floatValue()),
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue(), ZERO.floatValue(), ZERO
							.floatValue());

			prob_trans.setInfo(probability.toString());
			net.addTransition(prob_trans);
			net.createArc(id + "_p", base_place, prob_trans, 1, true, false);

			GSPNPlace prob_place = new GSPNPlace("P_" + id + "_p", 0, ZERO
					.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			net.addPlace(prob_place);
			net.createArc(id + "_p2", prob_place, prob_trans, 1, false, false);

			base_place = prob_place;
		}

		//TakeHW and Rel w/blockade
		GSPNTransition take_transhw = new GSPNTransition("T_" + id
				+ "_takehw",
				re_ONE,
				0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		take_transhw.setLabel(host + "_" + "takehw");

		net.addTransition(take_transhw);

		net.createArc(id + "_takehw", base_place, take_transhw, 1, true, false);

		GSPNPlace take_place = new GSPNPlace("P_" + id + "_take", 0, ZERO
				.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		net.addPlace(take_place);

		net.createArc(id + "_take2", take_place, take_transhw, 1, false, false);

		//Rel
		GSPNTransition rel_trans = new GSPNTransition("T_" + id + "_rel",
				re_ONE,
				0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		// Equals the release label of comp2PN and PassRes2PN when place_rel equals their id.
		rel_trans.setLabel(place_rel + "_" + "rel");
		rel_trans.setInfo("pass_res_units_rele=" + runits.toString());

		net.addTransition(rel_trans);

		net.createArc(id + "_rel", take_place, rel_trans, 1, true, false);

		GSPNPlace relhw_place = new GSPNPlace("P_" + id + "_rel", 0, ZERO
				.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		net.addPlace(relhw_place);

		net.createArc(id + "_rel3", relhw_place, rel_trans, 1, false, false);

		GSPNTransition rel_transhw = new GSPNTransition("T_" + id + "_relhw",
				re_ONE,
				0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		// Info reads <host>_hwrel|<runits>|RA, for example cpu_hwrel|1.0|RA.
		rel_transhw.setInfo(host + "_" + "hwrel" + "|" + runits.toString()
				+ "|" + "RA");

		rel_transhw.setLabel(host + "_" + "relhw" + "|" + id);

		net.addTransition(rel_transhw);

		net.createArc(id + "_relhw", relhw_place, rel_transhw, 1, true, false);

		return net;
	}

	/**
	 * One transition T_<id>, labelled with source and with info fork, leads to one place per
	 * target, P_<id>_1 to P_<id>_n, each labelled with its target; the counter i keeps place names
	 * and arc ids unique. An empty list leaves just the transition.
	 */
	public GSPNPetriNet fork2PN(String id, Logger log, String source,
			ArrayList<String> targets) {
		
		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);
		GSPNTransition init_trans = new GSPNTransition("T_" + id, re_ONE, 0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		init_trans.setInfo("fork");
		init_trans.setLabel(source);

		net.addTransition(init_trans);
		int i = 1;

		for (String target : targets) {
			GSPNPlace target_place = new GSPNPlace("P_" + id + "_" + i, 0,
					ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			target_place.setLabel(target);

			net.addPlace(target_place);

			net.createArc(id + "_" + i, target_place, init_trans, 1, false,
					false);

			i++;
		}

		return net;
	}

	/**
	 * Unlike fork2PN, a single place P_<id> follows the transition and carries all targets in one
	 * label joined by |.
	 */
	public GSPNPetriNet branch2PN(String id, Logger log, String source,
			ArrayList<String> targets) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id + "_branch", log);

		GSPNTransition init_trans = new GSPNTransition("T_" + id, re_ONE, 0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		init_trans.setInfo("branch");
		init_trans.setLabel(source);
		net.addTransition(init_trans);
		GSPNPlace target_place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());

		String final_label = "";

		for (String target : targets) {
			final_label = final_label + target + "|";
		}

		// Drops the trailing separator: targets a and b give a|b. With an empty list the string is
		// empty and substring(0, -1) throws StringIndexOutOfBoundsException.
		final_label = final_label.substring(0, final_label.length() - 1);
		target_place.setLabel(final_label);
		net.addPlace(target_place);
		net.createArc(id, target_place, init_trans, 1, false, false);

		return net;
	}

	/**
	 * Smallest fragment: T_<id> labelled with source leads to P_<id> labelled with target.
	 */
	public GSPNPetriNet seq2PN(String id, Logger log, String source,
			String target) {
		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);

		GSPNTransition init_trans = new GSPNTransition("T_" + id, re_ONE, 0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		init_trans.setLabel(source);

		net.addTransition(init_trans);
		GSPNPlace place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());
		place.setLabel(target);
		net.addPlace(place);
		net.createArc(id, place, init_trans, 1, false, false);

		return net;
	}

	/**
	 * For source i, T_<id>_i labelled with that source leads to P_<id>_i, which links with true to
	 * the single T_<id>, so T_<id> has one place before it per source; T_<id> then leads to P_<id>
	 * labelled with target.
	 */
	public GSPNPetriNet join2PN(String id, Logger log,
			ArrayList<String> sources, String target) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);

		GSPNTransition join_trans = new GSPNTransition("T_" + id, re_ONE, 0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		net.addTransition(join_trans);

		int i = 1;
		for (String source : sources) {
			GSPNTransition trans_i = new GSPNTransition("T_" + id + "_" + i,
					re_ONE,
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			trans_i.setLabel(source);
			net.addTransition(trans_i);

			GSPNPlace place_i = new GSPNPlace("P_" + id + "_" + i, 0, ZERO
					.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			net.addPlace(place_i);

			net.createArc(id + "_p" + i, place_i, trans_i, 1, false, false);

			net.createArc(id + "_t" + i, place_i, join_trans, 1, true, false);

			i++;

		}

		GSPNPlace target_place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());
		target_place.setLabel(target);
		net.addPlace(target_place);
		net.createArc(id, target_place, join_trans, 1, false, false);

		return net;
	}

	/**
	 * Unlike join2PN there is no shared transition: each T_<id>_i, labelled with its source, leads
	 * straight into the one place P_<id> labelled with target.
	 */
	public GSPNPetriNet merge2PN(String id, Logger log,
			ArrayList<String> sources, String target) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);

		GSPNPlace place_target = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());
		place_target.setLabel(target);
		net.addPlace(place_target);

		int i = 1;
		for (String source : sources) {
			GSPNTransition trans_i = new GSPNTransition("T_" + id + "_" + i,
					re_ONE,
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			trans_i.setLabel(source);
			net.addTransition(trans_i);
			net.createArc(id + "_" + i, place_target, trans_i, 1, false,
					false);
			i++;

		}

		return net;
	}

	/**
	 * The start place gets workload truncated by intValue in its second argument, the slot that
	 * the pool builders fill with their unit count, so 2.7 becomes 2. T_<id> leads from it to
	 * P_<target>_tgt, named after the target rather than the id. workload must be non-null.
	 */
	public GSPNPetriNet start2PN(String id, Logger log, String target,
			String scenario, Float workload) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);

		GSPNPlace start_place = new GSPNPlace("P_" + id, workload.intValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		start_place.setLabel(scenario + "_" + "sceStart");
		start_place.setInfo("Start");
		net.addPlace(start_place);

		GSPNTransition start_trans = new GSPNTransition("T_" + id, re_ONE, 0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		
		net.addTransition(start_trans);
		net.createArc(id, start_place, start_trans, 1, true, false);

		GSPNPlace target_place = new GSPNPlace("P_" + target + "_tgt", 0, ZERO
				.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		target_place.setLabel(target);
		net.addPlace(target_place);
		net.createArc(id + target, target_place, start_trans, 1, false, false);

		// A non-zero workload adds T_<id>_end, labelled <scenario>_sceEnd, leading back into the
		// start place. The test uses Float.equals on the original value, so a workload of 0.5 adds
		// it although the place received 0.
		if (!(workload.equals(ZERO))) {
			GSPNTransition end_trans = new GSPNTransition("T_" + id + "_end",
					re_ONE,
					0,
					NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
					ZERO.floatValue());
			end_trans.setLabel(scenario + "_" + "sceEnd");

			net.addTransition(end_trans);
			net.createArc(id + "_wrkld", start_place, end_trans, 1, false,
					false);
		}

		return net;
	}

	/**
	 * P_<id>, with info End and labelled with its own id, leads to T_<id>; a transition
	 * T_<source>_src labelled with source leads into P_<id>.
	 */
	public GSPNPetriNet end2PN(String id, Logger log, String source,
			String scenario, boolean is_sync) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id, log);

		GSPNPlace end_place = new GSPNPlace("P_" + id, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue());
		end_place.setLabel(id);
		end_place.setInfo("End");

		net.addPlace(end_place);

		GSPNTransition end_trans = new GSPNTransition("T_" + id, re_ONE, 0,
				NO_TIMED, 0, 0, ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());
		// Only a synchronous end gets the <scenario>_sceEnd label, the same string start2PN puts
		// on T_<id>_end for that scenario.
		if (is_sync) {
			end_trans.setLabel(scenario + "_" + "sceEnd");
		}

		net.addTransition(end_trans);

		net.createArc(id, end_place, end_trans, 1, true, false);
		GSPNTransition source_trans = new GSPNTransition("T_" + source + "_src",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());
		source_trans.setLabel(source);

		net.addTransition(source_trans);

		net.createArc(source + id, end_place, source_trans, 1, false, false);

		return net;
	}

	/**
	 * Resource pool: P_<id> gets units in its second argument and info Component; T_<id>_take
	 * links to it with true and T_<id>_rel with false, so by the arc convention the place sits
	 * before take and after rel.
	 */
	public GSPNPetriNet comp2PN(String id, Logger log, String name,
			String host, int units) {

		GSPNPetriNet net = new GSPNPetriNet("PN_" + id + "_comp", log);

		GSPNPlace res_place = new GSPNPlace("P_" + id, units,
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		res_place.setInfo("Component");
		net.addPlace(res_place);

		GSPNTransition take_trans = new GSPNTransition("T_" + id + "_take",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());

		take_trans.setLabel(id + "_take");
		net.addTransition(take_trans);

		GSPNTransition rel_trans = new GSPNTransition("T_" + id + "_rel",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());

		rel_trans.setLabel(id + "_rel");
		net.addTransition(rel_trans);
		net.createArc("rel_" + id, res_place, rel_trans, 1, false, false);
		net.createArc("take_" + id, res_place, take_trans, 1, true, false);

		return net;

	}

	/**
	 * Same pool shape as comp2PN, with multiplicity and info Host, but labelled <id>_takehw and
	 * <id>_relhw; the first equals the <host>_takehw labels of RA2PN and RR2PN, while their
	 * release transitions append |<id> after <host>_relhw.
	 */
	public GSPNPetriNet PR2PN(String id, Logger log, String name,
			int multiplicity, float time) {
		GSPNPetriNet net = new GSPNPetriNet("PN_" + id + "_PR", log);

		GSPNPlace res_place = new GSPNPlace("P_" + id, multiplicity,
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		res_place.setInfo("Host");

		net.addPlace(res_place);

		GSPNTransition take_trans = new GSPNTransition("T_" + id + "_take",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());

		take_trans.setLabel(id + "_takehw");

		net.addTransition(take_trans);

		GSPNTransition rel_trans = new GSPNTransition("T_" + id + "_rel",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());

		rel_trans.setLabel(id + "_relhw");

		net.addTransition(rel_trans);
		net.createArc("rel_" + id, res_place, rel_trans, 1, false, false);
		net.createArc("take_" + id, res_place, take_trans, 1, true, false);

		return net;
	}

	/**
	 * Same pool shape again with info PassiveResource and labels <id>_take and <id>_rel, the
	 * strings RA2PN and RR2PN build from place_take and place_rel. Its net name ends in _PR, as
	 * PR2PN's does.
	 */
	public GSPNPetriNet PassRes2PN(String id, Logger log, String name,
			int multiplicity) {
		GSPNPetriNet net = new GSPNPetriNet("PN_" + id + "_PR", log);

		GSPNPlace res_place = new GSPNPlace("P_" + id, multiplicity,
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue());

		res_place.setInfo("PassiveResource");
		net.addPlace(res_place);

		GSPNTransition take_trans = new GSPNTransition("T_" + id + "_take",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());

		take_trans.setLabel(id + "_take");
		net.addTransition(take_trans);

		GSPNTransition rel_trans = new GSPNTransition("T_" + id + "_rel",
				re_ONE, 0, NO_TIMED, 0, 0, ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue(), ZERO.floatValue(),
				ZERO.floatValue(), ZERO.floatValue());

		rel_trans.setLabel(id + "_rel");
		net.addTransition(rel_trans);
		net.createArc("rel_" + id, res_place, rel_trans, 1, false, false);
		net.createArc("take_" + id, res_place, take_trans, 1, true, false);

		return net;
	}
}
