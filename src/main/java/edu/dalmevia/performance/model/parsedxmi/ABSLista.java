package edu.dalmevia.performance.model.parsedxmi;

/**
 * Clase Lista abstracta, los elementos se definen en elementos
 * derivados de Elemento.
 * Una instancia de ABSLista tiene un primer nodo (start), un nodo
 * actual (current), un último nodo (end), el índice del nodo actual (idx)
 * y el número de elementos (size).
 */
public class ABSLista {

    /**
     * Nodes are chained through Elemento.sig, and the list links the caller's objects themselves,
     * so one Elemento can belong to only one list at a time.
     */
    protected Elemento start, current,end;
    protected int idx, size;

    /** Crea una nueva instancia de la lista */
    public ABSLista() {
        reinicia();
    }
    /**
     * Comprueba si hay más elementos en la lista.
     * @return verdadero si hay más elementos en la lista, de lo contrario falso.
     */
    public boolean hayMasElementos() {
        // True while current is not the last node: with size 3, idx 0 and 1 give true, idx 2 gives
        // false.
        if (idx < (size - 1)) {
            return true;
        } else {
            return false;
        }
    }
    public int numeroElementos() {
        return size;
    }
    /**
     * Devuelve una copia del elemento en la posición actual en la lista.
     */
    public Elemento elementoActual() {
        // Gives a copy, so changes to the result never reach the list.
        if (current != null) {
            //Devolver copia de datos.
            return current.copia();
        } else {
            return null;
        }
    }
    /**
     * Devuelve el elemento en la posición actual en la lista.
     */
    public Elemento modificarElementoActual() {
        // Gives the live node; changes to it change the list.
        return current;
    }
    /**
     * Devuelve el siguiente elemento en la lista.
     */
    public Elemento siguienteElemento() {
        if (idx < size) {
            idx++;
            current = current.sig;
            if (current != null) {
                return current.copia();
            }
        }
        return null;
    }
    public Elemento modificarSiguienteElemento() {
        if (idx < size) {
            idx++;
            current = current.sig;
            return current;
        } else {
            return null;
        }
    }
    public int buscar(Elemento element) {
        idx = -1;
        for (current = start; hayMasElementos(); modificarSiguienteElemento()) {
            if (current.iguales(element)) {
                idx++;
                return idx;
            }
        }
        return -1;
    }
    public Elemento buscarElemento(Elemento element) {
        int ind = buscar(element);
        if (ind != -1) {
            return elementoActual();
        }
        return null;
    }
    /**
     * Relies on buscar leaving current on the matching node; the result is live, not a copy.
     */
    public Elemento modificarElemento(Elemento element) {
        int ind = buscar(element);
        if (ind != -1) {
            return current;
        }
        return null;
    }
    /**
     * Inserta elementos no duplicados en la lista.
     * Si el elemento ya está en la lista, no se insertará; devuelve verdadero si se insertó el elemento, de lo contrario falso.
     */
    public boolean insertarNoRepetido(Elemento elemento) {
        // Duplicates are decided by Elemento.iguales, not by equals.
        if (buscar(elemento) == -1) {
            insertar(elemento);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Inserta un elemento al principio de la lista.
     */
    public void insertar(Elemento elemento) {
        // Only an empty list gets its tail set here; otherwise end stays on the old last node.
        if (start == null) end = elemento;
        elemento.sig = start;
        start = elemento;
        // Every insertion moves the cursor back to the head.
        idx = 0;
        current = start;
        size++;
    }
    private void borrar(int borra){
        size--;
        // borra is a zero-based position; the loop stops on the node before it and unlinks the
        // next one.
        if(borra>0){
            //hago esto para tener el actual del anterior.
            current = start;
            for(int ind=0;ind!=(borra-1);ind++){
                current = current.sig;
            }
            current.sig = (current.sig).sig;
            // si se ha borrado el último, el anterior pasa a ser el final.
            if(current.sig==null){
                end = current;
            }
        } else {
            if(start!=null){
                start = start.sig;
                current = start;
            }
        }
    }
    public void Eliminar(Elemento ele){
        int i=buscar(ele);
        if(i!=-1){
            borrar(i);
        }
    }
    public void Eliminar(){
        // Removes the node at the cursor position idx.
        borrar(idx);
    }
    /**
     * Mueve el puntero al primer elemento de la lista.
     */
    public void principio() {
        current = start;
        idx = 0;
    }
    /**
     * Borra todos los elementos de la lista.
     */
    public void reinicia() {
        // Drops the references only; removed nodes keep their sig links.
        idx = 0;
        size = 0;
        start = null;
        current = null;
        end = null;
    }
    /**
     * Devuelve verdadero cuando el nodo actual es nulo.
     */
    public boolean estaFinal(){
        // Only a null current counts as the end; a cursor on the last node still gives false.
        if(current==null){
            return true;
        } else {
            return false;
        }
    }
    /**
     * Inserta el elemento al final de la lista si no está ya en ella.
     */
    public void insertarNoRepetidoFinal(Elemento elemento){
        if(buscar(elemento)==-1){
            insertarFinal(elemento);
        }
    }
    /**
     * Inserta el elemento al final de la lista.
     */
    public void insertarFinal(Elemento elemento) {
        // In an empty list the element becomes head and tail; otherwise it hangs from the old
        // tail.
        if(start==null){
            elemento.sig = start;
            start = elemento;
            current = start;
        } else {
            (end.sig)=elemento;
        }
        size++;
        // The cursor returns to the head after every append.
        idx = 0;
        current = start;
        end = elemento;
    }
    
    /**
     * Inserta el elemento al final de la lista si no está en ella;
     * si ya está, lo reemplaza en su posición.
     */
    public void insertarReemplazandoFinal(Elemento elemento){
        int indicePrevio=buscar(elemento);
        if(indicePrevio==-1){ //si no esta lo inserto al final.
            insertarFinal(elemento);
            return;
        }
        // si es el primero
        if(indicePrevio==0){
            // The new element takes the old node's successor, so the old node leaves the chain and
            // size stays the same.
            elemento.sig=start.sig;
            start=elemento;
            if(size==1) {
                end=elemento;
            }
            return;
        }
        //que vamos a dejar a aux antes.
        Elemento aux=start;
        // Stops on the node before the one replaced: for index 3, aux ends on index 2.
        for(int indAnterior=0;indAnterior<indicePrevio-1;indAnterior++){
            aux=aux.sig;
        }
        //estoy parado en el anterior al que sacamos ahora.
        //nos colgamos como si borraramos y seguimos.
        elemento.sig=(aux.sig).sig;
        //ahora a insertarlo.
        aux.sig=elemento;
        // en el caso de que sea el último modificamos end.
        if(indicePrevio==(size-1)) {
            end=elemento;
        }
    }
    public String toString() {
        String s = new String();
        // Moves the cursor as a side effect, so callers lose their current position.
        idx = -1;
        for (current = start; hayMasElementos(); modificarSiguienteElemento()) {
            s = s + current.toString() + "\n";
        }
        return s;
    }
}
