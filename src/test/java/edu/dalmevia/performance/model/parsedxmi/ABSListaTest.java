/*
 * Exercises ABSLista with RateParameters as elements: insertion at the start and at the end,
 * search, insertion that refuses or replaces a repeat, and removal. The names helper walks from
 * the first element along sig and prints each name with its value, so list order is compared as
 * one string.
 */
package edu.dalmevia.performance.model.parsedxmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.RateParameters;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;

import org.junit.Test;

public class ABSListaTest {

    private static RateParameters rp(String name, float value) {
        return new RateParameters(name, new RealExpression(value), 0, 0, name, null, null, null, null);
    }

    private static String names(ABSLista list) throws Exception {
        String names = "";
        list.principio();
        for (Elemento e = list.modificarElementoActual(); e != null; e = e.sig)
            names += ((RateParameters) e).nombre() + ((RateParameters) e).value().value() + " ";
        return names.trim();
    }

    @Test
    public void insertsAtTheStartAndAtTheEnd() throws Exception {
        ABSLista list = new ABSLista();
        // insertar puts each element before the others, insertarFinal after them.
        list.insertar(rp("b", 1));
        list.insertar(rp("a", 1));
        list.insertarFinal(rp("c", 1));

        assertEquals("a1.0 b1.0 c1.0", names(list));
        assertEquals(3, list.numeroElementos());
    }

    @Test
    public void aCopyReadFromTheListIsNoNewParameter() throws Exception {
        ABSLista list = new ABSLista();
        RateParameters a = rp("a", 1);
        list.insertar(a);
        // Reading the current element must leave the inserted object itself updatable by setValue.
        list.elementoActual();

        a.setValue("a", new RealExpression(2));
        assertEquals(2, a.value().value(), 0);
    }

    @Test
    public void findsRefusesRepeatsRemovesAndReplaces() throws Exception {
        ABSLista list = new ABSLista();
        list.insertarFinal(rp("a", 1));
        list.insertarFinal(rp("b", 1));
        list.insertarFinal(rp("c", 1));

        // buscar finds b although its value is 9 and gives a 0-based position, or -1 when absent.
        assertEquals(1, list.buscar(rp("b", 9)));
        assertEquals(-1, list.buscar(rp("z", 1)));
        // A repeated name is refused; a new one goes to the front.
        assertFalse(list.insertarNoRepetido(rp("c", 2)));
        assertTrue(list.insertarNoRepetido(rp("d", 1)));
        assertEquals("d1.0 a1.0 b1.0 c1.0", names(list));

        // b and c get their new values in place; e, not yet present, is appended.
        list.insertarReemplazandoFinal(rp("b", 2));
        list.insertarReemplazandoFinal(rp("c", 3));
        list.insertarReemplazandoFinal(rp("e", 1));
        assertEquals("d1.0 a1.0 b2.0 c3.0 e1.0", names(list));

        list.Eliminar(rp("d", 1));
        list.Eliminar(rp("e", 1));
        // After the first and last are removed, insertarFinal still appends after c.
        list.insertarFinal(rp("f", 1));
        assertEquals("a1.0 b2.0 c3.0 f1.0", names(list));
    }
}
