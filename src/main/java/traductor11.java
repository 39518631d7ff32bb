/*
 * Translates a scenario model read from an XML file into one generalized stochastic Petri net.
 * translate walks each top-level element that xml_file.getScenario returns. For every Scenario it
 * sends each child element, by tag, to a PN_* handler. Each handler builds a sub-net with a
 * CSM2PN_3 translator, appends it to PNList, and usually merges it into final_PN through
 * composer.compose_both, using lists of place and transition labels. End nets wait in EndList, and
 * nets whose names end in "_comp" or "_PR" are merged last with the labels gathered in
 * labels_place and labels_trans. A depth-first walk from marked Start places then adds host arcs,
 * layout positions are assigned, and labels are appended to names. translate never resets these
 * instance fields.
 */
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNArc;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPlace;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNTransition;
import edu.dalmevia.performance.utils.Logger;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class traductor11 
{
		
		/**
		 * Bundles a sub-net with its element id and the place and transition labels needed to
		 * merge it later. PN_End stores one of these in EndList so translate can merge it after
		 * all scenarios are read.
		 */
		public class NetAndLabels
		{
			private GSPNPetriNet PN;
			/**
			 * Labels for places that compose_both is given for this net, in the order they were
			 * added.
			 */
			private ArrayList<String> labels_place = new ArrayList<String>();
			private ArrayList<String> labels_trans = new ArrayList<String>();
			private String id = "";
			
			// Constructor
			NetAndLabels ()
			{
			
			}
			
			public void addLabelPlace (String label)
			{
				labels_place.add(label);
			}
			
			public void addLabelTrans (String label)
			{
				labels_trans.add(label);
			}
			
			/**
			 * Returns the live list, so changes the caller makes are seen by later getters.
			 */
			public ArrayList<String> getLabelsPlace ()
			{
				return labels_place;				
			}
			
			public ArrayList<String> getLabelsTrans ()
			{
				return labels_trans;				
			}
			
			public void setPetriNet (GSPNPetriNet petriNet)
			{
				PN = petriNet;
			}
			
			public GSPNPetriNet getPetriNet ()
			{
				return PN;				
			}
			
			public void setId (String id)
			{
				this.id = id;
			}
			
			public String getId ()
			{
				return id;				
			}
		}
		
		/**
		 * Case-sensitive substring test, so any label holding "Start" anywhere counts, for example
		 * "P_Start" or "xStartY".
		 */
		private boolean isStartLabel (String label)
		{
			return label.contains("Start");
		}
		
		/**
		 * True when "_hwacq" occurs but the info does not begin with it. For example
		 * "Component_ATM_1_hwacq" is true, while the bare "_hwacq" is false; isStepHostAcq handles
		 * that exact value.
		 */
		private boolean isRAHostInfo (String info)
		{
			if (info != null)
				return ( info.contains("_hwacq") && (!info.startsWith("_hwacq")));
			return false;
		}
		
		/**
		 * Marks a passive-resource take. The text after '=' is the unit count that
		 * createHostTransitions writes as an arc weight.
		 */
		private boolean isRApasResInfo (String info)
		{
			if (info != null)
				return info.startsWith("pass_res_units_take=");
			return false;
		}
		
		/**
		 * The release counterpart of isRApasResInfo; the unit count after '=' becomes the weight
		 * of outgoing resource arcs.
		 */
		private boolean isRRpasResInfo (String info)
		{
			if (info != null)
				return info.startsWith("pass_res_units_rele=");
			return false;
		}
		
		
		/**
		 * Exact match only; places whose info is "Component" or "PassiveResource" are the ones
		 * whose arc weights are rewritten from the pass_res unit counts.
		 */
		private boolean isResource (String info)
		{
			if (info != null)
				return ((info.equals("Component")) || (info.equals("PassiveResource")));
			return false;
		}
		
		
		/**
		 * Unlike isRAHostInfo, this only excludes the exact value "_hwrel", so "_hwrel_x" still
		 * counts as a host release.
		 */
		private boolean isRRHostInfo (String info)
		{
			if (info != null)
				return (info.contains("_hwrel") && (!info.equals("_hwrel")));
			return false;
		}
		
	
		private boolean isStepHostAcq (String info)
		{
			if (info != null)
				return info.equals("_hwacq");
			return false;
		}
		
		/*
		Label example: Component_ATM_1_hwacq
		*/
		
		private String getIdHost (String label)
		{
			// Splits the label on '|' and returns the text before the first '_' of the first piece
			// holding "hw". For "Component_ATM_1_hwacq" that gives "Component". If no piece holds
			// "hw" the result is null, and a matching piece with no '_' makes substring(0,-1)
			// throw.
			ArrayList<String> parsed_labels = new ArrayList<String>();
			pipe_parser(label,parsed_labels);
			for (String parsed_label : parsed_labels)
			{
				if (parsed_label.contains("hw"))
					return parsed_label.substring(0,parsed_label.indexOf('_'));
			}
			return null;
		}
		
		/**
		 * Appends every piece between '|' characters to parsed_labels and keeps empty pieces:
		 * "a||b" gives "a","","b". A string with no '|' is added whole, and an empty string adds
		 * one empty piece.
		 */
		private void pipe_parser(String all_label, ArrayList<String> parsed_labels)
		{
			int pipe_indx = all_label.indexOf('|');
			int current_indx = 0;
			
			while (pipe_indx != -1)
			{
				parsed_labels.add(all_label.substring(current_indx, pipe_indx));
				current_indx = pipe_indx + 1;
				pipe_indx = all_label.indexOf('|', (pipe_indx + 1));
			}
		
			parsed_labels.add(all_label.substring(current_indx));
			
		}

		/**
		 * Counts arcs whose place info is null or anything other than "Host". The two conditions
		 * exclude each other, so each arc adds at most one. createHostTransitions treats a count
		 * above one as a branch.
		 */
		public int numberOfNoHostPlaces (ArrayList<GSPNArc> arcs)
		{
			int number = 0;
			
			for (GSPNArc arc : arcs)
			{
				
				if (arc.getPlace().getInfo() == null)
					number++;
				
				if ((arc.getPlace().getInfo() != null) && (!arc.getPlace().getInfo().equals("Host")))
					number++;
				
			}
			
			return number;
		}
		
		/**
		 * Null info counts as not a host place, so createHostTransitions still walks into such
		 * places.
		 */
		private boolean HostPlace (GSPNPlace place)
		{
			if (place.getInfo() != null)
				return (place.getInfo().equals("Host"));
			return false;
		}

		
		/**
		 * Collects, in getPlaces order, the names of final_PN places that start marked (initial
		 * marks above zero) and whose label contains "Start". These are the roots of the host-arc
		 * walk.
		 */
		private ArrayList<String>getStarts ()
		{
			ArrayList<String> starts = new ArrayList<String>();
			
			for (GSPNPlace place : final_PN.getPlaces())
			{
				if ((place.getInitialMarks() > 0) && (isStartLabel(place.getLabel())))
					starts.add(place.getName());
			}
			
			return starts;
		}
		
		/**
		 * Linear search over the visited place names; cost grows with the number of places already
		 * walked.
		 */
		private boolean namePlacesContains (String id)
		{
			for (String name :name_places)
			{
				if (name.equals(id))
					return true;
			}
			return false;
		}
		
		private boolean nameTransContains (String id)
		{
			for (String name :name_trans)
			{
				if (name.equals(id))
					return true;
			}
			return false;
		}
		/**
		 * Gives each successor path its own host list, so an acquire or release on one path does
		 * not change the list a sibling path sees.
		 */
		private ArrayList<String> cloneArrayList (ArrayList<String> input)
		{
			ArrayList<String> output = new ArrayList<String>();
			
			for (String in : input)
			{
				String out = new String (in);
				output.add(out);
			}
			
			return output;
		}
		
		// we need to know hwart_1_take ... hwarte_n_rele
		private void createHostTransitions (String id, ArrayList<String> hosts)
		{
			if (!namePlacesContains(id))
			{
				// The place is marked as visited before its successors are walked, which stops
				// cycles from recursing forever.
				name_places.add(id);
				
				ArrayList<GSPNArc> arcs = final_PN.getOutgoingArcs(final_PN.getPlace(id));
			
				for (GSPNArc arc :arcs)
				{
					GSPNTransition trans = arc.getTransition();
					if (!nameTransContains(trans.getName()))
					{
						name_trans.add(trans.getName());
							
						if (isRAHostInfo(trans.getInfo()))
						{
							// A host acquire pushes the host id taken from the transition label; a
							// null id is pushed as is.
							hosts.add(getIdHost(trans.getLabel()));
						}
						if (isRApasResInfo(trans.getInfo()))
						{
							ArrayList<GSPNArc> trans_inc_arcs = final_PN.getIncomigArcs(trans);
							for (GSPNArc trans_inc_arc : trans_inc_arcs)
							{
								if (isResource(trans_inc_arc.getPlace().getInfo()))
								{
									// Takes the number after '=' as a float and truncates it:
									// "pass_res_units_take=2.0" gives 2 and "=1.9" gives 1. A
									// non-numeric value throws NumberFormatException.
									int index = trans.getInfo().indexOf('=');
									trans_inc_arc.setWeight(Float.valueOf(trans.getInfo().substring(index + 1)).intValue());
								}
							}
						}
						if (isRRpasResInfo(trans.getInfo()))
						{
							ArrayList<GSPNArc> trans_out_arcs = final_PN.getOutgoingArcs(trans);
							for (GSPNArc trans_out_arc : trans_out_arcs)
							{
								if (isResource(trans_out_arc.getPlace().getInfo()))
								{
									int index = trans.getInfo().indexOf('=');
									trans_out_arc.setWeight(Float.valueOf(trans.getInfo().substring(index + 1)).intValue());
								}
							}
						}
						if (isRRHostInfo(trans.getInfo()))
						{
							String idHost = getIdHost(trans.getLabel());
							// ArrayList.remove(Object) drops only the first equal entry and does
							// nothing if the host is absent.
							hosts.remove(idHost);
						}
						if (isStepHostAcq(trans.getInfo()))
						{
							
							ArrayList<String> added_hosts = new ArrayList<String> ();
							
							// add outgoing arc to host
							if (hosts.size() > 0)
							{						
								// The most recently acquired host, the last element, is the one
								// the new arc points to.
								String host_name = hosts.get(hosts.size() - 1);
								// Host places are looked up as "P_" followed by the host id.
								GSPNPlace host_place = final_PN.getPlace("P_" + host_name);
								if (!added_hosts.contains(host_name))
								{
									// The arc name joins the transition name, "_2_" and the host
									// id, so a transition gets at most one such arc per host name
									// here.
									final_PN.createArc(trans.getName() + "_2_" + host_name, host_place, trans, 1,true, false);
									added_hosts.add(host_name);
								}
											
							}
						}
						// Timed transitions, type 0, also get an arc to the current host, built
						// with different boolean flags than the "_hwacq" case.
						if (trans.getType() == 0) // Transition is timed
						{
							ArrayList<String> added_hosts = new ArrayList<String> ();
							
							// add outgoing arc to host
							if (hosts.size() > 0)
							{						
								String host_name = hosts.get(hosts.size() - 1);
								GSPNPlace host_place = final_PN.getPlace("P_" + host_name);
								if (!added_hosts.contains(host_name))
								{
									final_PN.createArc(trans.getName() + "_2_" + host_name, host_place, trans, 1,false, false);
									added_hosts.add(host_name);
								}
										
							}
						}
						ArrayList<GSPNArc> out_trans_arcs = final_PN.getOutgoingArcs(trans);
						
						// With more than one non-Host output place the transition is handled as a
						// branch. Each successor place, whichever case is taken, is walked with
						// its own copy of the host list.
						if (numberOfNoHostPlaces(out_trans_arcs) > 1) // Branch construct 
						{
							ArrayList<String> cloned_hosts = cloneArrayList(hosts);
							if (!HostPlace(out_trans_arcs.get(0).getPlace()))
								createHostTransitions (out_trans_arcs.get(0).getPlace().getName(), cloneArrayList(cloned_hosts));
							for (int i=1; i < out_trans_arcs.size(); i++)
							{
								if (!HostPlace(out_trans_arcs.get(i).getPlace()))
								{
									ArrayList<String> another_cloned_hosts = cloneArrayList(cloned_hosts);
									createHostTransitions (out_trans_arcs.get(i).getPlace().getName(), another_cloned_hosts);
								}
							}
						}
						else // One out arc from transition
						{
							ArrayList<String> cloned_hosts = cloneArrayList(hosts);
							for (GSPNArc out_trans_arc : out_trans_arcs)
							{
									if (!HostPlace(out_trans_arc.getPlace()))
									{
										ArrayList<String> another_cloned_hosts = cloneArrayList(cloned_hosts);
										createHostTransitions (out_trans_arc.getPlace().getName(), another_cloned_hosts);
									}
								
							}
							
							
						}
					}
		
				}
				
				
				
			}
		}
		
		private void addHostArcToTransitions ()
		{
			// We must traverse all the Petri Net starting for Start places
			ArrayList<String> starts = getStarts ();
			ArrayList<String> ids_hosts = new ArrayList<String>();
			
			for (String start : starts)
			{
				// add outgoing arc to host
				createHostTransitions (start, ids_hosts);
			}
		}
		
		
		
		
		
		
		
		//rabbit is a possible id for the sub net
		//rabbitLoop is a possible id 
		private String name_place (GSPNPetriNet net, String id)
		{
			for( GSPNPlace place : net.getPlaces())
			{
				if ((place.getName().equals(id)) || (place.getName().startsWith(id + "_")))
					return place.getName();
			}
			return "";
		}
		
		/**
		 * Lays out the net recursively from a start place. The place sits at (x, y) with its name
		 * and info 0.1 to the lower right, and each following transition sits 0.5 lower. A place
		 * whose X is still 0 counts as not yet placed, which ends the recursion at places already
		 * positioned. Starting at (0.5, 0.5), the place goes to (0.5, 0.5), its first transition
		 * to (0.5, 1.0), and that transition's first new output place is recursed at (0.5, 1.5).
		 */
		private void make_visual (String start_id, float x, float y)
		{
			// make the Start place
			GSPNPlace current_place = final_PN.getPlace(name_place(final_PN, start_id));
			// name_place is run again for each setter and resolves to the same place as
			// current_place.
			final_PN.getPlace (name_place(final_PN, start_id)).setPosition(x,y);
			final_PN.getPlace (name_place(final_PN, start_id)).setInfoPosition((float)(x + 0.1),(float)(y + 0.1));
			final_PN.getPlace (name_place(final_PN, start_id)).setNamePosition((float)(x + 0.1),(float)(y + 0.1));
			y=(float) (y + 0.5);
			
			// Move X, Y to the next places
			
			//chech all the subsequent transitions
			
			ArrayList<GSPNArc> arcs = final_PN.getOutgoingArcs (current_place);
			
			for (GSPNArc arc : arcs)
			{
				arc.getTransition().setPosition(x,y);
				arc.getTransition().setInfoPosition((float)(x + 0.1),(float)(y + 0.1));
				arc.getTransition().setNamePosition((float)(x + 0.1),(float)(y + 0.1));
				
				ArrayList<GSPNArc> transition_arcs = final_PN.getOutgoingArcs(arc.getTransition());
				
				if (transition_arcs.size() != 0)
				{
									
					for (GSPNArc transition_arc : transition_arcs)
					{
					
						// Arcs whose names begin with "Sc" are not followed, so layout does not
						// pass through them.
						if ((!transition_arc.getName().startsWith("Sc")) && (transition_arc.getPlace().getXPosition() == 0))
						{
							// Output places reached by arcs named "rel_..." are placed above and
							// to the left of the transition, at (x-0.2, y-0.4), and are not walked
							// further.
							if (transition_arc.getName().startsWith("rel_"))
							{
								transition_arc.getPlace().setPosition((float)(x - 0.2),(float)(y - 0.4));
								transition_arc.getPlace().setInfoPosition((float)(x - 0.2),(float)(y - 0.4));
								transition_arc.getPlace().setNamePosition((float)(x - 0.2),(float)(y - 0.4));
								
								
							}
							else
							{
								make_visual (transition_arc.getPlace().getName(), x,(float) (y + 0.5));
								// Each laid-out successor moves the next sibling 0.5 to the right.
								x=(float) (x + 0.5);
							}
						}
					}
				}
	    			// Each transition moves x another 0.5 right, so sibling transitions of one
	    			// place spread along the row.
	    			x=(float) (x + 0.5);
			}
			
			// Every recursive call writes current_x, so the value left is the one from the
			// outermost call, which returns last.
			current_x = (float) (x + 1);
			
			
		}
		
		
		/**
		 * Puts every place, then every transition, that layout left at X 0 into one row. The row
		 * starts at (0.5, 15) and steps 0.5 to the right. The position is kept in fields, so later
		 * elements continue the same row.
		 */
		private void make_visual_rarely_elements ()
		{
			// PLaces
			
			for( GSPNPlace place : final_PN.getPlaces())
			{
				if (place.getXPosition() == 0) // no position
				{
					place.setPosition(rarely_elements_current_x, rarely_elements_current_y);
					place.setInfoPosition((float)(rarely_elements_current_x + 0.1),(float)(rarely_elements_current_y + 0.1));
					place.setNamePosition((float)(rarely_elements_current_x + 0.1),(float)(rarely_elements_current_y + 0.1));
					rarely_elements_current_x = (float) (rarely_elements_current_x + 0.5);
				}
			}
			
			// Transitions
			for( GSPNTransition transition : final_PN.getTransitions())
			{
				if (transition.getXPos() == 0) // no position
				{
					transition.setPosition(rarely_elements_current_x, rarely_elements_current_y);
					transition.setInfoPosition((float)(rarely_elements_current_x + 0.1),(float)(rarely_elements_current_y + 0.1));
					transition.setNamePosition((float)(rarely_elements_current_x + 0.1),(float)(rarely_elements_current_y + 0.1));
					rarely_elements_current_x = (float) (rarely_elements_current_x + 0.5);
				}
			}
		}
		
		/**
		 * Matches by prefix and suffix, so name "a" also matches a net called "PN_ab_step".
		 */
		private boolean is_step (ArrayList<GSPNPetriNet> nets , String name)
		{
			for (GSPNPetriNet net: nets)
			{
				if ((net.getName().startsWith("PN_" + name)) && (net.getName().endsWith("_step")))
					return true;
			}
			return false;
		}
		
		/**
		 * Same prefix rule as is_step but for nets whose names end in "_branch". Only nets already
		 * in PNList, from earlier elements, can match.
		 */
		private boolean is_branch (ArrayList<GSPNPetriNet> nets , String name)
		{
			for (GSPNPetriNet net: nets)
			{
				if ((net.getName().startsWith("PN_" + name)) && (net.getName().endsWith("_branch")))
					return true;
			}
			return false;
		}
		
		/**
		 * Detaches the transition "T_<id>_p2" from all its input and output arcs, then deletes it
		 * from net.
		 */
		private void remove_p2_branch(GSPNPetriNet net, String id)
		{
			
			// Remove Incoming arcs to T_p2
			
			ArrayList <GSPNArc> arcs;
			arcs = net.getIncomingArcs(net.getTransition("T_" + id + "_p2"));
			
			
			for (GSPNArc arc : arcs)
			{
				net.removeArc(arc);
			}
			
			
			arcs = net.getOutgoingArcs(net.getTransition("T_" + id + "_p2"));
			
			for (GSPNArc arc : arcs)
			{
				net.removeArc(arc);
				
			}
			
			net.removeTransition(net.getTransition("T_" + id + "_p2"));
			
		}
		
		private void PN_Step (Element element)
		{
			
			// Reads the Step attributes. Probability defaults to 1 and repCount and hostDemand to
			// 0, and an empty hostDemand is also taken as 0. Any other non-numeric numeric
			// attribute makes the Float parse throw.
			NamedNodeMap attrs = element.getAttributes();
			String info="";
			String id = "";
			String pred = "";
			String succ = "";
			String refinement_parent = "";
			String refinement_sub = "";
			
		    	CSM2PN_3 translator = new CSM2PN_3 ();
		    	 
		    	Float probability = new Float(1);
		    	Float hostDemand = new Float(0);
		    	Float rep_count = new Float(0);
		    	
		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		        
		        	if (attr.getName().equals("id")) 
		          			id = attr.getValue();
		        
		        
		        	if (attr.getName().equals("name")) 
		          			info = attr.getValue();
		        	
		        	if (attr.getName().equals("predecessor")) 
	          			pred = attr.getValue();
	        
		        	if (attr.getName().equals("successor")) 
	          			succ = attr.getValue();
	        
		        	if (attr.getName().equals("probability")) 
		        		probability = new Float(attr.getValue());
		        
		        	if (attr.getName().equals("repCount")) 
		        		rep_count = new Float(attr.getValue());
		        
		        	if (attr.getName().equals("hostDemand")) 
		        	{
		        		if ((attr.getValue().equals("")))
		        		{
		        			hostDemand = (float) 0;
		        		}
		        		else
		        		{
		        			hostDemand = Float.valueOf(attr.getValue());
		        		}
		        		
		        	}
		        	
		        		
		        	
		    	}
	       
		    	// Only Refinement child elements are read; their parent and sub attributes are
		    	// passed to step2PN.
		    	NodeList nodes = element.getChildNodes();
		    	for (int i = 0; i < nodes.getLength(); i++) 
		    	{
		      		Node node = nodes.item(i);
		      		if (node.getNodeType() == Node.ELEMENT_NODE) 
		      		{
		        			Element nodeElement = (Element) node;
		        			
		        			if (nodeElement.getTagName().equals("Refinement"))
		    	    		{
		        				
		        				attrs = nodeElement.getAttributes();
		        			
		        				for (int ii = 0; ii < attrs.getLength(); ii++) 
		        				{
		  	      		 		Attr attr = (Attr) attrs.item(ii);
		  	      		 		
		  	      		 		if (attr.getName().equals("parent")) 
			          					refinement_parent = attr.getValue();
		  	        
		  	      		 		if (attr.getName().equals("sub")) 
		  	      		 			refinement_sub = attr.getValue();
		    	        
		        				}
		    	    		}
		    	}
		        		
		      			
		    	}

		    	// The new step net is appended before the branch check, so the p2 removal below
		    	// works on the last element of PNList.
		    	PNList.add(translator.step2PN (id, info,PNLogger, pred, succ, probability, hostDemand, rep_count, refinement_parent, refinement_sub));
		    	
		    	// compose with labels: id and refinement_sub (id_sceStart from original model)
		    	
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(id); // start + id
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(id);  // _rel
		    	
		    	// Prunes the step's p2 transition when its predecessor branch was translated
		    	// earlier and the probability is not exactly 1. PN_branch covers the other order,
		    	// when the step comes first. Float.equals compares values here, so "1" and "1.0"
		    	// both count as 1.
		    	if ((is_branch(PNList, pred)) && (!probability.equals((float)1.0)))
		    	{
		    		remove_p2_branch(PNList.get(PNList.size() - 1), id);
		    	}
		    	
		    	aux_label_place.add(refinement_sub + "_sceStart");
		    	
		    	// This is the only handler that passes final_PN as the first net and the new net
		    	// as the second.
		    	final_PN = composer.compose_both (final_PN, PNList.get(PNList.size()-1), aux_label_place, aux_label_trans);
		}
		
		private void PN_Sequence (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();
			
			CSM2PN_3 translator = new CSM2PN_3 ();
			String id = "";
			String source = "";
			String target = "";
			

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
			      		id = attr.getValue();
		      		
		      		if (attr.getName().equals("source")) 
		          			source = attr.getValue();
		        
		      		if (attr.getName().equals("target")) 
		          			target = attr.getValue();
		        
		    	}
		    	
		    	// Sequence nets join on the target place label and the source transition label.
		    	// The same labels go into the global lists used when resources are merged at the
		    	// end.
		    	PNList.add(translator.seq2PN (id, PNLogger, source, target));
		    	
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(target);
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(source);
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	 
		    	labels_place.add(target);
		    	labels_trans.add(source);
		    	
		}
		
		
		private void PN_RA (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();
			
			Float runits = new Float(1);
			
			CSM2PN_3 translator = new CSM2PN_3 ();
			String place_take = "";
			String id = "";
			String pred = "";
			String succ = "";
			Float probability = new Float(1);
			String id_host = "";

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("rUnits")) 
		      			runits = new Float(attr.getValue());
		      		
		      		if (attr.getName().equals("predecessor")) 
		          			pred = attr.getValue();
		        
		      		if (attr.getName().equals("successor")) 
		          			succ = attr.getValue();
		      		
		      		if (attr.getName().equals("acquire")) 
		      		{
		          			place_take = attr.getValue();
		          			// Resolves the host id from the acquire attribute's value whenever
		          			// that attribute is read, whatever the order of the attributes.
		          			id_host = xml_file.getHostID(place_take);
		      		}
		        
		      		if (attr.getName().equals("probability")) 
		          			probability = new Float(attr.getValue());
		      		
		      		
		    	}
		    	
		    	PNList.add(translator.RA2PN(id, place_take, PNLogger, probability, pred, succ, runits, id_host));
		    	
		    	// Compose with id
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(id);
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(id);
		    	// The acquire net is merged by its own id, used as both the place label and the
		    	// transition label.
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place,  aux_label_trans);
		    	
		}
		
		
		private void PN_RR (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();
			
			Float runits = new Float(1);
			
			CSM2PN_3 translator = new CSM2PN_3 ();
			String place_rel = "";
			String id = "";
			String pred = "";
			String succ = "";
			Float probability = new Float(1);
			String id_host = "";

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("rUnits")) 
		      			runits = new Float(attr.getValue());
		      		
		      		if (attr.getName().equals("predecessor")) 
		          			pred = attr.getValue();
		        
		      		if (attr.getName().equals("successor")) 
		          			succ = attr.getValue();
		      		
		      		if (attr.getName().equals("release")) 
		      		{
		          			place_rel = attr.getValue();
		          			// Same host lookup as PN_RA, but taken from the release attribute.
		          			id_host = xml_file.getHostID(place_rel);
		      		}
		        
		      		
		      		if (attr.getName().equals("probability")) 
		          			probability = new Float(attr.getValue());
		      		
		      		
		    	}
		    	
		    	PNList.add(translator.RR2PN(id, place_rel, PNLogger, probability, pred, succ, runits, id_host));
		    	
		    	// Compose with id
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(id);
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(id);
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	
		     
		    	
		}
		
		/**
		 * Splits on single spaces only. "a b" gives "a","b", while "a  b" gives "a","","b" and a
		 * trailing space gives a final empty piece.
		 */
		private void space_parser(String all_targets, ArrayList<String> parsed_targets)
		{
			
			int space_indx = all_targets.indexOf(' ');
			int current_indx = 0;
			
			while (space_indx != -1)
			{
				parsed_targets.add(all_targets.substring(current_indx, space_indx));
				current_indx = space_indx + 1;
				space_indx = all_targets.indexOf(' ', (space_indx + 1));
			}
		
			parsed_targets.add(all_targets.substring(current_indx));
			
		}

		private void PN_branch (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			CSM2PN_3 translator = new CSM2PN_3 ();
			String source = "";
			String id = "";
			ArrayList<String> targets = new ArrayList<String>();

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("source")) 
		          			source = attr.getValue();
		        
		      		if (attr.getName().equals("target")) 
		      		{
		      			// A space-separated target list becomes one entry per target.
		      			space_parser(attr.getValue(), targets);
		      		}
		    	}
		    	
		    	for (String target : targets)
		    	{
		    		labels_place.add(target);
		    	}
		    	labels_trans.add(source);
		    	
		    	PNList.add(translator.branch2PN (id, PNLogger, source, targets));
		    	
		    	// Compose with source
		    	ArrayList<String> aux_label_place = targets;
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(source);
		    	
		    	// Steps translated before this branch already sit in final_PN, so their p2
		    	// transitions are removed there before the branch is merged.
		    	for (String target : targets)
		    	{
		    		if (is_step(PNList, target))
		    		{
		    			remove_p2_branch(final_PN, target);
		    		}
		    	}
		    	
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	
		}
		
		private void PN_fork (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			CSM2PN_3 translator = new CSM2PN_3 ();
			String source = "";
			String id = "";
			ArrayList<String> targets = new ArrayList<String>();

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("source")) 
		          			source = attr.getValue();
		        
		      		if (attr.getName().equals("target")) 
		      		{
		      			space_parser(attr.getValue(), targets);
		      		}
		    	}
		    	
		    	for (String target : targets)
		    	{
		    		labels_place.add(target);
		    	}
		    	labels_trans.add(source);
		    	
		    	// Fork nets are merged like branches, on all targets and the source, but with no
		    	// p2 pruning.
		    	PNList.add(translator.fork2PN (id, PNLogger, source, targets));
		    	
		    	// Compose with source
		    	ArrayList<String> aux_label_place = targets;
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(source);
		    	
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	
		}
		
		private void PN_join (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			CSM2PN_3 translator = new CSM2PN_3 ();
			String target = "";
			String id = "";
			ArrayList<String> sources = new ArrayList<String>();

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("source")) 
		      		{
		          			// Join takes several sources and one target, the reverse of fork.
		          			space_parser(attr.getValue(), sources);
		      		}
		      		
		      		if (attr.getName().equals("target")) 
		      			target = attr.getValue();
		        
		    	}
		    	
		    	for (String source : sources)
		    	{
		    		labels_trans.add(source);
		    	}
		    	labels_place.add(target);
		    	
		    	PNList.add(translator.join2PN (id, PNLogger, sources, target));
		    	
		    	// Compose with source
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(target);
		    	// All sources become transition labels for the merge; the single target is the
		    	// place label.
		    	ArrayList<String> aux_label_trans = sources;
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	
		}
		
		private void PN_merge (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			CSM2PN_3 translator = new CSM2PN_3 ();
			ArrayList<String> sources = new ArrayList<String>();
			String target = "";
			String id = "";

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("target")) 
		          			target = attr.getValue();
		        
		      		if (attr.getName().equals("source")) 
		      		{
		      				space_parser(attr.getValue(), sources);
		      		}
		    	}
		    	
		    	for (String source : sources)
		    	{
		    		labels_trans.add(source);
		    	}
		    	labels_place.add(target);
		    	
		    	PNList.add(translator.merge2PN (id, PNLogger, sources, target));
		    	
		    	// Compose with target
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(target);
		    	ArrayList<String> aux_label_trans = sources;
		    	// Same label set-up as PN_join: one target place label and every source as a
		    	// transition label.
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	
		}

		
		private String PN_Start (Element element, String scenario)
		{
			NamedNodeMap attrs = element.getAttributes();

			CSM2PN_3 translator = new CSM2PN_3 ();
			String target = "";
			String id = "";
			Float workload = new Float(0);
			NetAndLabels start_item = new NetAndLabels ();
			
		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("target")) 
		          			target = attr.getValue();
		        
		      		// The attribute name is "Workload" with a capital W. A missing attribute
		      		// leaves it at 0, which decides whether "_sceEnd" is used below.
		      		if (attr.getName().equals("Workload")) 
		      			workload = new Float(attr.getValue());
		        
		    	}
		    	labels_place.add(target);
		    	
		    	start_item.setId(id);
		    	PNList.add(translator.start2PN (id, PNLogger, target, scenario, workload));			
		    	start_item.setPetriNet(PNList.get(PNList.size()-1));
		    	
		    	// include scenario_start id of the composition
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	aux_label_place.add(target);
		    	aux_label_place.add(scenario + "_sceStart");
		    	start_item.addLabelPlace(target);
		    	start_item.addLabelPlace(scenario + "_sceStart");
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	// Only a non-zero workload adds the scenario's "_sceEnd" transition label, which
		    	// lets this start net join the matching end net.
		    	if (!(workload.equals((float)0)))
		    	{
		    		aux_label_trans.add(scenario + "_sceEnd");
		    		start_item.addLabelTrans(scenario + "_sceEnd");
		    	}
		    	final_PN = composer.compose_both (PNList.get(PNList.size()-1), final_PN, aux_label_place, aux_label_trans);
		    	// Returns the Start id so translate can lay out the scenario from "P_" followed by
		    	// that id.
		    	return id;			
		    	
		}
		
		
		private void PN_End (Element element, String scenario, NodeList nodes)
		{
			NamedNodeMap attrs = element.getAttributes();

			CSM2PN_3 translator = new CSM2PN_3 ();
			String source = "";
			String id = "";
			Boolean is_sync = true;
			String class_id = "";
			NetAndLabels end_item = new NetAndLabels ();

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		      		if (attr.getName().equals("source")) 
		      		{
		          			source = attr.getValue();
		      		}
		      		
		      		if (attr.getName().equals("Classifier")) 
		      		{
		      			class_id = attr.getValue();
		      			// The classifier kind is looked up among the scenario's child nodes passed
		      			// in as nodes. Without a Classifier attribute is_sync stays true.
		      			XML_parse_2 classifier_searcher = new XML_parse_2();
		      			is_sync = classifier_searcher.getClassifierKind(class_id, nodes);
		      		}
		        
		    	}
		    	end_item.setId(id);
		    	labels_trans.add(source);
		    	
		    	PNList.add(translator.end2PN (id, PNLogger, source, scenario, is_sync));
		    	end_item.setPetriNet(PNList.get(PNList.size()-1));
		    	
		    	// Labels for the later composition: source and scenario + "_sceEnd"
		    	ArrayList<String> aux_label_place = new ArrayList<String>();
		    	ArrayList<String> aux_label_trans = new ArrayList<String>();
		    	aux_label_trans.add(source);
		    	aux_label_trans.add(scenario + "_sceEnd");
	    		end_item.addLabelTrans(source);
	    		end_item.addLabelTrans(scenario + "_sceEnd");
		    	
	    		// End nets are not merged here. translate merges them after every scenario and
	    		// resource element is read, using the source and "_sceEnd" transition labels.
	    		EndList.add(end_item);

		}
		
		private void PN_comp (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			String name ="";
			String host="";
			String id = "";
			int multiplicity = 1;
			
		    	CSM2PN_3 translator = new CSM2PN_3 ();

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("name")) 
		      			name = attr.getValue();
		      		
		      		if (attr.getName().equals("host")) 
		          			host = attr.getValue();
		        
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		        
		      		// Integer.valueOf rejects values such as "2.0" with NumberFormatException.
		      		if (attr.getName().equals("multiplicity")) 
		      			multiplicity = Integer.valueOf(attr.getValue());
		        
		    	}
		    	
		    	// The component net is only stored. translate merges it at the end, when its name
		    	// ends in "_comp" or "_PR", using all gathered labels.
		    	PNList.add(translator.comp2PN(id, PNLogger, name, host, multiplicity));
		    	
		    	// compose with labels _take, _rel
		    	
		    	labels_trans.add(id + "_take");
		    	labels_trans.add(id + "_rel");
		}

		
		private void PN_PR (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			String name ="";
			int multiplicity = 1;
			String id = "";
			float time = 0;
			
		    	CSM2PN_3 translator = new CSM2PN_3 ();
		 
		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("name")) 
		      			name = attr.getValue();
		      		
		      		if (attr.getName().equals("multiplicity")) 
		          			multiplicity = Integer.valueOf(attr.getValue());
		        
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();
		      		
		       		if (attr.getName().equals("opTime")) 
		       			time = Float.valueOf(attr.getValue());
		        
		    	}
		    	
		    	// Processing-resource nets are matched through the "_takehw" and "_relhw"
		    	// transition labels added just after.
		    	PNList.add(translator.PR2PN(id, PNLogger, name, multiplicity, time));
		    	
		    	labels_trans.add(id + "_takehw");
		    	labels_trans.add(id + "_relhw");
		}
		
		
		
		private void PN_PassRes (Element element)
		{
			NamedNodeMap attrs = element.getAttributes();

			String name ="";
			int multiplicity = 1;
			String id = "";
			
		    	CSM2PN_3 translator = new CSM2PN_3 ();

		    	for (int i = 0; i < attrs.getLength(); i++) {
		      		Attr attr = (Attr) attrs.item(i);
		      		
		      		if (attr.getName().equals("name")) 
		      			name = attr.getValue();
		      		
		      		if (attr.getName().equals("multiplicity")) 
		          			multiplicity = Integer.valueOf(attr.getValue());
		        
		      		if (attr.getName().equals("id")) 
		      			id = attr.getValue();

		    	}
		    	// The passive-resource net is appended with its "_take" and "_rel" labels. The
		    	// final loop merges only nets whose names end in "_comp" or "_PR".
		    	PNList.add(translator.PassRes2PN(id, PNLogger, name, multiplicity));
		    	
		    	labels_trans.add(id + "_take");
		    	labels_trans.add(id + "_rel");

		}
		
		
		
		/**
		 * Renames every labelled place and transition to name, '|', then the label with spaces
		 * turned into underscores. For example place "P_s1" with label "Start A" becomes
		 * "P_s1|Start_A". translate runs this last, after every lookup by name.
		 */
		private void add_label_to_name (GSPNPetriNet net)
		{
		
			for ( GSPNPlace place : net.getPlaces() )
			{
				 String the_label = place.getLabel();
				 if (the_label != null)
				 {
					 
					 place.setName(place.getName() + "|" + the_label.replaceAll(" ", "_"));
				 }
			 
			}
		 
			for ( GSPNTransition trans : net.getTransitions())
			{
				 String the_label = trans.getLabel();
				 if (the_label != null)
				 {
					 trans.setName(trans.getName() + "|" + the_label.replaceAll(" ", "_"));
				 }
			}
		 
		}
		
		// aux-data structures
		  private static String NAME_NET = "Petri_net";
		  
		  /**
		   * The net being built. Each handler replaces it with the result of compose_both.
		   */
		  GSPNPetriNet final_PN = new GSPNPetriNet (NAME_NET, this.PNLogger);
		  /**
		   * Every sub-net produced, in document order. is_step and is_branch search it, and the
		   * end of translate scans it for resource nets.
		   */
		  ArrayList<GSPNPetriNet> PNList = new ArrayList<GSPNPetriNet> ();
		  
		  /**
		   * Filled by PN_End and merged after all scenario elements are read.
		   */
		  ArrayList<NetAndLabels> StartList = new ArrayList<NetAndLabels> ();
		  ArrayList<NetAndLabels> EndList = new ArrayList<NetAndLabels> ();
		  /**
		   * Labels gathered from all handlers and used for the final merge of resource nets.
		   */
		  ArrayList<String> labels_place = new ArrayList<String> ();
		  ArrayList<String> labels_trans = new ArrayList<String> ();
		  

		  
		  composer5 composer = new composer5();
		  XML_parse_2 xml_file = new XML_parse_2 ();
		  /**
		   * Layout origin for the first scenario; each later scenario starts 3 to the right and
		   * 0.5 lower.
		   */
		  static final float startx = ((float)0.5);
		  static final float starty = ((float)0.5);
		  
		  
		  static final float rarely_elements_startx = ((float)0.5);
		  /**
		   * Elements the main layout missed go in a separate row at y = 15.
		   */
		  static final float rarely_elements_starty = ((float)15);
		  
		  
		  float current_x = startx;
		  float current_y = starty;
		  float rarely_elements_current_x = rarely_elements_startx;
		  float rarely_elements_current_y = rarely_elements_starty;
		  
		  /**
		   * Visited places and transitions for createHostTransitions. They are never cleared.
		   */
		  ArrayList<String> name_places = new ArrayList<String> ();
		  ArrayList<String> name_trans = new ArrayList<String> ();
		 
		  private Logger PNLogger;
		  
		  traductor11 ()
		  {
		  }
		  
		  /**
		   * Builds and returns the complete net for one model file. file_name must contain a '.'
		   * or the first substring throws. The net name then comes from the file name without its
		   * path, cut at the first '.', so "bank.xml" gives "bank" and "bank" stays "bank".
		   */
		  public GSPNPetriNet translate (String file_name, String file_name_without_path)
		  {
		      boolean start_founded = false;
		      String start_id = "";
		      
		      NAME_NET = file_name.substring(0,file_name.indexOf('.'));
		      NAME_NET = file_name_without_path.indexOf('.') < 0 ? file_name_without_path : file_name_without_path.substring(0,file_name_without_path.indexOf('.'));
		      
		      xml_file.load(file_name);
		      xml_file.getCSM();
		     
		      // Each getScenario call yields the next top-level element, and the loop ends when it
		      // returns null.
		      Element element = xml_file.getScenario ();
		      while (element != null)
		      {
		    	  String scenario = "";
		    	  if ((element != null) && (element.getTagName().equals("Scenario")))
		    	  {
		    		  NamedNodeMap attrs = element.getAttributes();
		    		  for (int i = 0; i < attrs.getLength(); i++) 
		    		  {
		    			  Attr attr = (Attr) attrs.item(i);

		    			  // The scenario id is the prefix for the "_sceStart" and "_sceEnd" labels
		    			  // that tie Start and End nets together.
		    			  if (attr.getName().equals("id")) 
		    			  {
		    				  scenario = attr.getValue();
		    			  }
		    		  }
		    		  NodeList nodes = element.getChildNodes();
		    		  for (int i = 0; i < nodes.getLength(); i++) 
		    		  {
		    			  Node node = nodes.item(i);
		    			  if (node.getNodeType() == Node.ELEMENT_NODE) 
		    			  {
		    				  Element nodeElement = (Element) node;
		    				  // Tags are checked independently, so one element whose tag matches
		    				  // none is ignored.
		    				  if (nodeElement.getTagName().equals("Step"))
		    				  {
		    					  PN_Step (nodeElement);
		    				  }
		    	        	 
		    				  if (nodeElement.getTagName().equals("ResourceAcquire"))
		    				  {
		    					  PN_RA (nodeElement);
		    				  }
		    				  if (nodeElement.getTagName().equals("ResourceRelease"))
		    				  {
		    					  PN_RR (nodeElement);
		    				  }
		    				  if (nodeElement.getTagName().equals("Sequence"))
		    				  {
		    					  PN_Sequence (nodeElement);
		    				  }
		    				  if (nodeElement.getTagName().equals("Start"))
		    				  {
		    					  String id = PN_Start (nodeElement, scenario);
		    					  // Only the first Start of a scenario sets start_id, the root
		    					  // used for that scenario's layout.
		    					  if (!start_founded)
		    					  {
		    						  start_founded = true;
		    						  start_id = id;
		    					  }
		    				  }
		    				  if (nodeElement.getTagName().equals("End"))
		    				  {
		    					  PN_End (nodeElement, scenario, nodes);
		    				  }
		    				  if (nodeElement.getTagName().equals("Branch"))
		    				  {
		    					  PN_branch (nodeElement);
		    				  }
		    				  if (nodeElement.getTagName().equals("Merge"))
		    				  {
		    					  PN_merge (nodeElement);
		    				  }
		    				  if (nodeElement.getTagName().equals("Fork"))
		    				  {
		    					  PN_fork (nodeElement);
		    				  }
		    				  if (nodeElement.getTagName().equals("Join"))
		    				  {
		    					  PN_join (nodeElement);
		    				  }
		    			  }
		    		  }
		    		  // Lays out the scenario just translated, then moves the origin for the next
		    		  // one.
		    		  make_visual("P_" + start_id, current_x, current_y);
		    		  current_x = (float)(current_x + 3);
		    		  current_y = (float) (current_y + 0.5);
		    		  // Reset so the next scenario's first Start is picked up.
		    		  start_founded = false;
		    	  }
				// Resource elements at top level are translated here but merged only after all End
				// nets.
				if ((element != null) && (element.getTagName().equals("Component")))
				{
					PN_comp (element);
				}
		    	
				if ((element != null) && (element.getTagName().equals("PassiveResource")))
				{
					PN_PassRes (element);
				}
		    	 
				if ((element != null) && (element.getTagName().equals("ProcessingResource")))
				{
					PN_PR (element);
					}
				element = xml_file.getScenario ();
		    }
		
		    // compose with labels of starts and ends
		   for (NetAndLabels nal : EndList)
		   {
		    	// Each End net is merged with its stored labels and laid out from "P_" plus its
		    	// id. y goes back to the top row for each one.
		    	final_PN = composer.compose_both (nal.getPetriNet(), final_PN, nal.getLabelsPlace(), nal.getLabelsTrans());
		    	make_visual("P_" + nal.getId(), current_x, current_y);
	    		current_x = (float)(current_x + 1);
	    		current_y =  starty;
	    }
		
		// now add Components, passive_resources, processing_resources
		for (int i=0; i < PNList.size();i++)
		{
			GSPNPetriNet net = PNList.get(i);
			// Only nets named with "_comp" or "_PR" endings are merged, using every place and
			// transition label gathered.
			if ((net.getName().endsWith("_comp")) || (net.getName().endsWith("_PR")))
				final_PN = composer.compose_both (net, final_PN, labels_place, labels_trans);
		}
		
	    		// Host arcs need the fully merged net and its marked Start places. Layout of
	    		// leftover elements follows, and renaming comes last.
	    		addHostArcToTransitions ();
	    		// visualization issues
	    		make_visual_rarely_elements ();
	    		add_label_to_name (final_PN);
	    		// Puts back the name built from the file, whatever name composition left on
	    		// final_PN.
	    		final_PN.setName(NAME_NET);
	    		
	    		return final_PN;
		  }
		  
	}
