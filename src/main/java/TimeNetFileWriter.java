/*
 * Serializes a GSPN Petri net into an eDSPN XML net file named after the net, in a given
 * directory. The constructor opens the output stream, and one later call to writeFiles fills and
 * closes it. writeFiles writes the header, then places, timed transitions, immediate transitions,
 * arcs and, if supplied, rate definitions, in that order. Every element writer shares the
 * indentation string `level`, so each uplevel must be matched by a downlevel. Model coordinates
 * are scaled by 300 for x and 150 for y, so a node at (1.5, 2) lands at (450, 300).
 */
import edu.dalmevia.performance.errors.FileOperationError;
import edu.dalmevia.performance.errors.ProgramError;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNArc;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPlace;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNTransition;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.RateParameters;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.errors.TranslatorInternalError;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;
import edu.dalmevia.performance.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Vector;

public class TimeNetFileWriter implements Logger {

	/**
	 * Net being serialized; places, transitions, arcs and the file name all come from it.
	 */
	protected GSPNPetriNet gspnNet;

	// Program logger
	protected Logger _theLogger;

	// File (where to be stored)
	protected File directory;

	// Name of the file (avoiding get/set overhead because we need it too
	// frequently)
	protected String name;

	/**
	 * Underlying file stream; it is owned by outputNet and closed through it at the end of
	 * writeFiles.
	 */
	private FileWriter NetFile;

	/**
	 * Every element is printed through this writer, which is flushed after each element.
	 */
	private PrintWriter outputNet;
	/**
	 * Current indentation prefix, two spaces per nesting level, grown by uplevel and shrunk by
	 * downlevel.
	 */
	private String level = "";
	/**
	 * Platform line separator, appended after every printed line.
	 */
	String newLine = System.getProperties().getProperty("line.separator");

	/**
	 * Opens the output file at once, so a writer that was constructed without an exception always
	 * has a usable stream.
	 */
	public TimeNetFileWriter(File p_directory, Logger p_logger, GSPNPetriNet net) throws ProgramError {
		_theLogger = p_logger;
		gspnNet = net;
		directory = p_directory;
		// The net's toString becomes the file base name; ".xml" is added when the file is opened.
		name = gspnNet.toString();
		createTimeNetFile(name, p_directory);
	}

	private void createTimeNetFile(String p_name, File p_directory) throws ProgramError {
		debugMessage("[createTimeNetFile] Directory path = " + p_directory.getAbsolutePath());

		try {
			// FileWriter creates the file or truncates an existing one; an IOException is logged
			// and turned into FileOperationError, which aborts construction.
			this.NetFile = new FileWriter(p_directory.getAbsolutePath() + File.separator + p_name + ".xml");
			this.outputNet = new PrintWriter(NetFile);
		} catch (IOException ex) {
			errorMessage("[createTimeNetFile] Exception: " + ex.getMessage());
			throw new FileOperationError("File '" + p_name + ".xml' could not be created.");
		}
	}

	/**
	 * rateparameters holds RateParameters objects that negative transition rates point into; when
	 * it is null, no definition elements are written.
	 */
	public void writeFiles(ArrayList rateparameters, Vector eti1, Vector eti2) throws ProgramError {
		outputNet.print(level + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + newLine);
		outputNet.print(level + "<net id=\"0\" netclass=\"eDSPN\" " + newLine);
		// Indents the remaining attribute lines of the opening net tag; the matching downlevel
		// comes just before the closing tag.
		uplevel();
		outputNet.print(level + "xmlns=\"http://pdv.cs.tu-berlin.de/TimeNET/schema/eDSPN\"" + newLine);
		outputNet.print(level + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xsi:schemaLocation=\"http://pdv.cs.tu-berlin.de/TimeNET/schema/eDSPN " +
				"etc/schemas/eDSPN.xsd\">" + newLine);

		writePlaces();
		debugMessage("[writeFile] All places have been written", 3);

		ArrayList<GSPNTransition> exponentials = new ArrayList<GSPNTransition>();
		ArrayList<GSPNTransition> inmediates = new ArrayList<GSPNTransition>();

		ArrayList<GSPNTransition> all = gspnNet.getTransitions();
		debugMessage("[writeFile] Separating timed transitions from inmediated ones.");

		// Splits transitions by type, keeping their original order within each group, because
		// timed and immediate transitions use different element names and attributes.
		for (int i = 0; i < all.size(); i++) {
			GSPNTransition auxT = all.get(i);
			debugMessage("[writeFile] Tratando elemento...");
			// type 0 marks a timed transition
			if (auxT.getType() == 0) {
				debugMessage("[writeFile] TEMP: " + auxT.getName() + ", tipo: " + auxT.getType());
				exponentials.add(auxT);
			} else {
				debugMessage("[writeFile] NO_TEMP: " + auxT.getName() + ", tipo: " + auxT.getType());
				inmediates.add(auxT);
			}
		}

		debugMessage("[writeFile] All transitions have been separated");

		writeTempTransitions(exponentials, rateparameters);
		debugMessage("[writeFile] Exponential transitions have been written");

		writeImmTransitions(inmediates);
		debugMessage("[writeFile] Inmediate transitions have been written");

		writeArcs();
		debugMessage("[writeFile] Arcs successfully written.");

		if (rateparameters != null)
			writeDefinitions(rateparameters);

		// Returns indentation to the top level so the closing tag lines up with the opening one.
		downlevel();
		outputNet.print(level + "</net>" + newLine);

		outputNet.flush();
		// Closing ends the file, so each writer instance is meant to write only one net.
		outputNet.close();

	}

	private void writePlaces() {
		ArrayList<GSPNPlace> places = gspnNet.getPlaces();

		// With a null place list only an error is logged, and the rest of the net is still
		// written.
		if (places != null)

			for (int i = 0; i < places.size(); i++) {
				GSPNPlace pl = places.get(i);

				debugMessage("[writePlaces] We are going to write the " + pl.getName() + " place");
				// The initial marking goes straight into the attribute; the place name serves as
				// both element id and label text.
				outputNet.print(level + "<place id=" + "\"" + pl.getName() + "\" initialMarking=" + "\""+
				        pl.getInitialMarks()+"\" "+ "type=\"node\">"+newLine);

				// Nested graphics and label lines are indented one level deeper; the two downlevel
				// calls below restore the level before the closing tag.
				uplevel();

				int xpos = (int) (pl.getXPosition() * 300);
				int ypos = (int) (pl.getYPosition() * 150);

				outputNet.print(level + "<graphics orientation=\"0\" x=" + "\"" + xpos + "\"" + " " + "y=" + "\""
						+ ypos + "\"" + "/>" + newLine);
				outputNet.print(level + "<label id=\"" + pl.getName() + ".eti\" "
						   +"text=\""+pl.getName()+"\" type=\"text\">"+newLine);
				uplevel();
				outputNet.print(level+"<graphics x=\"-20\" y=\"-40\"/>"+newLine);
				downlevel();
				outputNet.print(level+"</label>"+newLine);
				downlevel();
				outputNet.print(level + "</place>" + newLine);
				debugMessage("[writePlaces] We have written the " + pl.getName() + " place");

				outputNet.flush();
			} else
			errorMessage("[writePlaces] There are No Places to write!!");

	}

	private void writeTempTransitions(ArrayList<GSPNTransition> transitions, ArrayList rateparameters) throws ProgramError {
		float timenetRate;
		RateParameters rp;
		int rateIndex = 0;
		// Default rate, used only until a positive rate overwrites it in the loop.
		timenetRate = 1.0f;
		if (transitions != null)

			for (int i = 0; i < transitions.size(); i++) {
				GSPNTransition tr = transitions.get(i);
				debugMessage(
						"[writeTempTransitions] We are going to write the " + tr.getName() + " exponential transition"
								+ newLine);
				outputNet.print(
						level + "<exponentialTransition DTSPNpriority=\"" + tr.getPriority() + "\" " + "delay=\"");
				RealExpression auxRate;

				try {
					auxRate = tr.getRate();
					// a negative rate is the negated 1-based index of a rate parameter
					if (auxRate.value() < 0) {
						// A negative rate is a 1-based index into rateparameters, negated: a rate
						// of -2 selects rateparameters.get(1), and that parameter's nombre() is
						// written as the delay, naming a definition emitted by writeDefinitions.
						rateIndex = ((int) auxRate.value()) * -1;
						rp = (RateParameters) rateparameters.get(rateIndex - 1);
						outputNet.print(rp.nombre());
					} else {
						timenetRate = tr.getRate().value();
						// A positive rate is turned into a mean delay by taking its reciprocal, so
						// a rate of 4.0 is written as 0.25.
						outputNet.print(1 / timenetRate);
					}

				} catch (ProgramError e) {
					errorMessage("Cast from RealExpression to Integer fail. The translation could be bad.");
					e.printStackTrace();
					// The error is logged and rethrown, so writeFiles stops with the file partly
					// written.
					throw e;
				}
				outputNet.print("\"" + newLine);
				uplevel();
				// The opening tag continues on this line with the transition id and fixed server
				// attributes, then closes.
				outputNet.print(level + "id=\"" + tr.getName() + "\" preemptionPolicy=\"PRD\""+
						" serverType=\"ExclusiveServer\" type=\"node\">"+newLine);

				int xpos = (int) (tr.getXPosition() * 300);
				int ypos = (int) (tr.getYPosition() * 150);
				outputNet.print(level+"<graphics orientation=\"90\" x=\""+xpos+"\" y=\""+ypos+"\"/>"+newLine);
				outputNet.print(level + "<label id=\"" + tr.getName() + ".eti\" "
						   +"text=\""+tr.getName()+"\" type=\"text\">"+newLine);
				uplevel();
				outputNet.print(level+"<graphics x=\"-20\" y=\"-40\"/>"+newLine);
				downlevel();
				outputNet.print(level+"</label>"+newLine);
				downlevel();
				outputNet.print(level+"</exponentialTransition>" + newLine);

				outputNet.flush();
			} else
			errorMessage("[writeTempTransition] The are no transitions to write!!!");

	}

	private void writeImmTransitions(ArrayList<GSPNTransition> transitions) throws ProgramError {
		if (transitions != null)
			for (int i = 0; i < transitions.size(); i++) {
				GSPNTransition tr = transitions.get(i);
				// The opening tag is split over two lines; the weight attribute and the closing
				// angle bracket are printed in the rate branch below.
				outputNet.print(level+"<immediateTransition enablingFunction=\"\" "+
			"id=\""+tr.getName()+"\" " +
					"priority=\""+tr.getPriority()+"\"" + newLine);

				uplevel();
				RealExpression t_rate = tr.getRate();
				float rateFloat;
				
				// A null rate stops the whole write with TranslatorInternalError after the first
				// half of the tag has already been printed.
				if(t_rate == null) {
			    	errorMessage ("[printTransition] Transicion "+tr+" tiene null como rate");
			    	throw new TranslatorInternalError();
			    }
			    else{
			    	rateFloat= t_rate.value();
			    	// For immediate transitions the rate value is written unchanged as the firing
			    	// weight, not inverted as for timed ones.
			    	outputNet.print(level+"type=\"node\" weight=\""+rateFloat+"\">"+ newLine);
			    }
				
				int xpos = (int) (tr.getXPosition() * 300);
				int ypos = (int) (tr.getYPosition() * 150);
				outputNet.print(level+"<graphics orientation=\"90\" x=\""+xpos+"\" y=\""+ypos+"\"/>"+newLine);
				outputNet.print(level + "<label id=\"" + tr.getName() + ".eti\" "
						   +"text=\""+tr.getName()+"\" type=\"text\">"+newLine);
				uplevel();
				outputNet.print(level+"<graphics x=\"-20\" y=\"-40\"/>"+newLine);
				downlevel();
				outputNet.print(level+"</label>"+newLine);
				downlevel();
				outputNet.print(level+"</immediateTransition>" + newLine);
				outputNet.flush();
			} else
			errorMessage("[writeTempTransition] The are no transitions to write!!!");

	}

	/*
	 * Writes the normal arcs first, then the inhibitor arcs.
	 */
	private void writeArcs() {
		// Normal arcs are written first; inhibitor arcs follow below.
		ArrayList<GSPNArc> arcs = gspnNet.getNormalArcs();

		for (int i = 0; i < arcs.size(); i++) {
			GSPNArc auxArc = arcs.get(i);
			GSPNPlace auxPlace = auxArc.getPlace();
			GSPNTransition auxTransition = auxArc.getTransition();

			// goesToTransition picks the direction: true writes place to transition, false writes
			// transition to place.
			if (auxArc.goesToTransition()) {
				// es un arco de salida (place to transition)
				outputNet.print(level + "<arc fromNode=" + "\"" + auxPlace.getName() + "\" id=\"" + auxArc.getName()
						+ "\" " + "toNode=\"" + auxTransition.getName() + "\" type=\"connector\">" + newLine);
			} else {
				// es un arco de entrada (transition to place)
				outputNet.print(level + "<arc fromNode=" + "\"" + auxTransition.getName() + "\" id=\""+auxArc.getName()
						+ "\" " + "toNode=\"" + auxPlace.getName() + "\" type=\"connector\">" + newLine);

			}
			uplevel();
			// The arc weight becomes the inscription text, with its graphics offset fixed at the
			// arc origin.
			outputNet.print(level + "<inscription id=\"" + auxArc.getName() + ".eti\" "
						   +"text=\""+auxArc.getWeight()+"\" type=\"inscriptionText\">"+newLine);
			uplevel();
			outputNet.print(level+"<graphics x=\"0\" y=\"0\"/>"+newLine);
			downlevel();
			outputNet.print(level+"</inscription>"+newLine);
			downlevel();
			outputNet.print(level+"</arc>" + newLine);

			outputNet.flush();
		}
		debugMessage("[writeArcs] Normal arcs successfully written");
		// ahora escribimos los inhibidotes
		arcs = gspnNet.getAllInhibitedArcs();
		// Inhibitor arcs use the same layout as normal arcs but are written as inhibit elements.
		for (int i = 0; i < arcs.size(); i++) {
			GSPNArc auxArc = arcs.get(i);
			GSPNPlace auxPlace = auxArc.getPlace();
			GSPNTransition auxTransition = auxArc.getTransition();

			if (auxArc.goesToTransition()) {
				// es un arco de salida (place to transition)
				outputNet.print(level + "<inhibit fromNode=" + "\"" + auxPlace.getName() + "\" id=\""+auxArc.getName()+"\" " + 
				                "toNode=\"" + auxTransition.getName() + "\" type=\"connector\">" + newLine);
			} else {
				// es un arco de entrada (transition to place)
				outputNet.print(
						level + "<inhibit fromNode=" + "\"" + auxTransition.getName() + "\" id=\""+auxArc.getName()+"\" " + 
				                "toNode=\"" + auxPlace.getName() + "\" type=\"connector\">" + newLine);
			}
			uplevel();
			outputNet.print(level + "<inscription id=\"" + auxArc.getName() + ".eti\" "
					   +"text=\""+auxArc.getWeight()+"\" type=\"inscriptionText\">"+newLine);
			uplevel();
			outputNet.print(level+"<graphics x=\"0\" y=\"0\"/>"+newLine);
			downlevel();
			outputNet.print(level+"</inscription>"+newLine);
			downlevel();
			outputNet.print(level+"</inhibit>" + newLine);

			outputNet.flush();

		}

	}

	/**
	 * Each rate parameter becomes a real-valued definition whose id and name are nombre(), so
	 * timed transitions that wrote that name as their delay resolve to it.
	 */
	private void writeDefinitions(ArrayList rateparameters) throws ProgramError {
		RateParameters auxRP;
		float delay;

		for (int i = 0; i < rateparameters.size(); i++) {
			auxRP = (RateParameters) rateparameters.get(i);
			
			try {
				// Stores the reciprocal of the parameter's rate as its delay, so a rate of 5 gives
				// the expression 0.2, matching how direct rates are written.
				delay=1/(auxRP.value()).value();
				outputNet.print(level+"<definition defType=\"real\" expression=\""+delay+"\" id=\""+auxRP.nombre()+"\""+newLine);
			    uplevel();
			    outputNet.print(level+"name=\""+auxRP.nombre()+"\" type=\"text\">"+newLine);
			    // The definition is drawn at the associated transition's position, scaled like
			    // other nodes.
			    int x = (int) (auxRP.xTransicion() * 300);
				int y = (int) (auxRP.yTransicion() * 150);
				outputNet.print(level+"<graphics x=\""+x+"\" y=\""+y+"\"/>"+newLine);
				downlevel();
				outputNet.print(level+"</definition>"+newLine);

				outputNet.flush();

			} catch (ProgramError e) {
				e.printStackTrace();
				// Logged and rethrown, so writeFiles stops at the first parameter whose value
				// cannot be read.
				errorMessage("Can't convert Rate Parameter Real Expresio to float");
				throw e;
			}
		}
	}

	private void uplevel() {
		level = level + "  ";

	}

	private void downlevel() {

		// Removes one two-space step: "    " becomes "  ", while "  " or shorter resets to an
		// empty prefix, so indentation never goes below zero.
		if ((level != "") && (level.length() > 2))
			level = level.substring(2);
		else
			level = "";

	}

	// Logging is disabled in this writer; the message methods discard their input.
	public void debugMessage(String p_message) {
		// Single-argument debug messages default to level 5.
		debugMessage(p_message, 5);
	}

	public void debugMessage(String p_message, int level) {
	}

	public void debug1Message(String p_message) {
		// Same as debugMessage but at level 1.
		debugMessage(p_message, 1);
	}

	public void infoMessage(String p_message) {
	}

	public void errorMessage(String p_message) {
	}
	
	public final void warningMessage(String m){
		
	}
}
