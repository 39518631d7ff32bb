import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;

import java.io.File;

public class tstlocal {

    /** Creates a new instance of tstlocal
     */
    public tstlocal() {

    }

    public static void main(String[] args) {

        String name = "example.csm";

        System.out.println("Empiezo");
        traductor11 c = new traductor11();
        GSPNPetriNet perfmodel = null;    // domain model we have to create

        // translating the UCM model into a performance model
        long init = System.currentTimeMillis();

        // Input folder and file name are fixed; change them here to translate another model.
        perfmodel = c.translate("/home/user1/Desktop/csms/" + name,name);

        // Elapsed milliseconds covering the translation only.
        System.out.println("Tiempo de mergedor = " + (System.currentTimeMillis()-init));

        System.out.println("el nombre de la red es: " + perfmodel.getName());

        //writing the output file in GreatSPN format
        File fich = new File("/home/user1/.gspn/nets/");
        // Both writers use the same fixed output folder; a failure in one is reported and the
        // other still runs.
        try
        {
            GreatSPNFileWriter fw = new GreatSPNFileWriter(fich,null,perfmodel);
            fw.writeFiles(null,null,null);
        }
        catch(Exception err)
        {
            System.out.println("ERROR writing file in GreatSPN format");
        }
        System.out.println ("el nombre de la red es: "+perfmodel.getName());
        //writing the output file in TimeNet format
        File fich2 = new File("/home/user1/.gspn/nets/");
        try
        {
            TimeNetFileWriter fw2 = new TimeNetFileWriter(fich2,null,perfmodel);
            // Printed only once the writer is built, which separates construction failures from
            // writing failures.
            System.out.println("paso la primera linea");
            fw2.writeFiles(null,null,null);
        }
        catch(Exception err)
        {
            System.out.println("ERROR writing file in TimeNET format");
        }
        System.out.println("acabo");
    }
}
