package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import edu.dalmevia.performance.model.parsedxmi.Elemento;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;

import java.util.ArrayList;

/**
 * Every instance registers itself in the static list entrada. The list is shared by all instances
 * and is emptied only by eraseParameters.
 */
public class RateParameters extends Elemento {
    /**
         * Identificador del parametro.
         */
        private String nombre;
        
        private String myElement; //element name
        
        private String stereotype;
        
        private String tag;
        
        private String senderBaseName;
        
        private String receiverBaseName;
        
        /**
         * Posiciones en la que se encuentra la transicion asociada al parametro.
         */
        private float x, y;
        
        /**
         * Valor del parametro.
         */
        private RealExpression value;
        
        /**
         * Lista de parametros.
         */
        public static ArrayList entrada = new ArrayList();
        
        /**
         * Constructor
         * 
         * @param nombre Indentificador del parametro.
         * @param value Valor del parametro.
         * @param x Posiciones en la que se encuentra la transicion asociada al parametro.
         * @param y Posiciones en la que se encuentra la transicion asociada al parametro.
         */
        public RateParameters(String nombre,RealExpression value,float x, float y,String elem, String stereotype, String tag, String senderBaseName,String receiverBaseName) {
                this.nombre = nombre;
                this.value = value;
                this.x = x;
                this.y = y;
                this.myElement=elem;
                this.stereotype=stereotype;
                this.tag=tag;
                this.senderBaseName=senderBaseName;
                this.receiverBaseName=receiverBaseName;
                // Registration happens in the constructor, so even a temporary instance ends up in
                // entrada unless it is removed again.
                entrada.add(this);
        }
        
        /**
         * Borra la lista de parametros.
         */
        public static void eraseParameters() {
                if(entrada.size() != 0) {
                        entrada.clear();
                }
        }
        
        /**
         * Nombre del parametro.
         * 
         * @return String nombre del parametro.
         */
        public String nombre() {
                return nombre;
        }
        
        /**
         * Nombre del elemento relacionado con el parametro
         * 
         * @return String nombre del  elemento .
         */
        public String element() {
            return myElement;
    }
        
        public String stereotype() {
            return stereotype;
    }
        
        public String tag() {
            return tag;
    }
        
        public String senderBaseName() {
            return senderBaseName;
    }
        
        public String receiverBaseName() {
            return receiverBaseName;
    }
        
        /**
         * Valor del parametro.
         * 
         * @return RealExpression Valor del parametro.
         */
        public RealExpression value() {
                return value;
        }
        
        /**
         * Modifica el valor del ultimo parametro asociado a un elemento.
         * 
         * @param elem Nombre del elemento cuyo parametro se modifica.
         * @param val Nuevo valor del parametro.
         */
        public void setValue(String elem,RealExpression val) {
                // Ignores this instance and searches the whole static list. The loop does not stop
                // at the first hit, so the last entry for elem is the one changed. When nothing
                // matches, no value changes. An entry with a null element name throws
                // NullPointerException.
                boolean found=false;
                RateParameters data=null;
                for(int i = 0 ; i < entrada.size() ; i++) {
                        RateParameters aux = (RateParameters)entrada.get(i);
                        if(aux.myElement.equals(elem)) {
                                found=true;
                                data = aux;
                        }
                }
                if(found)
                    data.value=val;
        }
        
        /**
         * Posicion x.
         * 
         * @return float Posicion x.
         */
        public float xTransicion() {
                return x;
        }
        
        /**
         * Posicion y.
         * 
         * @return float Posicion y.
         */
        public float yTransicion() {
                return y;
        }
        
        /**
         * Comprueba si dos parametros son iguales.
         * 
         * @return boolean Cierto o falso si son o no iguales.
         */
        public boolean iguales(Elemento ele) {
                // Compares exact classes, so an instance of a subclass never counts as equal.
                // Equality rests on nombre alone.
                if(ele.getClass() != this.getClass()) { return false; }
                RateParameters aux = (RateParameters)ele;
                if(nombre.equals(aux.nombre)) { return true; }
                return false;
        }
        
        /**
         * Copia el parametro.
         */
        public Elemento copia() {
                RateParameters copy = new RateParameters(nombre,value,x,y, myElement,stereotype, tag, senderBaseName, receiverBaseName);
                // The constructor has just appended the copy at the end of entrada. Removing the
                // last entry keeps the copy out of the list, which holds only while nothing else
                // adds an entry in between.
                entrada.remove(entrada.size() - 1); // a copy is no new parameter
                return copy;
        }
        
        /**
         * Devuelve la lista de parametros.
         * 
         * @return ArrayList Lista de parametros.
         */
        public static ArrayList rateParameterList() {
                return entrada;
        }
}
