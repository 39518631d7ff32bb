/*
 * Writes a GSPN Petri net as three text files in one directory, each named after the net's
 * toString: a .def file with a fixed header, an .eti file with place and transition labels, and a
 * .net file with places, rate parameters and transitions with their arcs. The constructor opens
 * all three writers at once, and writeFiles then writes and closes them in the order .def, .eti,
 * .net. In the .net file every transition of type 0 comes before the others, and each transition
 * line is followed by its input, output and inhibitor arcs, which refer to places by a 1-based
 * index. A place with a negative marking, a transition without a rate, or a rate parameter without
 * a value is logged and ends the write with a TranslatorInternalError.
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

  /**
   * This class writes the GreatSPN files (.def, .eti and .net)
   * 
   */
  public class GreatSPNFileWriter {
    /**
     * Underlying file streams; all writing and closing goes through the PrintWriters declared
     * below, which wrap them.
     */
    private FileWriter FicheroNet, FicheroDef, FicheroEti;

    /**
     * One PrintWriter per output file, all opened in createGreatSPNFiles and each closed by
     * writeFiles once its file is done; PrintWriter reports later write problems only through
     * checkError, never as exceptions.
     */
    private PrintWriter salidaNet, salidaDef, salidaEti;
    
    /* Reference to an object capable of dumping trace information */
    protected Logger _theLogger;
    
    //
    // The GreatSPN petri net model
    //
    protected GSPNPetriNet gspnNet;

    /**
     * Every debugMessage_stdout call in this class ends here and prints nothing, so the messages
     * built at the call sites have no visible effect.
     */
    private void debugMessage_stdout(String cadena){
        // Debug output is disabled.
    }
  /*
   *** METHODS
   ************************************************************
   */
  /*
   * =====================================================
   * Constructor
   * =====================================================
   */  
    public GreatSPNFileWriter(File p_directory,
                              Logger p_logger, 
                              GSPNPetriNet net) throws ProgramError {
        /* Create the output files, named after the net */
        this._theLogger = p_logger;
        // The net must be non-null here, because its toString supplies the base file name: a net
        // printing as "model" gives model.net, model.def and model.eti.
        this.gspnNet = net;
        String p_name = gspnNet.toString();

        // The files are created in the constructor, so existing files with these names are
        // truncated even if writeFiles is never called.
        this.createGreatSPNFiles(p_name, p_directory);  
    }
    
  /*
   * =====================================================
   * writeFiles
   * =====================================================
   */
    public void writeFiles(ArrayList RateParameters,
                           Vector placesLabel,
                           Vector transitionsLabel)
        throws ProgramError {

        // Escribir los ficheros (Def, Net)
        this.writeDebFile();
        // writeDebFile has already closed this writer; calling close again on a closed PrintWriter
        // does nothing.
        this.salidaDef.close();

        // Label content is written only when both vectors are given; otherwise the .eti file is
        // still created and closed, but stays empty.
        if (placesLabel != null && transitionsLabel != null)
            this.writeEtiFile(placesLabel, transitionsLabel);
        this.salidaEti.close();

        // This block only feeds the disabled debug output and does not change what is written.
        if (gspnNet != null) {
            debugMessage_stdout("gspn NOT NULL");            
            debugMessage_stdout("Number of places " + gspnNet.getNumPlaces());            
            debugMessage_stdout("Number of transitions " + gspnNet.getNumTransitions());                        
            if (RateParameters != null) {
                debugMessage_stdout("RateParameters size " + RateParameters.size());                                        
            } else {
                debugMessage_stdout("RateParametres == NULL");                                                        
            }
        }

        // The finally block flushes and closes the .net writer even when writeNetFile throws, so
        // every line printed before the failure ends up in the file.
        try {
            this.writeNetFile(RateParameters);
        } finally {
            // Close net File at last
            this.salidaNet.flush();
            this.salidaNet.close();
        }
    } // End of method 

  /*
   * =====================================================
   * Create GreatSPNfiles (three types)
   * =====================================================
   */
    private void createGreatSPNFiles(String p_name, File p_directory) throws ProgramError {
        //-- Now writing GreatSPN net files
        debugMessage_stdout("[createGreatSPNFiles] Directory path = "
                           + p_directory.getAbsolutePath());
        
        // Create Nets file
        try {
            // The path is the directory's absolute path, then "/", then the net name and
            // extension, with the name used exactly as given.
            this.FicheroNet = new FileWriter(p_directory.getAbsolutePath()
                                             + "/" + p_name + ".net");
            this.salidaNet = new PrintWriter(this.FicheroNet);
        } catch (IOException ex) {
            // The IOException is only logged; the caller gets a FileOperationError that names the
            // file that could not be created.
            errorMessage("[createGreatSPNFiles] Exception: " + ex.getMessage());
            throw new FileOperationError("File '" + p_name + ".net' could not be created.");
        }

        // Create Defs file
        try {
            this.FicheroDef = new FileWriter(p_directory.getAbsolutePath()
                                             + "/" + p_name + ".def");
            this.salidaDef = new PrintWriter(this.FicheroDef);
        } catch (IOException ex) {
            errorMessage("[createGreatSPNFiles] Exception: " + ex.getMessage());            
            // Writers opened earlier are closed before throwing, so a failure on the second or
            // third file does not leave the first ones open.
            this.salidaNet.close();
            throw new FileOperationError("File '" + p_name + ".def' could not be created.");
        }

        // Create ETI file
        try {
             this.FicheroEti = new FileWriter(p_directory.getAbsolutePath()
                                              + "/" + p_name + ".eti");
             this.salidaEti = new PrintWriter(this.FicheroEti);
        } catch (IOException ex) {
            errorMessage("[createGreatSPNFiles] Exception: " + ex.getMessage());            
            this.salidaNet.close();
            this.salidaDef.close();
            throw new FileOperationError("File '" + p_name + ".eti' could not be created.");
        }
    }

  /*
   * =====================================================
   * write Deb File
   * =====================================================
   */
    private void writeDebFile() {
        // OJO: El archivo DEB se escribe en el fichero de defs
        this.salidaDef.print("|256\n");
        // The .def content is fixed and does not depend on the net; "|256", "%" and "|" each go on
        // their own line.
        this.salidaDef.print("%\n");
        this.salidaDef.print("|\n");
        // Closing here means the close in writeFiles is a second, harmless call.
        this.salidaDef.close();
    }

  /*
   * =====================================================
   * write Eti File
   * =====================================================
   */
    private void writeEtiFile(Vector placesLabel, Vector transitionsLabel) {
        int i;
        String inicio;
        this.salidaEti.print("place={");
        // Labels are joined with '|' inside braces, so places ["p1","p2"] give the line
        // "place={p1|p2}" and an empty vector gives "place={}"; a non-String element causes a
        // ClassCastException.
        for (i = 0; i < placesLabel.size(); i++) {
            inicio = "";
            if (i != 0) {
                inicio = "|";
            }
            this.salidaEti.print(inicio + (String) placesLabel.elementAt(i));
        }
        this.salidaEti.print("}\n");
        // Transition labels follow the same layout on a second line, for example
        // "transition={t1|t2|t3}".
        this.salidaEti.print("transition={");
        for (i = 0; i < transitionsLabel.size(); i++) {
            inicio = "";
            if (i != 0) {
                inicio = "|";
            }
            this.salidaEti.print(inicio + (String) transitionsLabel.elementAt(i));
        }
        this.salidaEti.print("}\n");
        this.salidaEti.close();
    } // Fin de la escritura del fichero Eti

  /*
   * =====================================================
   * write GSPN Net file
   * =====================================================
   */
    private void writeNetFile(ArrayList RateParameters) throws ProgramError {
        int i;
        // The .net file opens with the two fixed lines "|0|" and "|".
        this.salidaNet.print("|0|\n");
        this.salidaNet.print("|\n");

        if (RateParameters != null) {
            // Count line: "f 0", then places, rate parameters and transitions, then "1 0 0". For 3
            // places, 2 parameters and 4 transitions it reads "f 0 3 2 4 1 0 0". With a null list
            // the middle count is 0, which matches the fact that no rate lines are printed below.
            this.salidaNet.print("f " + "0" + " " + gspnNet.getNumPlaces() + " " + RateParameters.size() + " " + gspnNet.getNumTransitions() + " 1 0 0\n");
        } else {
            this.salidaNet.print("f " + "0" + " " + gspnNet.getNumPlaces() + " " + 0 + " " + gspnNet.getNumTransitions() + " 1 0 0\n");
        }

        //Recorrer la lista de lugares
        ArrayList<GSPNPlace> places = gspnNet.getPlaces();
        // Places are printed in getPlaces order; arcs written later refer to a place by
        // getPlaceIndex plus one.
        this.printPlaces(places);

        //Parametros de tasa
        if (RateParameters != null)
            this.printRateParameters(RateParameters, this.salidaNet) ;

        //Otros
        this.salidaNet.print("G" + "1" + " " + "1" + " " + "1" + "\n");

        //Recorrer la lista de transiciones
        GSPNTransition auxT;

        // Splitting the transitions into two lists, each keeping its original relative order, puts
        // all type 0 transitions in the file before all the others.
        ArrayList<GSPNTransition> TempTransitions = new ArrayList<GSPNTransition>();
        ArrayList<GSPNTransition> InmediateTransitions = new ArrayList<GSPNTransition>();
        ArrayList<GSPNTransition> transitions = gspnNet.getTransitions();

        debugMessage_stdout("[writeNetFile] Hay " + transitions.size() + " elementos.");

        for (i = 0; i < transitions.size(); i++) {
            auxT = transitions.get(i);
            debugMessage_stdout("[writeNetFile] Tratando elemento...");

            // Type 0 marks a timed transition
            if (auxT.getType() == 0) {
                debugMessage_stdout("[writeNetFile] " + "TEMP: " + auxT.getName() + ", tipo: " + auxT.getType());
                TempTransitions.add(auxT);
            }
            else {
                debugMessage_stdout("[writeNetFile] " + "NO_TEMP: " + auxT.getName() + ", tipo: " + auxT.getType());
                InmediateTransitions.add(auxT);
            }

            debugMessage_stdout("[writeNetFile] Tratado elemento.");
        }

        // Rellenar Temporales
        for (i = 0; i < TempTransitions.size(); i++) {
            // Get incoming arcs for the actual transition
            auxT = TempTransitions.get(i);

            ArrayList<GSPNArc> incomingArcs = gspnNet.getIncomigArcs(auxT);
            ArrayList<GSPNArc> outgoingArcs = gspnNet.getOutgoingArcs(auxT);
            ArrayList<GSPNArc> inhibitedArcs = gspnNet.getInhibitedArcs(auxT);

            // The incoming-arc count is written inside the transition line. printArcs then writes
            // exactly that many input-arc lines with no separate count, unlike the output and
            // inhibitor sections.
            this.printTransition(auxT, this.salidaNet, incomingArcs.size());
            this.printArcs(auxT, this.salidaNet, incomingArcs, outgoingArcs, inhibitedArcs);
        }

        // Rellenar Inmediatas
        for (i = 0; i < InmediateTransitions.size(); i++) {
            // Get incoming arcs for the actual transition
            auxT = InmediateTransitions.get(i);

            ArrayList<GSPNArc> incomingArcs = gspnNet.getIncomigArcs(auxT);
            ArrayList<GSPNArc> outgoingArcs = gspnNet.getOutgoingArcs(auxT);
            ArrayList<GSPNArc> inhibitedArcs = gspnNet.getInhibitedArcs(auxT);

            this.printTransition(auxT, this.salidaNet, incomingArcs.size());

            this.printArcs(auxT, this.salidaNet, incomingArcs, outgoingArcs, inhibitedArcs);
        }

        // Closing NET file
        this.salidaNet.close();
    }

    private void printPlaces(ArrayList<GSPNPlace> places) throws ProgramError {
        int i;
        int marcado;
        GSPNPlace auxE;

        for (i = 0; i < places.size(); i++) {
            auxE = places.get(i);
            int marcadoDelLugar = auxE.getMarks();

            // A negative marking stands for an unset one. The error is raised before this place is
            // printed, so only the earlier places have been written.
            if (marcadoDelLugar < 0) { // null==-1
                errorMessage("[printPlaces] Lugar " + auxE + " tiene null como marcado");
                throw new TranslatorInternalError();
            }
            marcado = marcadoDelLugar;

            // Place line: name, marking, x and y position, x and y of the name label, then a
            // trailing 0.
            this.salidaNet.print(auxE.getName() + " " + marcado + " " + auxE.getXPosition() + " " + auxE.getYPosition() + " " + auxE.getXName() + " " + auxE.getYName() + " 0\n");
            // Flushing after each line keeps the file's partial content up to date if a later
            // element throws.
            this.salidaNet.flush();
        }
    }

    private void printRateParameters(ArrayList RateParameters1, PrintWriter salidaNet) throws ProgramError {
        int i;
        RateParameters auxRP;

        for (i = 0; i < RateParameters1.size(); i++) {
            // Each element is cast to RateParameters, so an element of any other type causes a
            // ClassCastException.
            auxRP = (RateParameters) RateParameters1.get(i);

            debugMessage_stdout("[printRateParameters] " + auxRP.nombre());

            if (auxRP.value() != null)
                this.salidaNet.print(auxRP.nombre() + " " + auxRP.value().value() + " " + auxRP.xTransicion() + " " + auxRP.yTransicion() + " 0\n");
            else {
                // A parameter without a value stops the write; the parameters printed before it
                // stay in the file.
                errorMessage("[printRateParameters] Rate parameter " + auxRP.nombre() + " has no value");
                throw new TranslatorInternalError();
            }
            this.salidaNet.flush();
        }
    }

    private void printTransition(GSPNTransition auxT, PrintWriter salidaNet, int incomingArcs) throws ProgramError {
        debugMessage_stdout("[printTransition] " + auxT + ", tipo: " + auxT.getType());
        // The rate is required. Its value() is printed as a float, and a null rate is logged and
        // then raised as a TranslatorInternalError.
        RealExpression t_rate = auxT.getRate();
        float rateFloat;

        if (t_rate != null)
            rateFloat = t_rate.value();
        else {
            errorMessage("[printTransition] Transicion " + auxT + " tiene null como rate");
            throw new TranslatorInternalError();
        }

        // Transition line: name, rate, priority, type, incoming-arc count, rotation, x and y
        // position, name-label x and y, info x and y, then a trailing 0.
        this.salidaNet.print(auxT.getName() + " " + rateFloat + " " + auxT.getPriority() + " " + auxT.getType() + " "
         + incomingArcs  + " " + auxT.getRotation() + " " + auxT.getXPos() + " " + auxT.getYPos() + " "
         + auxT.getXName() + " "  + auxT.getYName() + " " + auxT.getXInfo() + " " + auxT.getYInfo() + " 0\n");
        this.salidaNet.flush();
    }

    private void printArcs(GSPNTransition auxT, PrintWriter salidaNet,
     ArrayList<GSPNArc> incoming, ArrayList<GSPNArc> outgoing, ArrayList<GSPNArc> inhibited) throws ProgramError {
        int i, index;
        GSPNArc auxA;
        GSPNPlace auxP;

        // Salida de los arcos de entrada
        if (incoming != null || incoming.size() > 0) {
            // Each input arc is written as "weight placeIndex 0 0"; a place at index 0 in the net
            // is written as 1.
            for (i = 0; i < incoming.size(); i++) {
                auxA = incoming.get(i);

                auxP = auxA.getPlace();

                // Indice del lugar al que esta unido el arco
                index = gspnNet.getPlaceIndex(auxP) + 1;

                this.salidaNet.print(auxA.getWeight() + " " + index + " 0 0" + "\n");
                this.salidaNet.flush();
            }
        }

        // Salida de arcos de salida
        if (outgoing == null || outgoing.size() == 0) {
            // The output section starts with its arc count; a null or empty list is written as the
            // single line "0".
            this.salidaNet.print("0\n");
        } else {
            this.salidaNet.print(outgoing.size() + "\n");

            for (i = 0; i < outgoing.size(); i++) {
                auxA = outgoing.get(i);

                auxP = auxA.getPlace();

                // Indice del lugar al que esta unido el arco
                index = gspnNet.getPlaceIndex(auxP) + 1;

                this.salidaNet.print(auxA.getWeight() + " " + index + " 0 0" + "\n");
                this.salidaNet.flush();
            }
        }

        // Salida de arcos de inhibicion
        if (inhibited != null) {
            // The inhibitor section also starts with its count and uses the same arc line format
            // as above; a null list is written as "0".
            this.salidaNet.print(inhibited.size() + "\n");

            for (i = 0; i < inhibited.size(); i++) {
                auxA = inhibited.get(i);

                auxP = auxA.getPlace();

                // Indice del lugar al que esta unido el arco
                index = gspnNet.getPlaceIndex(auxP) + 1;

                this.salidaNet.print(auxA.getWeight() + " " + index + " 0 0" + "\n");
                this.salidaNet.flush();
            }
        } else {
            this.salidaNet.print("0\n");
        }
    }



  // ====================================================
  // Logging
  // ====================================================

    public void debugMessage(String p_message) {
        // Messages without an explicit level are logged at debug level 5.
        debugMessage(p_message, 5);
    }
    
    public void debugMessage(String p_message, int level) {
        // Every logged message is prefixed with the class name. This method, like infoMessage,
        // needs a non-null logger.
        this._theLogger.debugMessage("GreatSPNFileWriter." + p_message, level);
    }
    
    public void debug1Message(String p_message) {
        debugMessage(p_message, 1);
    }
    
    public void infoMessage(String p_message) {
        this._theLogger.infoMessage("GreatSPNFileWriter." + p_message);
    }
    
    public void errorMessage(String p_message) {
        // Only errorMessage checks for a null logger, so error reporting still works without one.
        if (this._theLogger != null) // tst and tstlocal write without a logger
            this._theLogger.errorMessage("GreatSPNFileWriter." + p_message);
    }
    
    public final void warningMessage(String m) {
        // Warnings are logged through infoMessage at info level, with a WARNING prefix in front of
        // the text.
        this.infoMessage("WARNING! [GreatSPNFileWriter]" + m);
    }

  }

  /*
   ***************************************************
   	** END GreatSPNFileWriter
  ***************************************************
  */
