import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNPetriNet;

import java.io.File;

public class tst {

    public static void main(String[] args) {

        System.out.println("Start of translation ...");
        traductor11 c = new traductor11(); // translator object
        GSPNPetriNet perfmodel = null;    // domain model we have to create
        // translating the UCM model into a performance model
        perfmodel = c.translate("./"+args[0],args[0]);

        // Net name is the file name up to the first dot: "a.b.csm" gives "a"; a name without a dot
        // is kept whole.
        perfmodel.setName(args[0].indexOf('.') < 0 ? args[0] : args[0].substring(0,args[0].indexOf('.')));
        // Each writer is tried on its own; one failure still lets the other run but suppresses the
        // success message.
        boolean written = true;

        //writing the output file in GreatSPN format
        File fich = new File("./");
        try
        {
            GreatSPNFileWriter fw = new GreatSPNFileWriter(fich,null,perfmodel);
            fw.writeFiles(null,null,null);
        }
        catch(Exception err)
        {
            System.out.println("ERROR writing the output file: " + err.getMessage());
            written = false;
        }
        //writing the output file in TimeNet format
        File fich2 = new File("./");
        try
        {
            TimeNetFileWriter fw2 = new TimeNetFileWriter(fich2,null,perfmodel);
            fw2.writeFiles(null,null,null);
        }
        catch(Exception err)
        {
            System.out.println("ERROR writing the output file: " + err.getMessage());
            written = false;
        }
        if (written)
            System.out.println ("Successful execution, the name of the created file is: "+perfmodel.getName()+".net");
    }
}
