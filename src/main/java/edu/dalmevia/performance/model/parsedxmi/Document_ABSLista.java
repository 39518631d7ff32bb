/*
 * Pairs a DOM Document with an ABSLista, keeping both references as given and handing them back
 * through two accessors.
 */
package edu.dalmevia.performance.model.parsedxmi;

import org.w3c.dom.Document;

public class Document_ABSLista {

    Document doc;
    ABSLista lista;
    public Document_ABSLista(Document p_doc, ABSLista p_list){
        doc=p_doc;
        lista=p_list;
    }
    public Document doc(){
        return doc;
    }
    public ABSLista list(){
        return lista;
    }

}
